/*
 * Inflates a tooltip layout in the constructor and checks its three required children. It keeps
 * the root and message view in a binding and sets the message from the first styled attribute;
 * setCustomToolTipText later replaces that text from a string resource.
 */
package co.galtalor.sdk.core.design_system.components;

import androidx.viewbinding.ViewBindings;

import app.document.ui.OverlayBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import attrs.Styleables;

import kotlin.jvm.internal.Intrinsics;
import co.galtalor.sdk.R;

public final class TooltipCustomView extends ConstraintLayout {
  public final OverlayBinding binding;
  public TooltipCustomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");

    View view = LayoutInflater.from(context).inflate(R.layout.view_tooltip_custom, this, false);
    addView(view);
    // missingId tracks the view being looked up, so a failure names the first missing one; the
    // card is only checked and is not kept in the binding.
    int missingId = R.id.tooltip_arrow;
    if (ViewBindings.findChildViewById(view, R.id.tooltip_arrow) != null) {
      missingId = R.id.tooltip_card_message;
      CardView cardMessage = ViewBindings.findChildViewById(view, R.id.tooltip_card_message);
      if (cardMessage != null) {
        missingId = R.id.tooltip_message;
        TextView messageView = ViewBindings.findChildViewById(view, R.id.tooltip_message);
        if (messageView != null) {
          this.binding = new OverlayBinding((ConstraintLayout) view, messageView);
          // Index 0 supplies the initial message; recycle releases the array after that read.
          TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.tooltipCustomView);
          String text = typedArray.getString(0);
          messageView.setText(text);
          typedArray.recycle();
          return;
        }
      }
    }

    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Takes a string resource id, which setText resolves; binding is always present because the
   * constructor either assigns it or throws.
   */
  public final void setCustomToolTipText(int headerText) {
    TextView messageView = this.binding.messageView;
    messageView.setText(headerText);
  }
}
