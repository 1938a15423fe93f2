/*
 * Inflates the liveness preview layout and binds its eleven parts into an
 * GaltalorActivityLivenessPreviewBinding, through one shared Function1 that takes a LayoutInflater.
 * Ten views are looked up in a fixed order; one is only checked for presence and not stored. The
 * last view is a nested tutorial page that gets its own binding. The first missing view stops the
 * chain and is reported by resource name in a NullPointerException, so no partial binding is ever
 * returned.
 */
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import co.galtalor.sdk.R;

public final class GaltalorActivityLivenessPreviewBindingInflater extends FunctionReferenceImpl implements Function1 {
   /**
    * Arity 1 matches invoke taking only the inflater.
    */
   public static final GaltalorActivityLivenessPreviewBindingInflater INSTANCE = new GaltalorActivityLivenessPreviewBindingInflater(1, GaltalorActivityLivenessPreviewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lco/galtalor/toolkit/databinding/GaltalorActivityLivenessPreviewBinding;", 0);

   @Override
   public final Object invoke(Object p0) {
      LayoutInflater inflater = (LayoutInflater)p0;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // Inflating without a parent leaves attaching the root to the caller.
      View inflated = inflater.inflate(R.layout.activity_liveness_preview, null, false);
      int id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(inflated, R.id.card_view);
      if (cardView != null) {
         // The inflated root is cast only after the card lookup succeeds, so a layout with a
         // different root type fails here with a ClassCastException.
         ConstraintLayout root = (ConstraintLayout)inflated;
         id = R.id.next_step_button;
         Button nextStepButton = ViewBindings.findChildViewById(inflated, R.id.next_step_button);
         if (nextStepButton != null) {
            id = R.id.buttons_layout;
            // This LinearLayout is required but not kept, so its absence still aborts inflation.
            if (ViewBindings.findChildViewById(inflated, R.id.buttons_layout) != null) {
               id = R.id.retake_button;
               Button retakeButton = ViewBindings.findChildViewById(inflated, R.id.retake_button);
               if (retakeButton != null) {
                  id = R.id.facial_image;
                  ImageView facialImage = ViewBindings.findChildViewById(inflated, R.id.facial_image);
                  if (facialImage != null) {
                     id = R.id.next_step_button_parent;
                     LinearLayout nextStepButtonParent = ViewBindings.findChildViewById(inflated, R.id.next_step_button_parent);
                     if (nextStepButtonParent != null) {
                        id = R.id.preview_root;
                        // This is a child ConstraintLayout found by id and is separate from root.
                        // The binding receives both.
                        ConstraintLayout rootView = ViewBindings.findChildViewById(inflated, R.id.preview_root);
                        if (rootView != null) {
                           id = R.id.preview_toolbar;
                           Toolbar toolbar = ViewBindings.findChildViewById(inflated, R.id.preview_toolbar);
                           if (toolbar != null) {
                              id = R.id.tv_subtitle;
                              TextView tvSubtitle = ViewBindings.findChildViewById(inflated, R.id.tv_subtitle);
                              if (tvSubtitle != null) {
                                 id = R.id.tv_contextual_message;
                                 AppCompatTextView tvContextualMessage = ViewBindings.findChildViewById(inflated, R.id.tv_contextual_message);
                                 if (tvContextualMessage != null) {
                                    id = R.id.container_tutorial_preview;
                                    // Looked up as a plain View because TutorialPageBinding.bind
                                    // binds the included page's own children from it.
                                    View containerTutorialPreview = ViewBindings.findChildViewById(inflated, R.id.container_tutorial_preview);
                                    if (containerTutorialPreview != null) {
                                       TutorialPageBinding tutorialPage = TutorialPageBinding.bind(containerTutorialPreview);
                                       return new GaltalorActivityLivenessPreviewBinding(root, cardView, nextStepButton, retakeButton, facialImage, nextStepButtonParent, rootView, toolbar, tvSubtitle, tvContextualMessage, tutorialPage);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id names the view whose lookup failed. If the toolbar is missing, for example, id was set
      // to the toolbar id just before its lookup.
      String resourceName = inflated.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public GaltalorActivityLivenessPreviewBindingInflater(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
