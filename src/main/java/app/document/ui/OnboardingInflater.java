// Inflater of the onboarding host's binding, handed to its base activity.
package app.document.ui;

import android.view.LayoutInflater;

import co.galtalor.sdk.R;

import kotlin.jvm.functions.Function1;

public final class OnboardingInflater implements Function1<LayoutInflater, OnboardingBinding> {
    public static final OnboardingInflater INSTANCE = new OnboardingInflater();

    @Override
    public OnboardingBinding invoke(LayoutInflater inflater) {
        return new OnboardingBinding(inflater.inflate(R.layout.activity_onboarding_manager, null, false));
    }
}
