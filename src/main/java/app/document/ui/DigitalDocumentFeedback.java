// Outcome shown by the digital document feedback screen: image, title, message, whether it retries.
package app.document.ui;

import android.os.Parcel;
import android.os.Parcelable;

import co.galtalor.sdk.R;

/**
 * Each constant fixes an icon, title, message and clickable flag. A parcel carries only the
 * constant's name, and the receiving side gets these values back from the constant itself.
 */
public enum DigitalDocumentFeedback implements Parcelable {
    /**
     * FEEDBACK_SUCCESS uses the sending-status string as its title, unlike the other success
     * constants.
     */
    FEEDBACK_SUCCESS(R.drawable.img_feedback_success, R.string.feedback_status_sending, R.string.feedback_success_message, false),
    FEEDBACK_SUCCESS_ALMOST_THERE(R.drawable.img_feedback_success, R.string.feedback_almost_there_title, R.string.feedback_almost_there_message, false),
    FEEDBACK_SUCCESS_FINISH_SINGLE_DOC(R.drawable.img_feedback_success, R.string.feedback_finish_title, R.string.feedback_finish_single_message, false),
    FEEDBACK_SUCCESS_FINISH_MULTI_STEP(R.drawable.img_feedback_success, R.string.feedback_finish_title, R.string.feedback_finish_multi_message, false),
    /**
     * The four fail constants for size, type, CNH and CRLV are the only ones with clickable true.
     * The signal and generic failures, like every success, have false.
     */
    FEEDBACK_FAIL_SIZE(R.drawable.img_feedback_fail, R.string.feedback_fail_size_title, R.string.feedback_fail_size_message, true),
    FEEDBACK_FAIL_TYPE(R.drawable.img_feedback_fail, R.string.feedback_fail_type_title, R.string.feedback_fail_type_message, true),
    FEEDBACK_FAIL_DOCUMENT_CNH(R.drawable.img_feedback_fail, R.string.feedback_fail_document_title, R.string.feedback_fail_document_message, true),
    /**
     * CRLV shares its title and message with CNH, so the two differ only by constant identity.
     */
    FEEDBACK_FAIL_DOCUMENT_CRLV(R.drawable.img_feedback_fail, R.string.feedback_fail_document_title, R.string.feedback_fail_document_message, true),
    FEEDBACK_FAIL_SIGNAL(R.drawable.img_feedback_signal, R.string.feedback_fail_signal_title, R.string.feedback_fail_signal_message, false),
    FEEDBACK_FAIL_GENERIC(R.drawable.img_feedback_fail, R.string.feedback_fail_generic_title, R.string.feedback_fail_generic_message, false);

    public final int iconRes;
    public final int titleRes;
    public final int messageResId;
    public final boolean clickable;

    DigitalDocumentFeedback(int iconRes, int titleRes, int messageResId, boolean clickable) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.messageResId = messageResId;
        this.clickable = clickable;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageResId;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing name() rather than ordinal keeps the parcel independent of the order in which
        // constants are declared.
        dest.writeString(name());
    }

    public static final Creator<DigitalDocumentFeedback> CREATOR = new Creator<DigitalDocumentFeedback>() {
        @Override
        public DigitalDocumentFeedback createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name that no constant has, and
            // NullPointerException if the string read is null.
            return valueOf(in.readString());
        }

        @Override
        public DigitalDocumentFeedback[] newArray(int size) {
            return new DigitalDocumentFeedback[size];
        }
    };
}
