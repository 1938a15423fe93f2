/*
 * Fragment whose G(View) fetches a button through actionButton.a() and, when one is found, gives
 * it ClickHandler kind 0, which acts according to TutorialSettings.manualCaptureTutorial.
 */
package app.document.ui;

import android.view.View;
import android.widget.Button;

import binding.FragmentBindingFactory;

public final class ManualCaptureFragment extends j0.A_2 {
    public final m5.h_2 actionButton;

    public ManualCaptureFragment() {
        super(2131492951);
        this.actionButton = new m5.h_2(new FragmentBindingFactory(4, this));
    }

    @Override
    public final void G(View view) {
        Button button = (Button) actionButton.a();
        if (button != null) {
            button.setOnClickListener(new ClickHandler(0, this));
        }
    }
}
