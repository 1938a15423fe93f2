// Holds the dialog its buttons' listeners dismiss (the dialog is created after them).
package dialogs;

import android.app.Dialog;

public final class DialogHolder {
    public Dialog dialog;
}
