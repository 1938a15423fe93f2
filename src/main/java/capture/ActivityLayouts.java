// Binding inflater of the automatic capture screen.
package capture;

import android.view.LayoutInflater;

import kotlin.jvm.functions.Function1;

public final class ActivityLayouts {
    public static final Function1<LayoutInflater, DocumentCaptureBinding> LAYOUT = DocumentCaptureBinding::inflate;
}
