/*
 * Renders one selectable document side as a card with a title, subtitle, icon, thumbnail and
 * coloured indicator. Construction inflates the layout, binds the child views and then reads the
 * title and subtitle from XML attributes, in that order, because Kotlin runs initializers from top
 * to bottom. Callers control the look through the state property, whose setter restyles the
 * children for ENABLED, DISABLED or COMPLETE. They also call setIcon, which stores the icon so
 * ENABLED can apply it again. showComplete, and its alias setBitmap, first applies COMPLETE and
 * then places a captured bitmap on the thumbnail.
 */
package co.galtalor.sdk.core.common_views.flow.presentation.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import co.galtalor.sdk.R
import app.document.ui.SideState
import app.document.ui.RoundedOutlineProvider as SizedOutlineProvider
import app.document.ui.ThemeHelper as ThemeManager
import helpers.ArgumentsHelper as ThemeResolver
import common.process

class DocumentSideOptionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    // The layout has to be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.view_document_side_option, this)
    }

    /**
     * Each view is looked up once, at construction. It stays null if the inflated layout has no
     * view with that id, and the ?. calls below then skip it.
     */
    private val titleView: TextView? = findViewById(R.id.titleView)
    private val subtitleView: TextView? = findViewById(R.id.subtitleView)
    private val iconView: ImageView? = findViewById(R.id.iconView)
    private val indicatorView: View? = findViewById(R.id.indicatorView)
    private val thumbnailView: ImageView? = findViewById(R.id.thumbnailView)
    private val container: ConstraintLayout? = findViewById(R.id.containerLayout)

    /**
     * Set by setIcon. Only the ENABLED branch reads it, to restore the icon image before tinting
     * it.
     */
    var iconResId: Int? = null

    /**
     * Assigning null leaves the current styling as it is. Assigning the same value again
     * re-applies that value's styling.
     */
    var state: SideState? = null
        set(value) {
            field = value
            when (value) {
                SideState.ENABLED -> {
                    // The theme is resolved from the context and installed before any accent
                    // colour is read below, so every tint in this branch comes from that theme.
                    ThemeManager.set(ThemeResolver.resolve(context))

                    isEnabled = true

                    container?.background = ContextCompat.getDrawable(
                        context, R.drawable.side_option_background_enabled
                    )

                    (container?.background as GradientDrawable).run {
                        mutate()
                        setStroke(2, ThemeManager.current().getAccentColor())
                    }

                    thumbnailView?.setImageResource(R.drawable.ic_selfie)
                    DrawableCompat.setTint(
                        thumbnailView?.drawable!!,
                        ThemeManager.current().getAccentColor()
                    )

                    iconResId?.let {
                        iconView?.setImageResource(it)
                    }

                    DrawableCompat.setTint(iconView!!.drawable, ThemeManager.current().getAccentColor())
                    iconView?.alpha = 1.0f

                    indicatorView?.setBackgroundColor(ThemeManager.current().getAccentColor())

                    titleView?.setTextColor(ThemeManager.current().getAccentColor())
                    titleView?.alpha = 1.0f

                    subtitleView?.alpha = 1.0f

                    // For a title "Front" and a subtitle "Photo", this produces "Front. Photo".
                    contentDescription = "${titleView?.text}. ${subtitleView?.text}"
                }
                SideState.DISABLED -> {
                    // A disabled view does not perform clicks, so the card cannot be chosen while
                    // it is in this state.
                    isEnabled = false

                    container?.background = ContextCompat.getDrawable(
                        context, R.drawable.side_option_background_disabled
                    )

                    thumbnailView?.setImageResource(R.drawable.ic_selfie)
                    ThemeManager.set(ThemeResolver.resolve(context))
                    DrawableCompat.setTint(
                        thumbnailView?.drawable!!,
                        ThemeManager.current().getAccentColor()
                    )

                    DrawableCompat.setTint(iconView!!.drawable, ThemeManager.current().getAccentColor())

                    (container?.background as GradientDrawable).run {
                        mutate()
                        setStroke(2, ContextCompat.getColor(context, R.color.lightGray))
                    }

                    // The icon, title and subtitle are dimmed to 40% opacity, and the stroke and
                    // indicator switch to a fixed light gray. The accent colour remains only in
                    // the thumbnail, icon and title tints.
                    iconView?.alpha = 0.4f

                    indicatorView?.setBackgroundColor(
                        ContextCompat.getColor(
                            context, R.color.lightGray
                        )
                    )

                    titleView?.setTextColor(ThemeManager.current().getAccentColor())
                    titleView?.alpha = 0.4f

                    subtitleView?.alpha = 0.4f

                    // The disabled accessibility string is placed directly before the title, with
                    // no separator added here.
                    contentDescription = "${context.getString(R.string.accessibility_disabled)}" +
                            "${titleView?.text}. ${subtitleView?.text}"
                }
                SideState.COMPLETE -> {
                    // isEnabled is not changed here, so a COMPLETE card keeps whatever enabled
                    // flag its previous state set.
                    container?.background = ContextCompat.getDrawable(
                        context, R.drawable.side_option_background_complete
                    )

                    // This branch uses a fixed colour resource instead of the theme accent. The
                    // thumbnail shows the accepted icon until setupCompleteLayout replaces it.
                    thumbnailView?.setImageResource(R.drawable.icon_accepted_base)
                    val completeColor = ContextCompat.getColor(context, R.color.complete)

                    DrawableCompat.setTint(iconView!!.drawable, completeColor)

                    iconView?.alpha = 1.0f

                    indicatorView?.setBackgroundColor(completeColor)

                    titleView?.setTextColor(completeColor)
                    titleView?.alpha = 1.0f

                    subtitleView?.alpha = 0.4f

                    contentDescription = "${context.getString(R.string.accessibility_complete)}" +
                            "${titleView?.text}.${subtitleView?.text}"
                }
                null -> Unit
            }
        }

    /**
     * This block runs after the view fields above are bound, which setupText depends on. The
     * TypedArray is recycled even if reading a resource throws.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DocumentSideOptionView,
            0, 0
        )
        try {
            setupText(typedArray)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Must run after the COMPLETE setter, because it overwrites the thumbnail and the icon alpha
     * that the setter has just set.
     */
    private fun setupCompleteLayout(bitmap: Bitmap?) {
        container?.background = ContextCompat.getDrawable(context, R.drawable.side_option_background_complete)

        try {
            // A null bitmap throws here and is handled by the catch. The thumbnail then keeps the
            // accepted icon, and the rest of the method still runs.
            val blurredBmp = bitmap!!.process(0.04f, 2)
            // Before layout the view reports a size of 0, and createScaledBitmap rejects sizes
            // that are not positive, so the unprocessed bitmap is shown as it is. Otherwise the
            // processed bitmap is scaled, without filtering, to exactly the view's width and
            // height.
            if (thumbnailView?.width == 0 || thumbnailView?.height == 0) {
                thumbnailView?.setImageBitmap(bitmap)
                thumbnailView?.alpha = 1.0f
            } else {
                thumbnailView!!.setImageBitmap(
                    Bitmap.createScaledBitmap(
                        blurredBmp,
                        thumbnailView.width,
                        thumbnailView.height,
                        false
                    )
                )
                thumbnailView?.alpha = 1.0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val completeColor = ContextCompat.getColor(context, R.color.complete)

        DrawableCompat.setTint(iconView!!.drawable, completeColor)
        // The icon is fully hidden, so only the captured thumbnail shows.
        iconView?.alpha = 0.0f

        indicatorView?.setBackgroundColor(completeColor)

        titleView?.alpha = 1.0f
        titleView?.setTextColor(completeColor)

        subtitleView?.alpha = 0.4f

        contentDescription = "${context.getString(R.string.accessibility_complete)}" +
                "${titleView?.text}. ${subtitleView?.text}"
    }

    /**
     * Styleable index 2 supplies the title and index 1 the subtitle. getResourceId returns -1 when
     * the attribute is absent.
     */
    private fun setupText(typedArray: TypedArray) {
        titleView?.setText(typedArray.getResourceId(2, -1))
        subtitleView?.setText(typedArray.getResourceId(1, -1))
    }

    fun showComplete(bitmap: Bitmap?) {
        state = SideState.COMPLETE
        setupCompleteLayout(bitmap)
    }

    /**
     * The outline provider is rebuilt with each new width and height, so the outline always
     * matches the view's current size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        setOutlineProvider(SizedOutlineProvider(w, h))
    }

    /**
     * The id is stored as well as shown, so a later switch to ENABLED restores this image.
     */
    fun setIcon(icon: Int) {
        iconResId = icon
        iconView?.setImageResource(icon)
    }

    /**
     * Any bitmap passed here also switches the view to COMPLETE.
     */
    fun setBitmap(bitmap: Bitmap?) = showComplete(bitmap)
}
