/*
 * Runs the document capture screen. onCreate builds the views, makes the window full screen with
 * the screen kept on, and installs a toolbar with a back arrow. It then puts the intent's document
 * type on the DocumentCaptureViewModel and observes the model's state LiveData, so every state
 * change reaches a DocumentCaptureListener. The model's job and qualityChecker fields hold its
 * running work. onPause cancels the job and stops the checker. onResume asks for the camera
 * permission if needed, does the same teardown, then restarts the checker and launches a new
 * view-model coroutine, so each resume starts a fresh run.
 */
package co.galtalor.sdk.documents.physical.presentation.camera.views;

import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.ActionBar;
import appbar.ActivityBinder;

import androidx.core.content.PermissionChecker;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import app.bridge.CallbackDispatcher;

import capture.ActivityLayouts;
import app.document.ui.BackPressCallback;
import app.document.ui.DocumentCaptureCallback;
import capture.CaptureState;
import capture.CaptureStatus;
import capture.DocumentCaptureBinding;
import capture.DocumentCaptureListener;
import app.document.ui.DocumentCaptureSetup;
import capture.DocumentCaptureViewModel;
import capture.DocumentIntents;
import capture.DocumentLaunchCoroutine;
import capture.QualityCheckCoroutine;
import capture.QualityCheckRunner;
import components.TimeUtils;
import capture.FallbackTimer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import base.BaseActivity;

import co.galtalor.sdk.metrics.events.GaltalorEventsManager;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;


import java.util.LinkedHashMap;
import java.util.Map;

import holders.ViewBindingHolder;

import documents.DocumentType;

public final class DocumentCaptureActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int stable = 0;

    /**
     * Registered as a field initializer because Android requires result launchers to be registered
     * before the activity is started; results go to a CaptureResultCallback bound to this
     * activity.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DocumentCaptureCallback(this));
    public final ViewBindingHolder viewModel;
    public DocumentType selectedDocumentType;
    public boolean permissionRequested;

    public DocumentCaptureActivity() {
        super(ActivityLayouts.LAYOUT);
        // Every lifecycle method reaches the DocumentCaptureViewModel through viewModel.get() and
        // casts the result, so they all share the state held by this one holder.
        this.viewModel = new ViewBindingHolder(new DocumentCaptureSetup(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before any view, binding or window work, as Android requires.
        super.onCreate(savedInstanceState);

        inflateBinding();

        final DocumentType documentType = DocumentIntents.getDocumentType(getIntent());
        final String flowDocument = documentType.toString();
        final String time = TimeUtils.getCurrentTime();
        final Map<String, Object> flowEvent = new LinkedHashMap<>();
        flowEvent.put("flowStatus", "Start");
        flowEvent.put("flowName", "Document");
        flowEvent.put("flowDocument", flowDocument);
        flowEvent.put("sessionId", GaltalorEventsManager.sessionId);
        flowEvent.put("time", time);
        new LinkedHashMap<>();

        if (getIntent () != null)
        {
            // The extra is used as an index into DocumentType.values(), so it is an ordinal:
            // reordering the enum changes which type is read. When the extra is absent the index
            // 20 is used.
            selectedDocumentType = DocumentType.values () [getIntent ().getIntExtra ("document_type", 20)];
        }
        else
        {
            selectedDocumentType = null;
        }

        ((DocumentCaptureBinding) getBinding ()).qualityChecksBar.setMessageByDocType (selectedDocumentType);

        final int buildLevel = Build.VERSION.SDK_INT;

                /**
         * Draw the system bar background in black.
         */
        {
                final Window window = getWindow ();

                // setStatusBarColor only takes effect while the window draws the system bar
                // backgrounds, so this flag is set first.
                window.addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor (Color.BLACK);
        }

                /**
         * Configure toolbar to render a back-nav button
         */
        setSupportActionBar (((DocumentCaptureBinding) getBinding ()).toolbar);
        // The toolbar must be installed as the support action bar before it is read here; the null
        // check covers the case where no action bar is returned.
        final ActionBar actionBar = getSupportActionBar ();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled (true);
                                actionBar.setDisplayShowTitleEnabled (false);
            actionBar.setDisplayUseLogoEnabled (false);
        }

                /**
         * Make the content full screen, hide the status bar
         */
        if (buildLevel >= Build.VERSION_CODES.R) {
            // API 30 (R) and above hide the status bar through the insets controller, which can be
            // null; older levels fall back to FLAG_FULLSCREEN.
            final WindowInsetsController controller = getWindow().getInsetsController ();
            if (controller != null) {
                controller.hide (WindowInsets.Type.statusBars ());
            }
        } else {

            getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Stops the display from sleeping while this window is visible during capture.
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The launch coroutine runs in this activity's lifecycle scope, so its lifetime follows
        // the activity and not the view model.
        BuildersKt.launch (LifecycleOwnerKt.getLifecycleScope (this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentLaunchCoroutine(this, null, 0));

                ActivityBinder.bind (this, new DocumentCaptureSetup(this, 0),
                new DocumentCaptureListener(this, 0));

                ((DocumentCaptureViewModel) this.viewModel.get()).documentType = documentType;
        final DocumentCaptureViewModel model = (DocumentCaptureViewModel) this.viewModel.get();
        // The start time is only taken when not in fallback mode
        if (!model.fallback) {
            // Milliseconds taken from the monotonic nanosecond clock, e.g. 5,000,000,000 ns gives
            // 5000 ms. In fallback mode startTime keeps whatever value it had before.
            model.startTime = System.nanoTime () / 1000000;
        }
        model.callback = new DocumentCaptureListener(this, 2);

        final MutableLiveData stateData = ((DocumentCaptureViewModel) this.viewModel.get()).state;
        // With this activity as the lifecycle owner, LiveData delivers updates only while the
        // activity is started and removes the observer when it is destroyed.
        stateData.observe (this, new CallbackDispatcher(12, new DocumentCaptureListener(this, 1)));

                // Tied to this activity's lifecycle, so the callback is active only while the
                // activity is started and is dropped on destroy.
                this.getOnBackPressedDispatcher ().addCallback (this,new BackPressCallback (this,4));
    }

    @Override
    public final void onDestroy() {
        // release() on the model runs after the framework teardown on every destroy.
        super.onDestroy();
        ((DocumentCaptureViewModel) this.viewModel.get ()).release ();
    }


    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The activity finishes only when the navigation stack is empty and has no pending
                // entry. For example, 0 entries with a null pendingEntry gives 0, so it finishes;
                // any entry leaves the screen open. The method returns true for every item.
                if (getSupportFragmentManager ().getBackStackEntryCount () == 0) {
                    finish();
                }
                break;
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();

            final DocumentCaptureViewModel model = (DocumentCaptureViewModel) this.viewModel.get ();
        // The job is cancelled and then nulled, so onResume finds no job to cancel. The checker is
        // only stopped and stays on the model, so onResume can reuse it.
        final Job job = model.job;
        if (job != null) {
            job.cancel (null);
        }
        model.job = null;
        final QualityCheckRunner checker = model.qualityChecker;
        if (checker != null) {
            checker.stop ("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume. Without the permission it is requested once, with request code
        // 1, so a denial does not bring it back; the rest of onResume runs either way.
        if (PermissionChecker.checkSelfPermission (this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
                        permissionRequested = true;
                        ActivityCompat.requestPermissions (this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        // Repeats the onPause teardown, so no earlier job or check is still running when the new
        // ones start.
        final DocumentCaptureViewModel model = (DocumentCaptureViewModel) this.viewModel.get ();
        final Job job = model.job;
        if (job != null) {
            job.cancel (null);
        }
        model.job = null;
        final QualityCheckRunner checker = model.qualityChecker;
        if (checker != null) {
            checker.stop ("");
        }

        // Restart the quality checks, in fallback mode when the view model is already in it
        final DocumentCaptureViewModel restarted = (DocumentCaptureViewModel) this.viewModel.get ();
        // Reuses a checker kept from an earlier pause; a new one is created only on the first
        // resume or after it was cleared.
        if (restarted.qualityChecker == null) {
            restarted.qualityChecker = new QualityCheckRunner (restarted);
        }
        final QualityCheckRunner runner = restarted.qualityChecker;
        if (runner != null) {
            // Starts in FALLBACK when the model is already in fallback mode, otherwise in
            // CHECKING_QUALITY.
            final CaptureState initialState = new CaptureState (restarted.fallback ? CaptureStatus.FALLBACK : CaptureStatus.CHECKING_QUALITY, null);
            // Only a runner whose running flag is false is restarted; one that is still running
            // keeps its state and job.
            if (!runner.running) {
                runner.running = true;
                runner.state = initialState;
                // The old job is cancelled and cleared before the new launch, so this code never
                // leaves two quality-check coroutines on one runner.
                final Job previousJob = runner.job;
                if (previousJob != null) {
                    previousJob.cancel (null);
                    runner.job = null;
                }
                runner.job = BuildersKt.launch (runner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QualityCheckCoroutine (runner, null, 1));
                // Publishing to the model's state LiveData reaches the observer added in onCreate.
                runner.viewModel.state.setValue (runner.state);
            }
        }
        // Stored in model.job so the next onPause or onResume can cancel it; it runs in the view
        // model's scope rather than the activity's.
        restarted.job = BuildersKt.launch(ViewModelKt.getViewModelScope(restarted), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FallbackTimer(restarted, null, 0));
            }
}
