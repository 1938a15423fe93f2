// The inflater of the liveness capture screen's binding.
package components;

import android.view.LayoutInflater;

import kotlin.jvm.functions.Function1;

public final class LivenessLayouts {
    public static final Function1<LayoutInflater, ActivityBinding> inflater = ActivityBinding::inflate;
}
