// Analytics settings of the send screen.
package app.document.ui;

import settings.SendSettings;

public final class SendConfig {
    public static SendSettings settings = new SendSettings();
}
