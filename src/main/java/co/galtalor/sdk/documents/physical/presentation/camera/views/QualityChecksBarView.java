/*
 * Shows a tip line above a QualityCheckView and keeps both in step with the capture state.
 * showTipForState maps a QualityState to a chain of set*Check calls that move the check view
 * forward, plus a tip string and color. resetTip returns to the starting state. showReadyTip and
 * showFailTip change only the text and color. setMessageByDocType picks the first tip from the
 * document type. Each set*Check helper turns a true or false into a move on the check view.
 * Because QualityCheckView only moves forward, the order of calls inside each case decides where
 * it ends.
 */
package co.galtalor.sdk.documents.physical.presentation.camera.views;

import androidx.core.content.ContextCompat;

import bindings.FragmentBindingFactory;


import steps.QualityStep;

import app.document.ui.CaptureMode;
import capture.DocumentTypeMap;
import capture.QualityCheckType;
import capture.QualityState;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import holders.ViewBindingHolder;

import documents.DocumentType;

public final class QualityChecksBarView extends LinearLayout {
    public final ViewBindingHolder txtTip;
    public final String TAG;

    public final QualityCheckView qualityCheckView;


    public QualityChecksBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.txtTip = new ViewBindingHolder(new FragmentBindingFactory(2, this));
        this.TAG = "QualityChecksBarView";
        
        LayoutInflater.from(getContext()).inflate(2131492905, this);
        
        // findViewById returns null when the inflated layout has no view with this id, which is
        // why every use of qualityCheckView is null-checked.
        this.qualityCheckView = (QualityCheckView) findViewById(2131296651);
        
        if (this.qualityCheckView != null) {
            this.qualityCheckView.reset();
        }
    }

    private TextView getTxtTip() {
        return (TextView) this.txtTip.get ();
    }

    /**
     * true marks blur READY and brightness ENABLED unless BLUR or BRIGHTNESS is already reached;
     * false falls back to selectLight.
     */
    private void setBlurCheck(boolean isVisible) {
        if (isVisible) {
            if (qualityCheckView != null) {
                QualityCheckType current = qualityCheckView.currentCheck;
                // Advance to the blur check unless it or the brightness check is already reached
                if (current == null || current != QualityCheckType.BLUR && current != QualityCheckType.BRIGHTNESS) {
                    qualityCheckView.currentCheck = QualityCheckType.BLUR;
                    QualityStep blurStep = qualityCheckView.blurStep;
                    if (blurStep != null) {
                        blurStep.setState(CaptureMode.READY);
                    }
                    QualityStep brightnessStep = qualityCheckView.brightnessStep;
                    if (brightnessStep != null) {
                        brightnessStep.setState(CaptureMode.ENABLED);
                    }
                }
            }
        } else {
            if (qualityCheckView != null) {
                qualityCheckView.selectLight();
            }
        }
    }

    /**
     * Goes by the code, not the name: true advances to LIGHT and false to POSITION, and neither
     * touches the brightness step.
     */
    private void setBrightnessCheck(boolean isVisible) {
        if (isVisible) {
            if (qualityCheckView != null) {
                qualityCheckView.selectLight();
            }
        } else {
            if (qualityCheckView != null) {
                qualityCheckView.selectPosition();
            }
        }
    }

    /**
     * false is the only path here back to the starting state, because it calls reset.
     */
    private void setPositionCheck(boolean isVisible) {
        if (isVisible) {
            if (qualityCheckView != null) {
                qualityCheckView.selectPosition();
            }
        } else {
            if (qualityCheckView != null) {
                qualityCheckView.reset();
            }
        }
    }

    /**
     * true marks brightness READY unless it is already current. false does the same as
     * setBlurCheck(true).
     */
    private void setReflectionCheck(boolean isVisible) {
        if (isVisible) {
            if (qualityCheckView != null) {
                QualityCheckType current = qualityCheckView.currentCheck;
                if (current == null || current != QualityCheckType.BRIGHTNESS) {
                    qualityCheckView.currentCheck = QualityCheckType.BRIGHTNESS;
                    QualityStep brightnessStep = qualityCheckView.brightnessStep;
                    if (brightnessStep != null) {
                        brightnessStep.setState(CaptureMode.READY);
                    }
                }
            }
        } else {
            if (qualityCheckView != null) {
                QualityCheckType current = qualityCheckView.currentCheck;
                if (current == null || current != QualityCheckType.BLUR && current != QualityCheckType.BRIGHTNESS) {
                    qualityCheckView.currentCheck = QualityCheckType.BLUR;
                    QualityStep blurStep = qualityCheckView.blurStep;
                    if (blurStep != null) {
                        blurStep.setState(CaptureMode.READY);
                    }
                    QualityStep brightnessStep = qualityCheckView.brightnessStep;
                    if (brightnessStep != null) {
                        brightnessStep.setState(CaptureMode.ENABLED);
                    }
                }
            }
        }
    }

    private void setTipMessage(String message) {
        setTipText(message);
    }

    private void setTipText(String text) {

        // The tip view is looked up by id on every call.
        TextView txtTip = (TextView) findViewById(2131297027);

        txtTip.setText(text);
        // Every tip shown is also logged at debug level under TAG.
        Log.d(TAG,text);
    }

    private void setTipTextColor(int colorTip) {

        TextView txtTip = (TextView) findViewById(2131297027);

        // The int is a color resource resolved against this view's context, not a packed color
        // value.
        txtTip.setTextColor(ContextCompat.getColor(getContext(), colorTip));
    }

    
    /**
     * Gives the same result as state ordinal 0 in showTipForState.
     */
    public void resetTip() {

        setPositionCheck(false);

        setTipMessage(getContext().getString(2131755425));
        setTipTextColor(2131034333);
    }

    
    public void showTipForState(QualityState currentState) {

        // The switch uses the ordinal, so reordering QualityState changes which case runs, and
        // ordinals above 4 change nothing. Case 3 from a fresh view goes POSITION, then LIGHT,
        // then blur ENABLED, because the second selectLight does nothing. Case 4 goes POSITION,
        // then LIGHT, then BLUR, and the last call does nothing.
        switch (currentState.ordinal()) {
            case 0:
                setPositionCheck (false);
                setTipMessage (getContext ().getString (2131755425));
                setTipTextColor (2131034333);
                break;

            // Cases 1 and 2 set the same checks and differ only in their tip string.
            case 1:
                setPositionCheck (true);
                setBrightnessCheck (false);
                setTipMessage (getContext ().getString (2131755450));
                setTipTextColor (2131034333);
                break;

            case 2:
                setPositionCheck (true);
                setBrightnessCheck (false);
                setTipMessage (getContext ().getString (2131755460));
                setTipTextColor (2131034333);
                break;


            case 3:
                setPositionCheck (true);
                setBrightnessCheck (true);
                setBlurCheck (false);
                setTipMessage (getContext ().getString (2131755038));
                setTipTextColor (2131034333);
                break;

            case 4:
                setPositionCheck (true);
                setBrightnessCheck (true);
                setBlurCheck (true);
                setReflectionCheck (false);
                setTipMessage (getContext ().getString (2131755041));
                setTipTextColor (2131034333);
                break;
        }
    }

    
    /**
     * Only the text and color change; the check view keeps its current steps.
     */
    public void showReadyTip() {
        String readyTip = getContext().getString(2131755479);
        setTipMessage(readyTip);
        setTipTextColor(2131034334);
    }

    
    public void showFailTip() {

        String failTip = getContext().getString(2131755478);
        setTipMessage(failTip);
        setTipTextColor(2131034328);
    }

    
    public void setMessageByDocType(DocumentType type) {

        int strMessageRes;
        // DocumentTypeMap turns the enum ordinal into a case number, and three groups of numbers
        // choose one of three tips. A null type maps to -1 and, like any unlisted number, throws
        // with "Invalid doctype: " followed by the name, or "null" when the type is null.
        // DocumentCaptureActivity calls this from onCreate with the type read from the intent
        // extra.
        switch (type == null ? -1 : DocumentTypeMap.DOCUMENT_TYPE_CASES[type.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                strMessageRes = 2131755425;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                strMessageRes = 2131755426;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                strMessageRes = 2131755427;
                break;
            default:
                throw new IllegalArgumentException("Invalid doctype: " + (type != null ? type.name() : null));
        }

        // Sets the text only, so the tip color stays whatever it was before.
        String tipMessage = getContext().getString(strMessageRes);
        setTipMessage(tipMessage);
    }
}
