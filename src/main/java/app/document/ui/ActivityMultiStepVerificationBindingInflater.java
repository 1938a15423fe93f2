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
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.galtalor.sdk.core.design_system.components.CardCustomView;
import co.galtalor.sdk.core.design_system.components.TooltipCustomView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import shared.ViewFinder;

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
      View inflated = inflater.inflate(2131492896, (ViewGroup)null, false);
      int id = 2131296401;
      CardCustomView cvOptionCamera = (CardCustomView)ViewFinder.findChildViewById(inflated, 2131296401);
      if (cvOptionCamera != null) {
         id = 2131296403;
         CardCustomView cvOptionManual = (CardCustomView)ViewFinder.findChildViewById(inflated, 2131296403);
         if (cvOptionManual != null) {
            // The root is cast only once both option cards are found, so a different root type
            // fails here with a ClassCastException instead of the missing-view error.
            ConstraintLayout rootView = (ConstraintLayout)inflated;
            id = 2131296685;
            // A nested ConstraintLayout looked up by id, separate from rootView, and stored in the
            // binding as includeFreeScan.
            ConstraintLayout includeFreeScan = (ConstraintLayout)ViewFinder.findChildViewById(inflated, 2131296685);
            if (includeFreeScan != null) {
               id = 2131296709;
               ProgressBar progressBar = (ProgressBar)ViewFinder.findChildViewById(inflated, 2131296709);
               if (progressBar != null) {
                  id = 2131296710;
                  Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(inflated, 2131296710);
                  if (toolbar != null) {
                     id = 2131296989;
                     TextView tvTitle = (TextView)ViewFinder.findChildViewById(inflated, 2131296989);
                     if (tvTitle != null) {
                        id = 2131297004;
                        // Each option card has its own tooltip view, and both tooltips are
                        // required.
                        TooltipCustomView tooltipOptionCamera = (TooltipCustomView)ViewFinder.findChildViewById(inflated, 2131297004);
                        if (tooltipOptionCamera != null) {
                           id = 2131297005;
                           TooltipCustomView tooltipOptionManual = (TooltipCustomView)ViewFinder.findChildViewById(inflated, 2131297005);
                           if (tooltipOptionManual != null) {
                              id = 2131297040;
                              // This text view is required but not stored, so its absence still
                              // aborts inflation.
                              if ((TextView)ViewFinder.findChildViewById(inflated, 2131297040) != null) {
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
