/*
 * Inflates the digital tutorial layout and binds its required child views into an
 * ActivityTutorialDigitalBinding, exposed as one shared Function1 that takes a LayoutInflater.
 * Views are looked up one after another, and the first one missing ends the chain. Its resource
 * name is then reported in a NullPointerException, so a caller gets either a fully populated
 * binding or an exception, never a partial binding.
 */
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import co.galtalor.sdk.R;

public final class ActivityTutorialDigitalBindingInflater extends FunctionReferenceImpl implements Function1 {
   /**
    * The single shared instance describes the one-argument inflate function of the binding class;
    * arity 1 matches invoke taking only the inflater.
    */
   public static final ActivityTutorialDigitalBindingInflater INSTANCE = new ActivityTutorialDigitalBindingInflater(1, ActivityTutorialDigitalBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lco/galtalor/toolkit/databinding/ActivityTutorialDigitalBinding;", 0);

   @Override
   public final Object invoke(Object p0) {
      LayoutInflater inflater = (LayoutInflater)p0;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // A null parent with attach false gives the root no layout params from a container, so the
      // caller must attach the returned root itself.
      View inflated = inflater.inflate(R.layout.activity_tutorial_digital, null, false);
      // id tracks the view being looked up so a missing one can be reported
      int id = R.id.bt_start;
      AppCompatButton btStart = ViewBindings.findChildViewById(inflated, R.id.bt_start);
      if (btStart != null) {
         // The root is cast only after the button lookup succeeds, so a layout whose root is not a
         // ConstraintLayout fails here with a ClassCastException rather than the missing-view
         // error.
         ConstraintLayout rootView = (ConstraintLayout)inflated;
         id = R.id.tutorial_toolbar;
         Toolbar toolbar = ViewBindings.findChildViewById(inflated, R.id.tutorial_toolbar);
         if (toolbar != null) {
            id = R.id.vp_tutorial;
            ViewPager2 vpTutorial = ViewBindings.findChildViewById(inflated, R.id.vp_tutorial);
            if (vpTutorial != null) {
               id = R.id.tl_indicator;
               TabLayout tlIndicator = ViewBindings.findChildViewById(inflated, R.id.tl_indicator);
               if (tlIndicator != null) {
                  id = R.id.tutorial_title;
                  AppCompatTextView tvTitle = ViewBindings.findChildViewById(inflated, R.id.tutorial_title);
                  if (tvTitle != null) {
                     id = R.id.tutorial_subtitle;
                     AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(inflated, R.id.tutorial_subtitle);
                     if (tvSubtitle != null) {
                        // Reached only when all six lookups returned non-null views; the binding
                        // keeps the root plus every view found.
                        return new ActivityTutorialDigitalBinding(rootView, btStart, toolbar, vpTutorial, tlIndicator, tvTitle, tvSubtitle);
                     }
                  }
               }
            }
         }
      }

      // Reached only after some lookup returned null, with id still set to that view's id. For
      // example, if the button and toolbar exist but the pager is missing, id was set to the pager
      // id just before its lookup, and that is the name reported.
      String resourceName = inflated.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public ActivityTutorialDigitalBindingInflater(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
