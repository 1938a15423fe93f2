// Target of ClickHandler kind 5: the context from which the digital-CNH app's store page is opened.
package app.document.ui;

import android.content.Context;

public final class DigitalCnhPrompt {
    public final Context context;

    public DigitalCnhPrompt(Context context) {
        this.context = context;
    }
}
