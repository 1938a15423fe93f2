/*
 * Shows a manual document capture screen. onCreate loads the native image-quality library, reads
 * the document type from the launch intent, sets up the toolbar and back button, and subscribes to
 * the view model's document data. Every onPostResume first checks camera permission and stops
 * there if it is missing. Otherwise it binds the camera to this lifecycle, chooses a picture size
 * from the selected document type's limits, and attaches the capture listener through which
 * pictures come back.
 */
package co.galtalor.sdk.documents.physical.presentation.manual.views;

import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.ActionBar;
import common.SdkLogger;

import androidx.core.content.ContextCompat;

import app.ui.callback.UiCallbackHandler;

import app.document.ui.SdkConfig;
import components.DocumentSelection;
import components.DocumentIntents;
import components.ManualCaptureViewModel;
import components.ManualLayouts;
import components.ViewLookup;
import components.TimeUtils;
import app.document.ui.CaptureCameraListener;
import components.DocumentTypeSwitch;
import app.document.ui.ClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import base.BaseCaptureActivity;

import co.galtalor.corelib.GaltaLorNativeCV;
import co.galtalor.sdk.core.utils.extensions.RemoteConfigsExtKt;
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureOverlay;
import co.galtalor.sdk.metrics.events.GaltalorEventsManager;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;
import app.document.ui.ManualCaptureFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import holders.ViewBindingHolder;

import app.bridge.CallbackDispatcher;
import logging.LogLevel;
import documents.DocumentType;
import co.galtalor.sdk.R;
import android.Manifest;
import android.content.pm.PackageManager;

/**
 * The five holders wrap ViewLookup instances on this activity that differ only in the index, 0 to
 * 4. Each use calls get() and casts the result to the view or view model expected for that index.
 */
public final class ManualDocumentCaptureActivity extends BaseCaptureActivity {
    public static final int ZERO_VALUE = 0;
    public boolean flag;
    public boolean permissionRequested;
    public DocumentType documentType;
    public final ViewBindingHolder overlayView;
    public final ViewBindingHolder cameraView;
    public final ViewBindingHolder backButton;
    public final ViewBindingHolder toolbar;
    public final ViewBindingHolder viewModel;

    public ManualDocumentCaptureActivity() {
        super(ManualLayouts.inflater);
        overlayView = new ViewBindingHolder(new ViewLookup(this, 0));
        cameraView = new ViewBindingHolder(new ViewLookup(this, 1));
        backButton = new ViewBindingHolder(new ViewLookup(this, 2));
        toolbar = new ViewBindingHolder(new ViewLookup(this, 3));
        viewModel = new ViewBindingHolder(new ViewLookup(this, 4));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing native library is caught rather than rethrown, so the screen still opens, but
        // setConfigs is then skipped. The error is logged only when SdkLogger.config exists
        // and its log level ordinal is at least 1.
        try {
            System.loadLibrary("idw-iq");
            GaltaLorNativeCV.setConfigs(RemoteConfigsExtKt.toIqConfigs(SdkConfig.remoteConfigs));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            String name = ManualDocumentCaptureActivity.class.getName();
            LogLevel minimal = LogLevel.MINIMAL;
            if (SdkLogger.config != null) {
                LogLevel level = SdkLogger.logLevel;
                if (level.ordinal() >= 1) {
                    Log.d("galtalorSdk", name.concat(": Can't initialize core lib"));
                }
            }
        }
        setContentView(R.layout.activity_manual_document_capture);
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ManualCaptureFragment()).addToBackStack(null).commit();
        }
        DocumentCaptureOverlay documentCaptureOverlay = (DocumentCaptureOverlay) overlayView.get();
        if (documentCaptureOverlay != null) {
            documentCaptureOverlay.hideScanner();
        }
        ((ImageView) backButton.get()).setOnClickListener(new ClickHandler(14, this));
        Intent intent = getIntent();
        // The extra must be a valid index into DocumentType.values(). An absent extra uses index
        // 20, and a null intent leaves the field null.
        documentType = intent != null ? DocumentType.values()[intent.getIntExtra("document_type", 20)] : null;
        getWindow().addFlags(128);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(-16777216);
        Intent intent2 = getIntent();
        // Replaces the value read just above with the one DocumentIntents derives from the same
        // intent.
        DocumentType documentType = this.documentType = DocumentIntents.documentType(intent2);
        String flowDocument = String.valueOf(documentType);
        String time = TimeUtils.now();
        // Flow start event payload
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("flowStatus", "Start");
        map.put("flowName", "Document");
        map.put("flowDocument", flowDocument);
        map.put("sessionId", GaltalorEventsManager.sessionId);
        map.put("time", time);
        new LinkedHashMap<>();
        setSupportActionBar((Toolbar) toolbar.get());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.show();
        }
        ((ManualCaptureViewModel) viewModel.get()).documentLiveData.observe(this, new CallbackDispatcher(14, new UiCallbackHandler(6, this)));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item is reported as handled. Only this id is routed through the back
        // dispatcher, so it acts like a system back press.
        if (menuItem.getItemId() == 16908332) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return true;
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(13, this));

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Until the check returns 0, the camera setup below is skipped. The request with code 1
        // is sent once, so a denial does not bring it back on every resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
            return;
        }
        DocumentCaptureOverlay documentCaptureOverlay = (DocumentCaptureOverlay) overlayView.get();
        if (documentCaptureOverlay != null) {
            documentCaptureOverlay.setFullOverlayVisible(false);
        }
        ((CameraView) cameraView.get()).setLifecycleOwner(this);
        CameraView cameraView = (CameraView) this.cameraView.get();
        DocumentSelection selection = ((ManualCaptureViewModel) viewModel.get()).selection;
        SizeSelector minWidth;
        SizeSelector minHeight;
        SizeSelector maxWidth;
        SizeSelector maxHeight;
        // Mapping case 1 takes its bounds from the global SdkConfig.sizeLimits. Every other case
        // uses the bounds stored on the selected DocumentType.
        switch (DocumentTypeSwitch.mapping[selection.type.ordinal()]) {
            case 1:
                minWidth = SizeSelectors.minWidth(SdkConfig.sizeLimits.getMinWidth());
                minHeight = SizeSelectors.minHeight(SdkConfig.sizeLimits.getMinHeight());
                maxWidth = SizeSelectors.maxWidth(SdkConfig.sizeLimits.getMaxWidth());
                maxHeight = SizeSelectors.maxHeight(SdkConfig.sizeLimits.getMaxHeight());
                break;
            default:
                DocumentType type = selection.type;
                minWidth = SizeSelectors.minWidth(type.minWidth);
                minHeight = SizeSelectors.minHeight(type.minHeight);
                maxWidth = SizeSelectors.maxWidth(type.maxWidth);
                maxHeight = SizeSelectors.maxHeight(type.maxHeight);
                break;
        }
        // A size must meet all four bounds. For example, with width 1000 to 2000 and height 1000
        // to 3000, 1080x1920 passes and 720x1280 fails the minimum width.
        SizeSelector and = SizeSelectors.and(maxWidth, maxHeight, minHeight, minWidth);
        SizeSelector aspectRatio = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0.0f);
        // A tolerance of 0.1 around 9/16 = 0.5625 accepts a ratio of 0.6, which the exact selector
        // above rejects, while 0.75 fails both.
        SizeSelector aspectRatio2 = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0.1f);
        // Prefer exact 9:16 within the limits, then a close ratio, then the biggest size
        SizeSelector or = SizeSelectors.or(SizeSelectors.and(aspectRatio, and), SizeSelectors.and(aspectRatio2, and), aspectRatio, aspectRatio2, SizeSelectors.biggest());
        // After the size is set, listeners are cleared before the CaptureCameraListener is added,
        // so repeated resumes do not stack listeners.
        cameraView.setPictureSize(or);
        ((CameraView) this.cameraView.get()).clearCameraListeners();
        ((CameraView) this.cameraView.get()).addCameraListener(new CaptureCameraListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        GaltalorEventsManager.trackScreen("ManualDocumentCaptureActivity");
    }
}
