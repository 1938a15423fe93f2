/*
 * Gives a view a rounded-rectangle outline of a fixed size.
 */
package app.document.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;
import co.galtalor.sdk.R;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int width;
    public final int height;

    public RoundedOutlineProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override  // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        // The rectangle spans from the origin to the width and height fixed at construction, not
        // to the view's current size. Only the corner radius comes from a dimension resource,
        // which is reread on every call.
        float radius = view.getResources().getDimension(R.dimen.rounded_outline_radius);
        outline.setRoundRect(0, 0, this.width, this.height, radius);
    }
}
