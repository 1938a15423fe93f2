// Tutorial shown over the manual-capture intro; its button closes both and reveals the camera.
package app.document.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import co.galtalor.sdk.R;

public final class ManualCaptureTutorialFragment extends Fragment {
    public ManualCaptureTutorialFragment() {
        super(R.layout.fragment_manual_capture_tutorial);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.manual_capture_tutorial_button).setOnClickListener(new ClickHandler(3, this));
    }
}
