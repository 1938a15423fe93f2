/*
 * A camera listener whose kind decides both the owner type and how a taken picture is turned into
 * a bitmap. Kind 0 treats the owner as a ManualDocumentCaptureActivity and passes every picture to
 * a PictureBitmapCallback. Any other kind treats the owner as a DocumentCaptureActivity and passes
 * only pictures with positive width and height to a DocumentCaptureCallback. Both paths decode at
 * the picture's own width and height.
 */
package app.document.ui;

import base.BaseActivity;
import callbacks.PictureBitmapCallback;

import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureCameraListener extends CameraListener {
   public final int kind;
   public final BaseActivity owner;

   public CaptureCameraListener(BaseActivity owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onPictureTaken(PictureResult result) {
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter(result, "result");
            // The owner is cast only when a picture arrives, so a wrong owner type fails with a
            // ClassCastException at the first picture rather than at construction.
            result.toBitmap(result.getSize().getWidth(), result.getSize().getHeight(), new PictureBitmapCallback(result, 4, (ManualDocumentCaptureActivity)this.owner));
            break;
         default:
            Intrinsics.checkNotNullParameter(result, "result");
            // Only convert pictures with a usable size
            if (result.getSize().getWidth() > 0 && result.getSize().getHeight() > 0) {
               // Results with zero width or height are dropped without any callback, so the
               // activity receives nothing for them.
               result.toBitmap(result.getSize().getWidth(), result.getSize().getHeight(), new DocumentCaptureCallback((DocumentCaptureActivity)this.owner));
            }
      }
   }
}
