// View binding of the send screen (layout activity_send_data).
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Each field is the view found by id under root once, at construction, so the inflated layout must
 * hold every one of these ids for its field to be non-null.
 */
public final class SendBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final LinearProgressIndicator progressView;
    public final TextView messageView;
    public final ImageView iconView;
    public final View successView;
    public final Button retryButton;
    public final TextView titleText;
    public final ImageView statusIcon;

    public SendBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.send_toolbar);
        this.progressView = root.findViewById(R.id.send_progress);
        this.messageView = root.findViewById(R.id.send_message);
        this.iconView = root.findViewById(R.id.send_icon);
        this.successView = root.findViewById(R.id.send_success);
        this.retryButton = root.findViewById(R.id.send_retry_button);
        // titleText and statusIcon are the same objects as messageView and iconView, so text or
        // images set through either name change the one view on screen.
        this.titleText = messageView;
        this.statusIcon = iconView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SendBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the returned root is detached and
        // the caller must place it on screen.
        return new SendBinding(inflater.inflate(R.layout.activity_send_data, null, false));
    }
}
