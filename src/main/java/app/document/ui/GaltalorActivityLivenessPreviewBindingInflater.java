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
import android.view.ViewGroup;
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
import shared.ViewFinder;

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
      View inflated = inflater.inflate(2131492943, (ViewGroup)null, false);
      int id = 2131296355;
      CardView cardView = (CardView)ViewFinder.findChildViewById(inflated, 2131296355);
      if (cardView != null) {
         // The inflated root is cast only after the card lookup succeeds, so a layout with a
         // different root type fails here with a ClassCastException.
         ConstraintLayout root = (ConstraintLayout)inflated;
         id = 2131296606;
         Button nextStepButton = (Button)ViewFinder.findChildViewById(inflated, 2131296606);
         if (nextStepButton != null) {
            id = 2131296607;
            // This LinearLayout is required but not kept, so its absence still aborts inflation.
            if ((LinearLayout)ViewFinder.findChildViewById(inflated, 2131296607) != null) {
               id = 2131296608;
               Button retakeButton = (Button)ViewFinder.findChildViewById(inflated, 2131296608);
               if (retakeButton != null) {
                  id = 2131296609;
                  ImageView facialImage = (ImageView)ViewFinder.findChildViewById(inflated, 2131296609);
                  if (facialImage != null) {
                     id = 2131296610;
                     LinearLayout nextStepButtonParent = (LinearLayout)ViewFinder.findChildViewById(inflated, 2131296610);
                     if (nextStepButtonParent != null) {
                        id = 2131296750;
                        // This is a child ConstraintLayout found by id and is separate from root.
                        // The binding receives both.
                        ConstraintLayout rootView = (ConstraintLayout)ViewFinder.findChildViewById(inflated, 2131296750);
                        if (rootView != null) {
                           id = 2131296751;
                           Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(inflated, 2131296751);
                           if (toolbar != null) {
                              id = 2131296786;
                              TextView tvSubtitle = (TextView)ViewFinder.findChildViewById(inflated, 2131296786);
                              if (tvSubtitle != null) {
                                 id = 2131297050;
                                 AppCompatTextView tvContextualMessage = (AppCompatTextView)ViewFinder.findChildViewById(inflated, 2131297050);
                                 if (tvContextualMessage != null) {
                                    id = 2131297063;
                                    // Looked up as a plain View because TutorialPageBinding.bind
                                    // binds the included page's own children from it.
                                    View containerTutorialPreview = ViewFinder.findChildViewById(inflated, 2131297063);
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
