// Values of OnboardingManagerActivity by index: 0 behavior item, 1 call type, 2 flow, 3 view model.
package app.document.ui;

import androidx.lifecycle.ViewModelProvider;

import co.galtalor.sdk.core.common_views.onboarding.singledoc.view.OnboardingManagerActivity;

import common.RepositoryFactory;
import documents.BehaviorItem;
import flow.CallType;
import flow.Flow;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import util.IntentExtras;

/**
 * Each instance backs one of the activity's values, chosen by index; invoke reads the intent when
 * it is called, not when the instance is built.
 */
public final class LazyInitializer implements Function0<Object> {
    public final OnboardingManagerActivity activity;
    public final int index;

    public LazyInitializer(OnboardingManagerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                // Null when the intent carries no behavior_item.
                return IntentExtras.getParcelable(activity.getIntent(), "behavior_item", BehaviorItem.class);
            case 1:
                // call_type holds an ordinal, as PrintedOptionClickListener writes it; when it is
                // absent the result is INDIVIDUAL, and a value outside CallType's range throws.
                return CallType.values()[activity.getIntent().getIntExtra("call_type", CallType.INDIVIDUAL.ordinal())];
            case 2:
                Flow flow = IntentExtras.getSerializable(activity.getIntent(), "flow", Flow.class);
                return flow != null ? flow : Flow.DOC;
            // Any index other than 0 to 2 lands here; ViewModelProvider returns the activity's
            // existing DocumentViewModel if one exists, so the factory and use case only matter
            // when it is first created.
            default:
                DeleteLocalFileUseCase useCase = new DeleteLocalFileUseCase(RepositoryFactory.create(activity, Dispatchers.getIO()));
                return new ViewModelProvider(activity, new SavedStateVmFactory(activity, useCase)).get(DocumentViewModel.class);
        }
    }
}
