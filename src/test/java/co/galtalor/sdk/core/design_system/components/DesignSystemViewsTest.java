package co.galtalor.sdk.core.design_system.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import app.document.ui.CardState;
import app.document.ui.PdfViewerBinding;
import app.document.ui.PdfViewerInflater;
import co.galtalor.sdk.R;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesignSystemViewsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void cardAndTooltipShowTheirTextsStatesAndClicks() {
        View screen = LayoutInflater.from(activity).inflate(R.layout.activity_multi_step_verification, null);
        CardCustomView card = screen.findViewById(R.id.cv_option_camera);
        assertEquals(activity.getString(R.string.multi_step_document), card.binding.tvTitle.getText().toString());
        assertEquals(View.GONE, card.binding.llPendingOrCompleted.getVisibility());
        card.setState(CardState.PENDING);
        assertEquals(View.VISIBLE, card.binding.llPendingOrCompleted.getVisibility());
        assertEquals(activity.getString(2131755226), card.binding.tvStatus.getText().toString());
        card.setStateSuccess(activity);
        assertEquals(activity.getString(2131755225), card.binding.tvStatus.getText().toString());
        int[] clicks = {0};
        card.setCustomOnClickListener(() -> {
            clicks[0]++;
            return Unit.INSTANCE;
        });
        card.binding.cardView.performClick();
        assertEquals(1, clicks[0]);

        TooltipCustomView tooltip = screen.findViewById(R.id.tooltip_option_camera);
        assertEquals(activity.getString(R.string.multi_step_tooltip_document), tooltip.binding.messageView.getText().toString());
        tooltip.setCustomToolTipText(R.string.multi_step_tooltip_selfie);
        assertEquals(activity.getString(R.string.multi_step_tooltip_selfie), tooltip.binding.messageView.getText().toString());
    }

    @Test
    public void pdfViewShowsItsFallbackWhenThereIsNoPage() {
        PdfViewerBinding viewer = (PdfViewerBinding) PdfViewerInflater.INFLATER.invoke(LayoutInflater.from(activity), (ViewGroup) null, false);
        assertNull(PdfCustomView.renderPdfToBitmap(null, activity));
        viewer.pdfView.setNotAvailablePdfVisualize("Prévia indisponível");
        assertEquals(1, viewer.pdfView.getChildCount());
        assertEquals("Prévia indisponível", viewer.pdfView.binding.description.getText().toString());
    }
}
