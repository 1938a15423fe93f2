/*
 * Fragment whose onViewCreated fetches a button through actionButton.getValue() and, if found, gives
 * it ClickHandler kind 0, which acts according to TutorialSettings.manualCaptureTutorial.
 */
package app.document.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import binding.FragmentBindingFactory;
import androidx.fragment.app.Fragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import co.galtalor.sdk.R;

public final class ManualCaptureFragment extends Fragment {
    public final Lazy actionButton;

    public ManualCaptureFragment() {
        super(R.layout.fragment_manual_capture);
        this.actionButton = LazyKt.lazy(new FragmentBindingFactory(4, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Button button = (Button) actionButton.getValue();
        if (button != null) {
            button.setOnClickListener(new ClickHandler(0, this));
        }
    }
}
