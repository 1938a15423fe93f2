/*
 * A view model that holds the current capture step as LiveData and the current document step, both
 * of which can be restored from a SavedStateHandle. The flow picks the starting step, liveness or
 * document, and values saved under STATE_KEY and DOCUMENT_STEP_KEY then replace those defaults.
 */
package app.document.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import flow.Flow;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureViewModel extends ViewModel {
   public final Flow flow;
   public final DeleteLocalFileUseCase deleteLocalFile;
   public GaltalorDocumentStep documentStep;
   public final SavedStateHandle savedState;
   public final MutableLiveData stepState;

   public CaptureViewModel(Flow flow, DeleteLocalFileUseCase deleteLocalFileUseCase, GaltalorDocumentStep documentStep, SavedStateHandle savedState) {
      super();
      Intrinsics.checkNotNullParameter(flow, "flow");
      Intrinsics.checkNotNullParameter(deleteLocalFileUseCase, "deleteLocalFileUseCase");
      Intrinsics.checkNotNullParameter(savedState, "handle");
      this.flow = flow;
      this.deleteLocalFile = deleteLocalFileUseCase;
      // documentStep may be null here and remains so unless the handle holds a saved step.
      this.documentStep = documentStep;
      this.savedState = savedState;
      this.stepState = flow == Flow.LIVENESS ? new MutableLiveData(FlowStep.LIVENESS_STEP) : new MutableLiveData(FlowStep.DOCUMENT_STEP);
      // Restore the state saved in the handle, if any
      FlowStep statePosition = (FlowStep)savedState.get("STATE_KEY");
      if (statePosition != null) {
         this.stepState.setValue(statePosition);
      }

      GaltalorDocumentStep docStep = (GaltalorDocumentStep)this.savedState.get("DOCUMENT_STEP_KEY");
      if (docStep != null) {
         this.documentStep = docStep;
      }
   }

   /**
    * A defaults constructor where bit 4 replaces documentStep with null and bit 8 replaces the
    * handle with a new empty one. For example, mask 12 gives a null step and a fresh handle, so
    * nothing is restored and the flow default is used.
    */
   public CaptureViewModel(Flow flow, DeleteLocalFileUseCase deleteLocalFileUseCase, GaltalorDocumentStep documentStep, SavedStateHandle savedState, int defaultsMask, DefaultConstructorMarker marker) {
      this(flow, deleteLocalFileUseCase, (defaultsMask & 4) != 0 ? null : documentStep, (defaultsMask & 8) != 0 ? new SavedStateHandle() : savedState);
   }
}
