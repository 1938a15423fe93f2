/*
 * Supplies values to MultiStepVerificationActivity by index. Depending on the index it reads
 * intent extras, builds the activity's UploadViewModel, or launches a sub-flow. Indices 0 and 5
 * start the liveness and onboarding screens through the activity's resultLauncher and return Unit.
 * The other indices return the requested object or null. Every call recomputes its value from the
 * activity's current state.
 */
package app.document.ui

import androidx.lifecycle.ViewModelProvider
import co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view.MultiStepVerificationActivity
import flow.CallType
import flow.Flow
import kotlinx.coroutines.Dispatchers
import documents.BehaviorItem
import util.BundleHelper
import app.util.DocOptionMapper
import common.RepositoryFactory as DocumentRepositoryProvider
import app.util.IntegerListConverter
import util.IntentExtras
import util.LivenessIntents
import util.OnboardingIntents

class VerificationArgsProvider(
    private val activity: MultiStepVerificationActivity,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // Liveness is started as part of the COMPLETE flow with call type FLOW, yet with
                // isFlow false.
                val intent = LivenessIntents.create(
                    context = activity,
                    callType = CallType.FLOW,
                    flow = Flow.COMPLETE,
                    isFlow = false
                )
                activity.resultLauncher.launch(intent)
            }

            1 -> {
                // The same IO dispatcher is handed to all three repository creations below.
                val dispatcher = Dispatchers.IO
                // ViewModelProvider scopes the view model to the activity, so the factory is used
                // only when no UploadViewModel exists yet, and later calls return that same
                // instance.
                ViewModelProvider(
                    activity,
                    factory = UploadViewModelFactory(
                        activity,
                        documentRepository = DocumentRepositoryProvider.create(activity, dispatcher),
                        deleteLocalFileUseCase = DeleteLocalFileUseCase(
                            DocumentRepositoryProvider.create(
                                activity,
                                dispatcher
                            )
                        )
                    )
                )
                    .get(UploadViewModel::class.java)
            }

            2 -> {
                IntentExtras.parcelable(
                    activity.intent,
                    "behavior_item",
                    BehaviorItem::class.java
                )
            }

            3 -> {
                // Missing extras or a missing doc_options list give null, not an empty list.
                activity.intent.extras
                    ?.getIntegerArrayList("doc_options")
                    ?.let { list ->
                        DocOptionMapper.toDocOptions(
                            list
                        )
                    }
            }

            4 -> {
                // The cast throws when the intent carries no extras, so this index requires them.
                activity.intent.extras
                    ?.let { bundle -> BundleHelper.readFlow(bundle) } as Flow
            }

            5 -> {
                // docs and inputTypes must already be set on the activity, since the !! operators
                // throw otherwise.
                val intent = OnboardingIntents.create(
                    context = activity,
                    docs = activity.docs!!,
                    flow = activity.flow,
                    inputTypes = activity.inputTypes!!,
                    isFlow = false,
                    behaviorItem = activity.behaviorItem
                )
                activity.resultLauncher.launch(intent)
            }

            else -> {
                // Any index other than 0 to 5 maps input_types to document sources, or returns
                // null when the list is absent.
                activity.intent.extras?.getIntegerArrayList("input_types")
                    ?.let { list ->
                        IntegerListConverter.toDocumentSources(
                            list
                        )
                    }
            }
        }
    }
}
