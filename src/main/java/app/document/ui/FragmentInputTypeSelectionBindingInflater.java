/*
 * Inflates the input-type selection layout and binds its two option cards into a
 * FragmentInputTypeSelectionBinding, through a shared three-argument function that takes an
 * inflater, a parent and an attach flag. Required views are checked in order, and the first
 * missing one is reported by resource name in a NullPointerException.
 */
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.galtalor.sdk.core.design_system.components.CardCustomView;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import co.galtalor.sdk.R;

public final class FragmentInputTypeSelectionBindingInflater extends FunctionReferenceImpl implements Function3 {
   /**
    * Arity 3 matches the three arguments that invoke receives: inflater, parent and attach flag.
    */
   public static final FragmentInputTypeSelectionBindingInflater INSTANCE = new FragmentInputTypeSelectionBindingInflater(3, FragmentInputTypeSelectionBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/galtalor/toolkit/databinding/FragmentInputTypeSelectionBinding;", 0);

   @Override
   public final Object invoke(Object p0, Object p1, Object p2) {
      LayoutInflater inflater = (LayoutInflater)p0;
      ViewGroup parent = (ViewGroup)p1;
      // Unboxing the flag throws a NullPointerException if p2 is null.
      boolean attachToParent = (Boolean)p2;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // The layout always inflates unattached and is added by hand only when asked. Either way it
      // gets layout params from the parent, so a null parent with attach true would fail at
      // addView.
      View inflated = inflater.inflate(R.layout.fragment_input_type_selection, parent, false);
      if (attachToParent) {
         parent.addView(inflated);
      }

      int id = R.id.card_digital;
      CardCustomView digitalCard = ViewBindings.findChildViewById(inflated, R.id.card_digital);
      if (digitalCard != null) {
         id = R.id.card_printed;
         CardCustomView printedCard = ViewBindings.findChildViewById(inflated, R.id.card_printed);
         if (printedCard != null) {
            ConstraintLayout rootView = (ConstraintLayout)inflated;
            id = R.id.detail_title;
            // This view is required but not stored, so its absence still fails inflation even
            // though the binding never exposes it.
            if (ViewBindings.findChildViewById(inflated, R.id.detail_title) != null) {
               return new FragmentInputTypeSelectionBinding(rootView, digitalCard, printedCard);
            }
         }
      }

      // id holds the last id tried. If the manual card is missing, for instance, the name reported
      // is the manual card's, not the camera card's.
      String resourceName = inflated.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public FragmentInputTypeSelectionBindingInflater(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
