/*
 * Inflates the multi-step verification layout and binds its views into an
 * ActivityMultiStepVerificationBinding, through one shared Function1 that takes a LayoutInflater.
 * Nine views are looked up in a fixed order: two option cards, a nested layout, a progress bar, a
 * toolbar, a title, two tooltips and a final text view. That last text view is only checked for
 * presence and not kept. The first missing view stops the chain and is reported by resource name
 * in a NullPointerException, so a caller either gets every required view bound or gets no binding
 * at all.
 */
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.galtalor.sdk.core.design_system.components.CardCustomView;
import co.galtalor.sdk.core.design_system.components.TooltipCustomView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import co.galtalor.sdk.R;

public final class ActivityMultiStepVerificationBindingInflater extends FunctionReferenceImpl implements Function1 {
   /**
    * Arity 1 matches invoke taking only the inflater.
    */
   public static final ActivityMultiStepVerificationBindingInflater INSTANCE = new ActivityMultiStepVerificationBindingInflater(1, ActivityMultiStepVerificationBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lco/galtalor/toolkit/databinding/ActivityMultiStepVerificationBinding;", 0);

   @Override
   public final Object invoke(Object p0) {
      LayoutInflater inflater = (LayoutInflater)p0;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // Inflating with a null parent and attach false leaves attaching the root to whoever uses
      // the binding.
      View inflated = inflater.inflate(R.layout.activity_multi_step_verification, null, false);
      int id = R.id.cv_option_camera;
      CardCustomView cvOptionCamera = ViewBindings.findChildViewById(inflated, R.id.cv_option_camera);
      if (cvOptionCamera != null) {
         id = R.id.cv_option_manual;
         CardCustomView cvOptionManual = ViewBindings.findChildViewById(inflated, R.id.cv_option_manual);
         if (cvOptionManual != null) {
            // The root is cast only once both option cards are found, so a different root type
            // fails here with a ClassCastException instead of the missing-view error.
            ConstraintLayout rootView = (ConstraintLayout)inflated;
            id = R.id.include_free_scan;
            // A nested ConstraintLayout looked up by id, separate from rootView, and stored in the
            // binding as includeFreeScan.
            ConstraintLayout includeFreeScan = ViewBindings.findChildViewById(inflated, R.id.include_free_scan);
            if (includeFreeScan != null) {
               id = R.id.progress_bar;
               ProgressBar progressBar = ViewBindings.findChildViewById(inflated, R.id.progress_bar);
               if (progressBar != null) {
                  id = R.id.multi_step_toolbar;
                  Toolbar toolbar = ViewBindings.findChildViewById(inflated, R.id.multi_step_toolbar);
                  if (toolbar != null) {
                     id = R.id.tv_title;
                     TextView tvTitle = ViewBindings.findChildViewById(inflated, R.id.tv_title);
                     if (tvTitle != null) {
                        id = R.id.tooltip_option_camera;
                        // Each option card has its own tooltip view, and both tooltips are
                        // required.
                        TooltipCustomView tooltipOptionCamera = ViewBindings.findChildViewById(inflated, R.id.tooltip_option_camera);
                        if (tooltipOptionCamera != null) {
                           id = R.id.tooltip_option_manual;
                           TooltipCustomView tooltipOptionManual = ViewBindings.findChildViewById(inflated, R.id.tooltip_option_manual);
                           if (tooltipOptionManual != null) {
                              id = R.id.tv_multi_step_description;
                              // This text view is required but not stored, so its absence still
                              // aborts inflation.
                              if (ViewBindings.findChildViewById(inflated, R.id.tv_multi_step_description) != null) {
                                 return new ActivityMultiStepVerificationBinding(rootView, cvOptionCamera, cvOptionManual, includeFreeScan, progressBar, toolbar, tvTitle, tooltipOptionCamera, tooltipOptionManual);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the id of the failed lookup. If only the manual tooltip is missing, for example,
      // the name reported is the manual tooltip's.
      String resourceName = inflated.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public ActivityMultiStepVerificationBindingInflater(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
