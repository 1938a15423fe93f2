/*
 * Creates view models by reflection, handing each one the single use case given to the factory's
 * constructor. The constructor used fixes both the owner and the branch that create takes.
 */
package app.document.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.galtalor.sdk.core.common_views.onboarding.singledoc.view.OnboardingManagerActivity
import co.galtalor.sdk.core.tutorial.presentation.TutorialActivity

/**
 * Factory class used to create the onboarding and tutorial view models.
 */
@Suppress("UNCHECKED_CAST")
internal class SavedStateVmFactory : AbstractSavedStateViewModelFactory {

    /**
     * kind is 0 from the onboarding constructor and 1 from the tutorial one, and arg holds the
     * matching use case.
     */
    private val kind: Int
    private val arg: Any

    constructor(owner: OnboardingManagerActivity, useCase: DeleteLocalFileUseCase) : super(owner, null) {
        kind = 0
        arg = useCase
    }

    constructor(owner: TutorialActivity, tutorialUseCase: DefaultTutorialUseCase) : super(owner, null) {
        kind = 1
        arg = tutorialUseCase
    }

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        when (kind) {
            0 -> {
                // modelClass needs a public constructor taking exactly DeleteLocalFileUseCase, or
                // getConstructor throws NoSuchMethodException. The saved-state handle is not
                // passed on.
                modelClass.getConstructor(DeleteLocalFileUseCase::class.java).newInstance(arg as DeleteLocalFileUseCase)
            }
            else -> {
                // The constructor is looked up by the TutorialUseCase parameter type, while arg is
                // cast to DefaultTutorialUseCase.
                modelClass.getConstructor(TutorialUseCase::class.java).newInstance(arg as DefaultTutorialUseCase)
            }
        }
}
