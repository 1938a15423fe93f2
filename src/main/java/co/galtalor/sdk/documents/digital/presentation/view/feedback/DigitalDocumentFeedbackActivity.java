/*
 * Shows the outcome screen of a digital-document step, with every visible element driven by the
 * feedback state. The state, document type, upload data and token are read lazily from launch
 * arguments. onCreate inflates the binding, sets up the toolbar and theme colours, and fills the
 * image, title and message from the state's resources. It then branches: three states hide the
 * toolbar and pass the file key, payload and token on through the primary button, while the rest
 * show a status icon and a message naming the document type. A back-press callback is registered
 * last.
 */
package co.galtalor.sdk.documents.digital.presentation.view.feedback;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import bridge.ClickDispatcher;

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;

import common.ActivityDigitalDocumentFeedbackBinding;
import common.BackPressedHandler;
import app.document.ui.BaseDocumentActivity;
import app.document.ui.DigitalDocumentFeedback;
import app.document.ui.FeedbackArgsProvider;
import common.FeedbackBindingInflater;
import common.FeedbackSwitchMap;
import app.document.ui.ThemeHelper;
import common.ViewClickListener;

import androidx.appcompat.app.ActionBar;
import helpers.ArgumentsHelper;
import helpers.ColorFilterHelper;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listeners.FeedbackClickListener;

import documents.DocumentType;

public final class DigitalDocumentFeedbackActivity extends BaseDocumentActivity {
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Each lazy is evaluated on its first getValue call, which happens in onCreate or later. The
     * index picks which value FeedbackArgsProvider supplies.
     */
    public final Lazy feedbackState = LazyKt.lazy(new FeedbackArgsProvider(this, 2));
    public final Lazy docType = LazyKt.lazy(new FeedbackArgsProvider(this, 3));
    public final Lazy flowType = LazyKt.lazy(new FeedbackArgsProvider(this, 5));
    public final Lazy behaviorItem = LazyKt.lazy(new FeedbackArgsProvider(this, 0));
    public final Lazy callType = LazyKt.lazy(new FeedbackArgsProvider(this, 1));
    public final Lazy fileKey = LazyKt.lazy(new FeedbackArgsProvider(this, 4));
    public final Lazy galtalorPayload = LazyKt.lazy(new FeedbackArgsProvider(this, 6));
    public final Lazy galtalorToken = LazyKt.lazy(new FeedbackArgsProvider(this, 7));

    public DigitalDocumentFeedbackActivity() {
        super(FeedbackBindingInflater.INSTANCE);
    }

    /**
     * Returns the short document name placed inside the status message. It is empty when the
     * default locale's display language contains "English" (a case-sensitive match), "CNH" or
     * "CRLV" for those types, and empty for any other type. For example, a Portuguese locale with
     * a CRLV document yields "CRLV".
     */
    public final String getDocumentLabel() {
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        Intrinsics.checkNotNullExpressionValue(displayLanguage, "getDisplayLanguage(...)");
        if (StringsKt.contains(displayLanguage, "English", false)) {
            return "";
        }
        return this.docType.getValue() == DocumentType.CNH ? "CNH" : this.docType.getValue() == DocumentType.CRLV ? "CRLV" : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before any getBinding cast below.
        inflateBinding();
        setupTheme();
        Toolbar toolbar = ((ActivityDigitalDocumentFeedbackBinding) getBinding()).toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so each adjustment is guarded separately.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setHomeButtonEnabled(true);
        }
        ActionBar titleActionBar = getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setDisplayShowTitleEnabled(false);
        }
        // Navigation clicks go to FeedbackClickListener index 0; the secondary button uses index 1
        // of the same listener.
        toolbar.setNavigationOnClickListener(new FeedbackClickListener(this, 0));
        // The theme is applied from the resolved arguments before any primaryColor read, so the
        // tints below use that theme's colour.
        ThemeHelper.apply(ArgumentsHelper.resolve(this));
        ActivityDigitalDocumentFeedbackBinding themedBinding = (ActivityDigitalDocumentFeedbackBinding) getBinding();
        Drawable navigationIcon = themedBinding.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ColorFilterHelper.create(ThemeHelper.current().primaryColor));
        }
        themedBinding.toolbarTitle.setTextColor(ThemeHelper.current().primaryColor);
        themedBinding.primaryButton.getBackground().setColorFilter(ColorFilterHelper.create(ThemeHelper.current().primaryColor));
        // In every branch, the image, title and message come from the state's own resources.
        DigitalDocumentFeedback feedback = (DigitalDocumentFeedback) this.feedbackState.getValue();
        ActivityDigitalDocumentFeedbackBinding contentBinding = (ActivityDigitalDocumentFeedbackBinding) getBinding();
        contentBinding.feedbackImage.setImageResource(feedback.getIconRes());
        String string = getString(feedback.getTitleRes());
        contentBinding.feedbackTitle.setText(string);
        String string2 = getString(feedback.getMessageRes());
        contentBinding.feedbackMessage.setText(string2);
        // The switch map turns the enum ordinal into a case number, so the case labels below are
        // positions in that map, not ordinals.
        int[] switchMap = FeedbackSwitchMap.$SwitchMap$common$DigitalDocumentFeedback;
        switch (switchMap[((DigitalDocumentFeedback) this.feedbackState.getValue()).ordinal()]) {
            case 1:
            case 2:
            case 3: {
                // These states hide the toolbar and status icon and forward the upload data on click
                DigitalDocumentFeedback current = (DigitalDocumentFeedback) this.feedbackState.getValue();
                ActivityDigitalDocumentFeedbackBinding currentBinding = (ActivityDigitalDocumentFeedbackBinding) getBinding();
                // Visibility 8 is View.GONE and 0 is View.VISIBLE; the secondary button shows only
                // for clickable states.
                currentBinding.toolbar.setVisibility(8);
                currentBinding.statusIcon.setVisibility(8);
                currentBinding.secondaryButton.setVisibility(current.isClickable() ? 0 : 8);
                // Map case 3 gets a different status string from cases 1 and 2.
                String statusText = getString(switchMap[current.ordinal()] == 3 ? 2131755259 : 2131755260);
                currentBinding.statusText.setText(statusText);
                // The intent is built here, so it carries the file key, payload and token as read
                // at creation for the click dispatcher to pass on.
                Intent intent = new Intent();
                intent.putExtra("file_key", (String) this.fileKey.getValue());
                intent.putExtra("galtalor_payload", (GaltalorPayload) this.galtalorPayload.getValue());
                intent.putExtra("galtalor_token", (String) this.galtalorToken.getValue());
                currentBinding.primaryButton.setOnClickListener(new ClickDispatcher(current, this, intent, 1));
                break;
            }
            default: {
                // Every other state keeps the toolbar and shows a status icon.
                DigitalDocumentFeedback current = (DigitalDocumentFeedback) this.feedbackState.getValue();
                ActivityDigitalDocumentFeedbackBinding currentBinding = (ActivityDigitalDocumentFeedbackBinding) getBinding();
                View secondaryButton = currentBinding.secondaryButton;
                secondaryButton.setVisibility(current.isClickable() ? 0 : 8);
                // The listener is attached only when the button is visible.
                if (current.isClickable()) {
                    secondaryButton.setOnClickListener(new FeedbackClickListener(this, 1));
                }
                int iconRes;
                // Map cases 4 to 7 share one icon; any other state falls through to the
                // alternative icon.
                switch (switchMap[current.ordinal()]) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        iconRes = 2131165332;
                        break;
                    default:
                        iconRes = 2131165321;
                        break;
                }
                currentBinding.statusIcon.setImageResource(iconRes);
                // FEEDBACK_FAIL_SIGNAL has its own message and all other states share one. Both
                // are formatted with getDocumentLabel, so an English locale inserts an empty
                // label.
                String statusText = (current == DigitalDocumentFeedback.FEEDBACK_FAIL_SIGNAL ? getString(2131755258, getDocumentLabel())
                        : getString(2131755257, getDocumentLabel())).toString();
                currentBinding.statusText.setText(statusText);
                View primaryButton = currentBinding.primaryButton;
                primaryButton.setOnClickListener(new ViewClickListener(primaryButton, 3, this));
                break;
            }
        }
        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // started and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 6));
    }
}
