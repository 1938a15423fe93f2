/*
 * A card-style compound view. The constructor inflates a layout, locates six required children
 * into a CardBinding, applies icon and title from XML attributes, and tints the icon with the
 * theme text color. The other methods restyle that binding: applyColors sets default colours and
 * makes the card focusable and clickable, setState reveals the status area for PENDING, and
 * setStateSuccess switches texts, colours and backgrounds to a completed look. Methods that read
 * theme colours first re-run ThemeHelper.init from a context, so each uses the colours from the
 * current arguments.
 */
package co.galtalor.sdk.core.design_system.components;

import helpers.ArgumentsHelper;
import helpers.ColorFilterHelper;
import androidx.viewbinding.ViewBindings;

import androidx.core.content.ContextCompat;

import app.document.ui.CardBinding;
import app.document.ui.CardState;
import app.document.ui.ClickHandler;
import app.document.ui.ThemeHelper;

import theme.ThemeColors;

import attrs.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import co.galtalor.sdk.R;

public final class CardCustomView extends ConstraintLayout {
  public final static int DEFAULT_VALUE = 0;

   /**
    * Applied by applyColors only when non-null; nothing in this class assigns it, and
    * setStateSuccess clears the card's foreground without touching this field.
    */
   public Drawable foreground;
   public final CardBinding binding;

   public CardCustomView(Context context, AttributeSet attrs) {
          super(context, attrs);
          Intrinsics.checkNotNullParameter(context, "context");
          // The title and icon come from these attributes, so a null set fails before anything is
          // inflated.
          if (attrs == null) {
              throw new IllegalArgumentException("");
          } else {
              // Inflated without attaching to this view, then added explicitly as its child.
              View view = LayoutInflater.from(context).inflate(R.layout.view_card_custom, this, false);
              this.addView(view);
              // missingId is updated before each lookup, so when any find returns null the
              // exception below names the first required view that was missing.
              int missingId = R.id.card_material;
              MaterialCardView cardView = ViewBindings.findChildViewById(view, R.id.card_material);
              if (cardView != null) {
                  missingId = R.id.card_icon;
                  ImageView iconView = ViewBindings.findChildViewById(view, R.id.card_icon);
                  if (iconView != null) {
                      missingId = R.id.card_content_layout;
                      LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.card_content_layout);
                      if (contentLayout != null) {
                          missingId = R.id.card_status_layout;
                          LinearLayout statusLayout = ViewBindings.findChildViewById(view, R.id.card_status_layout);
                          if (statusLayout != null) {
                              missingId = R.id.card_title_text;
                              TextView titleView = ViewBindings.findChildViewById(view, R.id.card_title_text);
                              if (titleView != null) {
                                  missingId = R.id.card_status_text;
                                  TextView statusView = ViewBindings.findChildViewById(view, R.id.card_status_text);
                                  if (statusView != null) {
                                      this.binding = new CardBinding((ConstraintLayout)view, cardView, iconView, contentLayout, statusLayout, titleView, statusView);
                                      // Index 1 is read as the icon drawable and index 0 as the
                                      // title string; recycle releases the TypedArray after both
                                      // reads.
                                      TypedArray array = context.obtainStyledAttributes(attrs, Styleables.cardCustomView);
                                      Drawable iconDrawable = array.getDrawable(1);
                                      iconView.setImageDrawable(iconDrawable);
                                      String titleText = array.getString(0);
                                      titleView.setText(titleText);
                                      array.recycle();
                                      Context context2 = this.getContext();
                                      Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                                      ThemeHelper.init(ArgumentsHelper.read(context2));
                                      ThemeColors colors = ThemeHelper.getColors();
                                      int iconColor = colors.textColor;
                                      iconView.setColorFilter(iconColor);
                                      return;
                                  }
                              }
                          }
                      }
                  }
              }

              // Reached only when a lookup failed, because the success path returns; the id is
              // turned into its resource name for the message.
              String resourceName = view.getResources().getResourceName(missingId);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
          }
      }

      /**
       * Usable any time after construction, since binding is final and set there; the final step
       * puts back a foreground that setStateSuccess removed, but only when the foreground field
       * holds one.
       */
      public final void applyColors() {
          CardBinding cardBinding = this.binding;
          cardBinding.cardView.setFocusable(true);
          MaterialCardView cardView = cardBinding.cardView;
          cardView.setClickable(true);
          int contentColor = ContextCompat.getColor(this.getContext(), R.color.card_content);
          cardBinding.llContent.setBackgroundColor(contentColor);
          int titleColor = ContextCompat.getColor(this.getContext(), R.color.card_title);
          cardBinding.tvTitle.setTextColor(titleColor);
          int statusColor = ContextCompat.getColor(this.getContext(), R.color.card_status);
          // Tints the status layout's existing background drawable; setStateSuccess instead
          // replaces that background first and then tints it.
          cardBinding.llPendingOrCompleted.getBackground().setColorFilter(ColorFilterHelper.create(statusColor));
          Context context = this.getContext();
          Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
          ThemeHelper.init(ArgumentsHelper.read(context));
          ThemeColors colors = ThemeHelper.getColors();
          cardBinding.ivIcon.setColorFilter(colors.textColor);
          Drawable foregroundDrawable = this.foreground;
          if (foregroundDrawable != null) {
              cardView.setForeground(foregroundDrawable);
          }
      }

      public final void setCardStartIcon(int iconResId) {
          CardBinding cardBinding = this.binding;
          cardBinding.ivIcon.setImageResource(iconResId);
      }

      public final void setCardTitle(int titleResId) {
          CardBinding cardBinding = this.binding;
          cardBinding.tvTitle.setText(titleResId);
      }

      public final void setCustomOnClickListener(Function0 onClick) {
          Intrinsics.checkNotNullParameter(onClick, "onClick");
          CardBinding cardBinding = this.binding;
          cardBinding.cardView.setOnClickListener(new ClickHandler(11, onClick));
      }

      /**
       * Only PENDING changes anything; any other state leaves the status area's visibility and
       * text as they were.
       */
      public final void setState(CardState state) {
          Intrinsics.checkNotNullParameter(state, "state");
          if (state == CardState.PENDING) {
              CardBinding cardBinding = this.binding;
              View statusLayout = cardBinding.llPendingOrCompleted;
              Intrinsics.checkNotNullExpressionValue(statusLayout, "llPendingOrCompleted");
              // 0 is View.VISIBLE.
              statusLayout.setVisibility(0);
              cardBinding.tvStatus.setText(R.string.card_status_pending);
          }

      }

      /**
       * Uses the passed context rather than getContext() for theme and colours. The status text
       * takes the theme text color, while the status background is swapped for a new resource and
       * tinted with the theme primary color.
       */
      public final void setStateSuccess(Context context) {
          Intrinsics.checkNotNullParameter(context, "context");
          ThemeHelper.init(ArgumentsHelper.read(context));
          CardBinding cardBinding = this.binding;
          cardBinding.tvStatus.setText(R.string.card_status_done);
          ThemeColors colors = ThemeHelper.getColors();
          int statusTextColor = colors.textColor;
          cardBinding.tvStatus.setTextColor(statusTextColor);
          int color = ContextCompat.getColor(context, R.color.card_status_background);
          cardBinding.tvTitle.setTextColor(color);
          color = ContextCompat.getColor(context, R.color.card_status_background);
          cardBinding.ivIcon.setColorFilter(color);
          MaterialCardView cardView = cardBinding.cardView;
          // Once cleared here, the foreground returns only if applyColors runs with the foreground
          // field set.
          cardView.setForeground((Drawable)null);
          color = ContextCompat.getColor(context, R.color.card_status);
          cardBinding.llContent.setBackgroundColor(color);
          View statusLayout = cardBinding.llPendingOrCompleted;
          statusLayout.setBackgroundResource(R.drawable.bg_card_status);
          Drawable statusBackground = statusLayout.getBackground();
          ThemeColors primaryColors = ThemeHelper.getColors();
          color = primaryColors.primaryColor;
          ColorFilter colorFilter = ColorFilterHelper.create(color);
          statusBackground.setColorFilter(colorFilter);
          color = ContextCompat.getColor(context, R.color.card_status);
          cardView.setStrokeColor(color);
      }
}
