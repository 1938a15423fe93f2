/*
 * A no-argument lambda bound to a DocumentCaptureActivity, whose mode field chooses one of two
 * jobs. Mode 0 sets up the activity's CameraView: it ties the camera to the activity lifecycle,
 * chooses a picture size with a fallback chain, and replaces any camera listeners with one capture
 * listener plus a frame processor, then returns Unit. Any other mode builds the
 * DocumentCaptureViewModel from two repositories and a factory and returns it. The same lambda
 * type can therefore serve as a setup action and as a view model initializer.
 */
package app.document.ui;

import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import frames.CaptureFrameProcessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelProvider;
import capture.DocumentCaptureBinding;
import capture.DocumentCaptureViewModel;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import shared.RepositoryProvider;

public final class DocumentCaptureSetup extends Lambda implements Function0 {
   /**
    * 0 selects camera setup; every other value selects view model creation.
    */
   public final int mode;
   public final DocumentCaptureActivity activity;

   public DocumentCaptureSetup(DocumentCaptureActivity activity, int mode) {
      super(0);
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      DocumentCaptureActivity activity = this.activity;
      switch (this.mode) {
         case 0:
            int activityStable = DocumentCaptureActivity.stable;

            DocumentCaptureBinding binding = (DocumentCaptureBinding)activity.getBinding();
            // With a lifecycle owner set, the camera view follows the activity lifecycle instead
            // of needing manual open and close calls.
            binding.cameraView.setLifecycleOwner(activity);
            SizeSelector minWidth = SizeSelectors.minWidth(720);
            Intrinsics.checkNotNullExpressionValue(minWidth, "minWidth(...)");
            SizeSelector minHeight = SizeSelectors.minHeight(1280);
            Intrinsics.checkNotNullExpressionValue(minHeight, "minHeight(...)");
            SizeSelector maxWidth = SizeSelectors.maxWidth(1440);
            Intrinsics.checkNotNullExpressionValue(maxWidth, "maxWidth(...)");
            SizeSelector maxHeight = SizeSelectors.maxHeight(2560);
            Intrinsics.checkNotNullExpressionValue(maxHeight, "maxHeight(...)");
            // All four bounds must hold at once: width 720 to 1440 and height 1280 to 2560. For
            // example, 1080x1920 passes, while 2160x3840 fails both maximums.
            SizeSelector dimensions = SizeSelectors.and(maxWidth, maxHeight, minHeight, minWidth);
            Intrinsics.checkNotNullExpressionValue(dimensions, "and(...)");
            // A tolerance of 0 admits only an exact 9:16 ratio, while the 0.1 tolerance below also
            // admits ratios close to it.
            SizeSelector exactRatio = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0.0F);
            Intrinsics.checkNotNullExpressionValue(exactRatio, "aspectRatio(...)");
            SizeSelector approximateRatio = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0.1F);
            Intrinsics.checkNotNullExpressionValue(approximateRatio, "aspectRatio(...)");
            // Prefers the biggest 9:16 size within bounds, then relaxes the constraints step by step
            SizeSelector pictureSize = SizeSelectors.or(
               SizeSelectors.and(exactRatio, dimensions, SizeSelectors.biggest()),
               SizeSelectors.and(approximateRatio, dimensions, SizeSelectors.biggest()),
               exactRatio,
               approximateRatio,
               SizeSelectors.biggest()
            );
            Intrinsics.checkNotNullExpressionValue(pictureSize, "or(...)");
            DocumentCaptureBinding captureBinding = (DocumentCaptureBinding)activity.getBinding();
            CameraView cameraView = captureBinding.cameraView;
            // The selector is set before listeners are attached, so pictures taken afterwards use
            // the chosen size.
            cameraView.setPictureSize(pictureSize);
            // Clearing first keeps repeated runs of this setup from stacking listeners, which
            // would otherwise deliver each picture more than once.
            cameraView.clearCameraListeners();
            // Kind 1 picks the branch of CaptureCameraListener that forwards only pictures with
            // positive width and height to DocumentCaptureCallback.
            cameraView.addCameraListener(new CaptureCameraListener(activity, 1));
            // The frame processor receives the same binding that holds this camera view, together
            // with the activity.
            cameraView.addFrameProcessor(new CaptureFrameProcessor(captureBinding, activity, 0));
            return Unit.INSTANCE;
         default:
            // Both repositories below are created with this one dispatcher.
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
            int viewModelStable = DocumentCaptureViewModel.stable;
            EmptyStateView emptyStateView = new EmptyStateView();
            DocumentRepository processDocument = RepositoryProvider.create(activity, dispatcher);
            // This is a second, separate repository instance. Only this one is wrapped in
            // DocumentRepositoryWrapper before both go into ViewModelDependencies.
            DocumentRepository checkLiveness = RepositoryProvider.create(activity, dispatcher);
            DocumentRepositoryWrapper stateHolder = new DocumentRepositoryWrapper(checkLiveness);
            ViewModelDependencies vmDependenciesHolder = new ViewModelDependencies(
               processDocument, stateHolder
            );
            DocumentCaptureViewModelFactory factory = new DocumentCaptureViewModelFactory(activity, emptyStateView, vmDependenciesHolder);
            // The factory is handed to ViewModelProvider together with the activity, and the requested
            // class fixes the type of the returned view model.
            return new ViewModelProvider(activity, factory).get(DocumentCaptureViewModel.class);
      }
   }
}
