/*
 * Shows four quality checks in order: position, light, blur and brightness. Each check is a
 * QualityStep made of a title, an icon and, except for brightness, a chevron. currentCheck records
 * the furthest check reached. reset() makes position ENABLED and the others DISABLED, and each
 * advance marks the reached step READY and the next step ENABLED. The methods here never move a
 * step backward except through reset. QualityChecksBarView also writes currentCheck and step
 * states directly, so both classes must keep the same order.
 */
package co.galtalor.sdk.documents.physical.presentation.camera.views;

import steps.QualityStep;

import app.document.ui.CaptureMode;
import capture.QualityCheckType;
import capture.ViewFinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import holders.ViewBindingHolder;

public final class QualityCheckView extends LinearLayout {
    /**
     * Each holder wraps a ViewFinder with its own int argument; the views are read only through
     * the private getters below.
     */
    public final ViewBindingHolder positionTitle;
    public final ViewBindingHolder positionIcon;
    public final ViewBindingHolder positionChevron;

    public final ViewBindingHolder lightTitle;
    public final ViewBindingHolder lightIcon;
    public final ViewBindingHolder lightChevron;

    public final ViewBindingHolder blurTitle;
    public final ViewBindingHolder blurIcon;
    public final ViewBindingHolder blurChevron;

    public final ViewBindingHolder brightnessTitle;
    public final ViewBindingHolder brightnessIcon;

    
    public final QualityStep positionStep;
    
    public final QualityStep lightStep;
    
    public final QualityStep blurStep;
    
    public final QualityStep brightnessStep;

    public QualityCheckView(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.positionTitle = new ViewBindingHolder(new ViewFinder(this, 0));

        this.positionIcon = new ViewBindingHolder(new ViewFinder(this, 10));

        this.positionChevron = new ViewBindingHolder(new ViewFinder(this, 9));

        this.lightTitle = new ViewBindingHolder(new ViewFinder(this, 8));

        this.lightIcon = new ViewBindingHolder(new ViewFinder(this, 7));

        this.lightChevron = new ViewBindingHolder(new ViewFinder(this, 6));

        this.blurTitle = new ViewBindingHolder(new ViewFinder(this, 3));

        this.blurIcon = new ViewBindingHolder(new ViewFinder(this, 2));

        this.blurChevron = new ViewBindingHolder(new ViewFinder(this, 1));

        this.brightnessTitle = new ViewBindingHolder(new ViewFinder(this, 5));

        this.brightnessIcon = new ViewBindingHolder(new ViewFinder(this, 4));

        // Inflates the layout with this view as the root, attaching the child views. The step
        // constructors below read the holders, so they must stay after this call.
        LayoutInflater.from(getContext()).inflate(2131492954, this);
            
        this.positionStep = new QualityStep(
            this.getGaltalorPositionTitleStep(),
            this.getGaltalorPositionIconStep(),
            2131165407,
            this.getGaltalorPositionChevronStep());
        
        this.lightStep = new QualityStep(
            this.getGaltalorLightTitleStep(),
            this.getGaltalorLightIconStep(),
            2131165406,
            this.getGaltalorLightChevronStep());
        
        this.blurStep = new QualityStep(
            this.getGaltalorBlurTitleStep(),
            this.getGaltalorBlurIconStep(),
            2131165403,
            this.getGaltalorBlurChevronStep());
        
        // Brightness is the last check and has no chevron, so null is passed in that slot.
        this.brightnessStep = new QualityStep(
            this.getGaltalorBrightnessTitleStep(),
            this.getGaltalorBrightnessIconStep(),
            2131165404,
            null);

        // Sets the starting step states as soon as the steps exist.
        this.reset();
    }


    /**
     * Null means no check has been reached yet. The guards give the order POSITION, LIGHT, BLUR,
     * BRIGHTNESS, and a method runs only when currentCheck is before its target.
     */
    public QualityCheckType currentCheck;

    public void selectPosition() {
        // Only advances while no later check has been reached
        if (currentCheck != QualityCheckType.LIGHT && currentCheck != QualityCheckType.POSITION
                && currentCheck != QualityCheckType.BRIGHTNESS && currentCheck != QualityCheckType.BLUR) {
            // This advance happens only from null. For example, null becomes POSITION, with
            // position READY and light ENABLED, and a second call does nothing.
            currentCheck = QualityCheckType.POSITION;

            if (positionStep != null) {
                positionStep.setState(CaptureMode.READY);
            }
            if (lightStep != null) {
                lightStep.setState(CaptureMode.ENABLED);
            }
        }
    }

    public void selectLight() {
        // Only advances while no later check has been reached
        if (currentCheck != QualityCheckType.LIGHT && currentCheck != QualityCheckType.BRIGHTNESS
                && currentCheck != QualityCheckType.BLUR) {
            // This advance happens from null or POSITION. From null it does not touch the position
            // step, which stays ENABLED while light becomes READY and blur ENABLED.
            currentCheck = QualityCheckType.LIGHT;

            if (lightStep != null) {
                lightStep.setState(CaptureMode.READY);
            }
            if (blurStep != null) {
                blurStep.setState(CaptureMode.ENABLED);
            }
        }
    }

    public void reset() {
        // Clearing currentCheck is what lets the select methods advance again after a rollback.
        currentCheck = null;

        if (positionStep != null) {
            positionStep.setState(CaptureMode.ENABLED);
        }

        if (lightStep != null) {
            lightStep.setState(CaptureMode.DISABLED);
        }

        if (blurStep != null) {
            blurStep.setState(CaptureMode.DISABLED);
        }

        if (brightnessStep != null) {
            brightnessStep.setState(CaptureMode.DISABLED);
        }
    }


    /**
     * These getters cast each holder's value to the widget type that QualityStep takes; they are
     * used only while the constructor builds the steps.
     */
    private android.widget.TextView getGaltalorPositionTitleStep() {
        return (android.widget.TextView) this.positionTitle.get ();
    }

    private android.widget.ImageView getGaltalorPositionIconStep() {
        return (android.widget.ImageView) this.positionIcon.get ();

    }

    private android.widget.ImageView getGaltalorPositionChevronStep() {
        return (android.widget.ImageView) this.positionChevron.get ();

    }

    private android.widget.TextView getGaltalorLightTitleStep() {
        return (android.widget.TextView) this.lightTitle.get ();

    }


    private android.widget.ImageView getGaltalorLightIconStep() {
        return (android.widget.ImageView) this.lightIcon.get ();
    }


    private android.widget.ImageView getGaltalorLightChevronStep() {
        return (android.widget.ImageView) this.lightChevron.get ();

    }

    private android.widget.TextView getGaltalorBlurTitleStep() {
        return (android.widget.TextView) this.blurTitle.get ();

    }


    private android.widget.ImageView getGaltalorBlurIconStep() {
        return (android.widget.ImageView) this.blurIcon.get ();
    }


    private android.widget.ImageView getGaltalorBlurChevronStep() {
        return (android.widget.ImageView) this.blurChevron.get ();

    }


    private android.widget.TextView getGaltalorBrightnessTitleStep() {
        return (android.widget.TextView) this.brightnessTitle.get ();

    }

    private android.widget.ImageView getGaltalorBrightnessIconStep() {
        return (android.widget.ImageView) this.brightnessIcon.get ();
    }
}
