/*
 * Runs a camera-based face liveness check. onCreate reads the call type, flow and tutorial flag
 * from the intent, loads the native library, and sets a view model timeout when the storage or
 * availability check fails. It then observes the view model and starts a LivenessDetector
 * coroutine. Once camera permission is present, either on resume or in the permission result, the
 * camera is bound, a frame analyzer is attached and a capture loop is launched. onResume restarts
 * the sensor and decode loops, onPause and onDestroy release the view model, and getErrorMessage
 * maps detector codes to strings.
 */
package co.galtalor.sdk.liveness.presentation.camera.views;

import flow.CallType;
import flow.Flow;

import androidx.appcompat.app.ActionBar;
import util.IntentExtras;
import common.SdkLogger;

import androidx.core.content.ContextCompat;

import factories.FragmentBindingFactory;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import helpers.ListHelper;

import app.document.ui.SdkConfig;
import app.document.ui.LivenessHandler;
import app.document.ui.StateHandler;
import components.LivenessConfig;
import app.document.ui.BackPressCallback;
import components.LivenessViewModel;
import components.ActivityBinding;
import components.LivenessLayouts;
import app.document.ui.LivenessState;
import app.document.ui.BaseDocumentActivity;
import components.TimeUtils;
import components.DetectorState;
import components.BypassListener;
import app.document.ui.TrustManagerProvider;
import app.document.ui.ProcessMode;
import components.ChallengeStepsType;
import components.ChallengeVariant;
import app.document.ui.LivenessCoroutine;
import app.document.ui.ImageDecodeLoop;
import app.document.ui.LivenessDetector;
import components.AnnounceLoop;

import android.content.Intent;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;

import co.galtalor.corelib.GaltaLorNativeCV;
import co.galtalor.sdk.R;
import co.galtalor.sdk.core.utils.extensions.RemoteConfigsExtKt;
import co.galtalor.sdk.metrics.events.GaltalorEventsManager;

import com.otaliastudios.cameraview.CameraView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import availability.AvailabilityChecker;
import availability.AvailabilityConstants;

import holders.ViewBindingHolder;

import app.bridge.CallbackDispatcher;
import flows.ConfigState;
import logging.LogLevel;
import androidx.core.app.ActivityCompat;
import processing.LivenessFrameAnalyzer;
import sinks.FrameSink;
import android.Manifest;
import android.content.pm.PackageManager;

public final class LivenessActivity extends BaseDocumentActivity {
    public static final int ZERO_VALUE = 0;
    public CallType callType;
    public Flow flow;
    public boolean hasTutorial;
    public byte[] frameBytes;
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(22, this));
    public final ViewBindingHolder stateProvider;
    public boolean sensorEnabled;
    public boolean tutorialPending;
    public Job announceJob;
    public final ViewBindingHolder viewModel;

    public LivenessActivity() {
        super(LivenessLayouts.inflater);
        ViewBindingHolder stateProviderHolder = new ViewBindingHolder(TrustManagerProvider.defaultInstance);
        this.stateProvider = stateProviderHolder;
        this.sensorEnabled = true;
        this.tutorialPending = true;
        // The view model comes from a FragmentBindingFactory bound to this activity, and every
        // later use reads it through viewModel.get().
        this.viewModel = new ViewBindingHolder(new FragmentBindingFactory(8, this));
    }

    /**
     * Matches on the code's hash first and then confirms with equals, so a different string
     * sharing one of these hashes gets the fallback resource rather than a wrong message. Unlisted
     * codes also get the fallback, and NO_FACE_DETECTOR resolves to that same fallback resource.
     * The chosen id is always turned into text with getString.
     */
    public final String getErrorMessage(DetectorState code) {
        int errorMessage;
        String code2 = code.code;
        switch (code2.hashCode()) {
            case -1511733460:
                if (!code2.equals("DOWN_TILTED_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755285;
                break;
            case -1497525798:
                if (!code2.equals("TOP_LEFT_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755298;
                break;
            case -1265600150:
                {
                    code2.equals("NO_FACE_DETECTOR");
                    errorMessage = 2131755467;
                    break;
                }
            case -1084930731:
                if (!code2.equals("TOO_FAR_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755296;
                break;
            case -866643119:
                if (!code2.equals("LEFT_TILTED_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755286;
                break;
            case -789536507:
                if (!code2.equals("RIGHT_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755293;
                break;
            case -751007515:
                if (!code2.equals("UP_TILTED_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755300;
                break;
            case -612051161:
                if (!code2.equals("RECLINED_RIGHT_TILTED_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755292;
                break;
            case -450915834:
                if (!code2.equals("RIGHT_TILTED_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = R.string.liveness_right_tilted;
                break;
            case -278182361:
                if (!code2.equals("LOWER_RIGHT_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755290;
                break;
            case -40557040:
                if (!code2.equals("RECLINED_LEFT_TILTED_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755291;
                break;
            case 275063163:
                if (!code2.equals("TOP_RIGHT_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755299;
                break;
            case 424290222:
                if (!code2.equals("LOWER_LEFT_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755289;
                break;
            case 437146536:
                if (!code2.equals("TOP_CENTER_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755297;
                break;
            case 466404476:
                if (!code2.equals("LOWER_CENTER_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755288;
                break;
            case 1516173584:
                if (!code2.equals("LEFT_EDGE_FACE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755287;
                break;
            case 2041632310:
                if (!code2.equals("TOO_CLOSE_ERROR")) {
                    errorMessage = 2131755467;
                    break;
                }
                errorMessage = 2131755295;
                break;
            default:
                errorMessage = 2131755467;
                break;
        }
        String string = getString(errorMessage);
        return string;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both hasExtra and the -1 sentinel guard the lookup, so without a usable id callType
        // stays null. A null callType later keeps onResume's tutorial branch from running.
        if (getIntent().hasExtra("call_type")) {
            int intExtra = getIntent().getIntExtra("call_type", -1);
            if (intExtra != -1) {
                this.callType = CallType.byId.get(intExtra);
            }
        }
        // Without this extra flow stays null, and onResume's tutorial branch then never sees
        // Flow.LIVENESS.
        if (getIntent().hasExtra("flow")) {
            Intent intent = getIntent();
            this.flow = (Flow) IntentExtras.getExtra(intent, "flow", Flow.class);
        }
        if (getIntent().hasExtra("has_tutorial_before")) {
            this.hasTutorial = getIntent().getBooleanExtra("has_tutorial_before", false);
        }
        // A load failure is caught and logged only when SdkLogger.config exists and its log
        // level ordinal is at least 1. The activity then continues without applying the remote
        // configs to the native library.
        try {
            System.loadLibrary("idw-iq");
            GaltaLorNativeCV.setConfigs(RemoteConfigsExtKt.toIqConfigs(SdkConfig.remoteConfigs));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            String name = LivenessActivity.class.getName();
            LogLevel minimal = LogLevel.MINIMAL;
            if (SdkLogger.config != null) {
                LogLevel level = SdkLogger.logLevel;
                if (level.ordinal() >= 1) {
                    Log.d("galtalorSdk", name.concat(": Can't initialize core lib"));
                }
            }
        }
        inflateBinding();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.show();
        }
        ListHelper.add(((ActivityBinding) getBinding()).container, new FrameSink(1));
        // Registered with this activity as the lifecycle owner, so the callback is tied to the
        // activity's lifecycle and is what the toolbar's back routing reaches.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 3));
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(-16777216);
        LivenessViewModel viewModel = (LivenessViewModel) this.viewModel.get();
        AvailabilityConstants availabilityChecker = AvailabilityChecker.instance;
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        // Free space in MB is available blocks times block size divided by 1048576. For example,
        // 200000 blocks of 4096 bytes give 819200000 / 1048576 = 781.25 MB, which clears the 500
        // MB bar.
        long blockSizeLong = statFs.getBlockSizeLong();
        int status;
        boolean enoughResources;
        // Needs more than 500 MB free and Play services reporting success
        if (statFs.getAvailableBlocksLong() * blockSizeLong / 1048576.0f > 500.0
                && (status = availabilityChecker.check(this, AvailabilityConstants.requiredVersion)) != 16
                && status != 7 && status != 20 && status != 1 && status != 4 && status == 0) {
            // Reached only when storage passes and the availability status is exactly 0. Any other
            // status, such as 16 or 7, takes the else branch.
            enoughResources = true;
        } else {
            enoughResources = false;
        }
        if (!enoughResources) {
            // storageTimeout is static, so setting it to 10000 affects every LivenessViewModel,
            // not only this activity's. When resources are enough, it is cleared again.
            LivenessViewModel.storageTimeout = 10000;
        } else {
            LivenessViewModel.storageTimeout = 0;
        }
        ((LivenessViewModel) this.viewModel.get()).state.observe(this, new CallbackDispatcher(23, new LivenessHandler(this, 0)));
        ((LivenessViewModel) this.viewModel.get()).capturedImages.observe(this, new CallbackDispatcher(24, new LivenessHandler(this, 1)));
        String time = TimeUtils.now();
        // Flow start event payload
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("flowStatus", "Start");
        map.put("flowName", "Liveness");
        map.put("sessionId", GaltalorEventsManager.sessionId);
        map.put("time", time);
        new LinkedHashMap<>();
        // Creates the detector, reports the preparing state and records the start time
        LivenessViewModel startingViewModel = (LivenessViewModel) this.viewModel.get();
        startingViewModel.detector = new LivenessDetector(startingViewModel, startingViewModel.saveUseCase, startingViewModel.getFilesUseCase, Dispatchers.getIO());
        DetectorState preparing = new DetectorState(LivenessState.PREPARING, "");
        startingViewModel.state.setValue(preparing);
        long nanoTime = System.nanoTime();
        long nanosPerMilli = 1000000;
        // Dividing System.nanoTime by one million gives milliseconds from an arbitrary origin, so
        // the value is meaningful only as a difference. For example, 5,000,000,000 ns becomes 5000
        // ms.
        startingViewModel.startTimeMillis = nanoTime / nanosPerMilli;
        LivenessDetector detector = startingViewModel.detector;
        // The detector was assigned just above, so this check passes here. The BypassListener
        // joins the handler queue's listeners before the detector coroutine is launched.
        if (detector != null) {
            StateHandler handlerQueue = detector.getBypassStateHandler();
            BypassListener bypassListener = new BypassListener(handlerQueue, true);
            handlerQueue.listeners.add(bypassListener);
            BuildersKt.launch(detector, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivenessCoroutine(detector, null, 0));
        }
        LivenessViewModel restartedViewModel = (LivenessViewModel) this.viewModel.get();
        // Overwrites the start time recorded before the launch, so elapsed times taken from
        // startTimeMillis count from after the detector coroutine was launched.
        restartedViewModel.startTimeMillis = System.nanoTime() / nanosPerMilli;
    }


    @Override
    public final void onDestroy() {
        // Release is called from both onPause and onDestroy, so it runs at least twice over the
        // activity's life and must tolerate repeated calls.
        super.onDestroy();
        ((LivenessViewModel) this.viewModel.get()).release();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item is consumed by returning true. The item with this id goes through the
        // back dispatcher, where the BackPressCallback registered in onCreate receives it.
        if (menuItem.getItemId() == 16908332) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((LivenessViewModel) this.viewModel.get()).release();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // With permission granted, the camera is bound to this lifecycle, a LivenessFrameAnalyzer
        // over the binding replaces any earlier one, and an AnnounceLoop replaces the last one.
        // Otherwise request code 1 is sent, and onRequestPermissionsResult repeats these three
        // steps on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ActivityBinding activityBinding = (ActivityBinding) getBinding();
            CameraView cameraView = activityBinding.cameraView;
            cameraView.setLifecycleOwner(this);
            cameraView.clearFrameProcessors();
            cameraView.addFrameProcessor(new LivenessFrameAnalyzer(activityBinding, this, 1));
            if (announceJob != null) {
                announceJob.cancel(null);
            }
            announceJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnnounceLoop(this, null, 2));
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // A different request code, an empty result array, or a first result other than 0 shows a
        // short toast and finishes the activity. Only a grant for code 1 starts the camera here.
        if (i != 1 || iArr.length == 0 || iArr[0] != 0) {
            Toast.makeText(this, getString(2131755418), 0).show();
            finish();
            return;
        }
        ActivityBinding activityBinding = (ActivityBinding) getBinding();
        CameraView cameraView = activityBinding.cameraView;
        cameraView.setLifecycleOwner(this);
        cameraView.clearFrameProcessors();
        cameraView.addFrameProcessor(new LivenessFrameAnalyzer(activityBinding, this, 1));
        if (announceJob != null) {
            announceJob.cancel(null);
        }
        announceJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnnounceLoop(this, null, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The sensor listener, detector resume and decode loops restart on each resume only while
        // sensorEnabled is set, and release in onPause undoes their state.
        if (this.sensorEnabled) {
            LivenessViewModel viewModel = (LivenessViewModel) this.viewModel.get();
            Sensor sensor = viewModel.sensor;
            viewModel.sensorManager.registerListener(viewModel, sensor, 3);
            LivenessDetector detector = viewModel.detector;
            if (detector != null) {
                detector.resume();
            }
            // Restarts the decode job, cancelling the previous one
            Job decodeJob = viewModel.decodeJob;
            if (decodeJob != null) {
                decodeJob.cancel(null);
                viewModel.decodeJob = null;
            }
            // Only the variant 0 ImageDecodeLoop job is stored in decodeJob, where the next resume
            // finds and replaces it. The variant 1 loop is launched without keeping its handle.
            viewModel.decodeJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ImageDecodeLoop(viewModel, 0).run(scope, continuation));
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ImageDecodeLoop(viewModel, 1).run(scope, continuation));
        }
        // Needs a call type, the LIVENESS flow and tutorialPending still set. Clearing the flag
        // inside means this branch runs at most once per activity instance, however many times
        // onResume is called.
        if (this.tutorialPending && this.callType != null && this.flow == Flow.LIVENESS) {
            ConfigState settings = LivenessConfig.settings;
            ChallengeStepsType[] stepTypes = ChallengeStepsType.values();
            ChallengeVariant[] variants = ChallengeVariant.values();
            ProcessMode mode = ProcessMode.STEPS;
            this.tutorialPending = false;
        }
    }
}
