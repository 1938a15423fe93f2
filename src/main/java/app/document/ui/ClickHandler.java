/*
 * One View.OnClickListener class serves many screens. onClick casts target to the type that kind
 * implies and performs that screen's action, from fragment changes and back presses to launching
 * capture, upload and send activities. Kind 9 is the routing hub: it reads the current flow step
 * from the activity's view model and asks its SessionApi to start the next activity for result.
 * The pairing of kind and target is fixed at construction and never checked, so each creator must
 * pass the matching object.
 */
package app.document.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.activity.result.ActivityResultLauncher;

import co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view.MultiStepVerificationActivity;
import co.galtalor.sdk.core.common_views.flow.manager.presentation.views.FlowManagerActivity;
import co.galtalor.sdk.core.common_views.flow.presentation.views.SendDataActivity;
import co.galtalor.sdk.core.common_views.onboarding.singledoc.view.OnboardingManagerActivity;
import co.galtalor.sdk.core.tutorial.presentation.TutorialActivity;
import co.galtalor.sdk.documents.digital.presentation.view.tutorial.TutorialDigitalActivity;
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity;
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity;
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity;

import com.otaliastudios.cameraview.CameraView;

import dialogs.DialogHolder;
import documents.BehaviorItem;
import documents.DocumentType;
import flow.CallType;
import flow.Flow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import util.BundleExtensionsKt;
import util.DigitalDocumentIntents;
import util.DocumentCaptureIntents;

// Click listener shared by several screens: kind selects the action, target is the screen or callback it acts on.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 13 select a case. Any other value, such as 14, takes the default branch, which
     * handles a ManualDocumentCaptureActivity.
     */
    public final int kind;
    /**
     * Held as Object and cast on each click, so a target whose type does not match kind throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // GENERIC is the fallback document type in kind 1 and the type sent for digital step value
        // 5 in kind 9. The values -1 and null stand for an unknown step until kind 9 fills them
        // in.
        DocumentType docType = DocumentType.GENERIC;
        int stepIndex = -1;
        GaltalorDocumentStep documentStep = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ManualCaptureFragment fragment = (ManualCaptureFragment) target;
                    // With the tutorial setting on, the tutorial fragment is added over the whole
                    // content area on a back stack entry named after its class. Otherwise the whole
                    // back stack is popped, as kind 3 does.
                    if (TutorialSettings.manualCaptureTutorial) {
                        ManualCaptureTutorialFragment tutorialFragment = new ManualCaptureTutorialFragment();
                        FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(android.R.id.content, tutorialFragment, null);
                        transaction.addToBackStack("ManualCaptureTutorialFragment");
                        transaction.commit();
                    } else {
                        FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    return;
                }
            case 1:
                {
                    DigitalDocumentUploadFragment fragment = (DigitalDocumentUploadFragment) target;
                    kotlin.Lazy<DigitalDocumentItem> documentItem = fragment.documentItemLazy;
                    // The item id becomes a string here, and a missing document type falls back to
                    // GENERIC, so the upload job always receives a non-null type.
                    String size = String.valueOf(documentItem.getValue().getSize());
                    DocumentType itemType = documentItem.getValue().getDocumentType();
                    DocumentType selectedType = itemType == null ? docType : itemType;
                    BehaviorItem behaviorItem = BundleExtensionsKt.getExtra(fragment.requireArguments(), "behavior_item", BehaviorItem.class);
                    Uri uri = documentItem.getValue().getUri();
                    Context context;
                    ContentResolver contentResolver;
                    UriContent content;
                    // Content is built only when the item has a uri and the fragment yields a
                    // context with a content resolver. If any of these is null, the click does
                    // nothing.
                    if (uri != null && (context = fragment.getContext()) != null
                            && (contentResolver = context.getContentResolver()) != null) {
                        content = new UriContent(contentResolver, uri);
                    } else {
                        content = null;
                    }
                    if (content != null) {
                        DigitalDocumentViewModel viewModel = fragment.viewModelLazy.getValue();
                        MutableLiveData uploadState = viewModel.uploadState;
                        // uploadState gets LoadingState.INSTANCE before the upload job is handed
                        // to the view model's scope, so the loading state is set before the job is
                        // launched.
                        uploadState.postValue(LoadingState.INSTANCE);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentUploadJob(selectedType, viewModel, content, size, null));
                    }
                    return;
                }
            case 2:
                ((DialogHolder) target).dialog.dismiss();
                return;
            case 3:
                {
                    ManualCaptureTutorialFragment fragment = (ManualCaptureTutorialFragment) target;
                    // Each step is null-checked, so when getActivity returns null or the activity has no
                    // manager, the click is ignored.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                    return;
                }
            case 4:
                ((ActivityResultLauncher) target).launch("application/pdf");
                return;
            case 5:
                {
                    DigitalCnhPrompt prompt = (DigitalCnhPrompt) target;
                    Context context = prompt.context;
                    // Opens the store app, falling back to the store web page.
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=br.gov.serpro.cnhe")));
                    } catch (Throwable th) {
                        // Any Throwable from the first launch, such as ActivityNotFoundException
                        // when no store app handles the market URI, triggers the web fallback. A
                        // failure of the fallback launch itself is not caught.
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=br.gov.serpro.cnhe&hl=pt_BR&gl=US")));
                    }
                    return;
                }
            case 6:
                {
                    DocumentCaptureActivity activity = (DocumentCaptureActivity) target;
                    // Three DocumentCaptureJob instances are launched in the lifecycle scope in turn: one built
                    // with 4 and two built with 1 as their last argument.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentCaptureJob(activity, null, 4));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentCaptureJob(activity, null, 1));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentCaptureJob(activity, null, 1));
                    return;
                }
            case 7:
                {
                    BackNavigationFragment fragment = (BackNavigationFragment) target;
                    FragmentActivity activity = fragment.getActivity();
                    // Kind 7 null-checks both the activity and its back-press dispatcher. Kinds 8, 10, 12
                    // and 13 call onBackPressed on their activity's dispatcher directly, with no check.
                    if (activity != null) {
                        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                        if (dispatcher != null) {
                            dispatcher.onBackPressed();
                        }
                    }
                    return;
                }
            case 8:
                {
                    ComponentActivity activity = (MultiStepVerificationActivity) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 9:
                {
                    FlowManagerActivity activity = (FlowManagerActivity) target;
                    CaptureViewModel viewModel = activity.viewModel;
                    MutableLiveData stepState;
                    FlowStep flowStep;
                    // A missing view model or an unset step reads as -1, and any table value other
                    // than 1, 2 or 3 returns at once, leaving firstResume untouched.
                    if (viewModel != null && (stepState = viewModel.stepState) != null) {
                        flowStep = (FlowStep) stepState.getValue();
                    } else {
                        flowStep = null;
                    }
                    int flowStepIndex;
                    if (flowStep == null) {
                        flowStepIndex = -1;
                    } else {
                        flowStepIndex = FlowStepSwitchMap.$SwitchMap$app$FlowStep[flowStep.ordinal()];
                    }
                    if (flowStepIndex != 1) {
                        if (flowStepIndex != 2) {
                            if (flowStepIndex != 3) {
                                return;
                            }
                            // Step value 3 opens SendDataActivity. router and flow are checked
                            // with throwUninitializedPropertyAccessException, which throws when
                            // they are unset. The document step extra is null when there is no
                            // view model.
                            SessionApi router = activity.router;
                            if (router == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("router");
                                throw null;
                            }
                            Flow flow = activity.flow;
                            if (flow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("flow");
                                throw null;
                            }
                            CaptureViewModel captureViewModel = activity.viewModel;
                            GaltalorDocumentStep sendDocType = captureViewModel != null ? captureViewModel.documentStep : documentStep;
                            BehaviorItem behaviorItems = activity.behaviorItems;
                            Intent intent = new Intent((FlowManagerActivity) router.activity, SendDataActivity.class);
                            intent.putExtra("send_flow", flow);
                            intent.putExtra("send_doc_type", sendDocType);
                            intent.putExtra("behavior_items", behaviorItems);
                            ((ActivityResultLauncher) router.launcher).launch(intent);
                        } else {
                            SessionApi router = activity.router;
                            if (router == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("router");
                                throw null;
                            }
                            FlowManagerActivity routerActivity = (FlowManagerActivity) router.activity;
                            ActivityResultLauncher startForResult = (ActivityResultLauncher) router.launcher;
                            // Step value 2 starts liveness. The LivenessActivity intent is
                            // launched directly when the liveness tutorial setting is false.
                            // Otherwise it is wrapped as the capture_intent extra of a
                            // TutorialActivity intent, which is launched instead.
                            boolean tutorialBefore = TutorialSettings.livenessTutorial;
                            Intent tutorialIntent = new Intent(routerActivity, TutorialActivity.class);
                            Flow flow = Flow.LIVENESS;
                            Intent livenessIntent = new Intent(routerActivity, LivenessActivity.class).putExtra("flow", flow)
                                    .putExtra("call_type", CallType.INDIVIDUAL.id).putExtra("has_tutorial_before", tutorialBefore);
                            tutorialIntent.putExtra("capture_intent", livenessIntent);
                            tutorialIntent.putExtra("document_type", DocumentType.LIVENESS_FRAME_SERIOUS.ordinal());
                            tutorialIntent.putExtra("requestCode", 7);
                            tutorialIntent.putExtra("call_type", CallType.INDIVIDUAL.id);
                            tutorialIntent.putExtra("flow", Flow.LIVENESS.ordinal());
                            startForResult.launch(!tutorialBefore ? livenessIntent : tutorialIntent);
                        }
                    } else {
                        SessionApi router = activity.router;
                        if (router == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("router");
                            throw null;
                        }
                        CaptureViewModel captureViewModel = activity.viewModel;
                        if (captureViewModel != null) {
                            documentStep = captureViewModel.documentStep;
                        }
                        // Step value 1 opens a document screen chosen by the step's table value.
                        // Values 1 to 4 open digital upload for CRLV, CNH, TYPIFIED and
                        // PROOF_OF_ADDRESS, 5 opens it with GENERIC, and anything else opens
                        // camera capture with Flow.DOC. Example: a step whose table value is 3
                        // launches digital upload with TYPIFIED.
                        if (documentStep != null) {
                            stepIndex = DocumentStepSwitchMap.$SwitchMap$app$GaltalorDocumentStep[documentStep.ordinal()];
                        }
                        FlowManagerActivity routerActivity = (FlowManagerActivity) router.activity;
                        ActivityResultLauncher startForResult = (ActivityResultLauncher) router.launcher;
                        if (stepIndex != 1) {
                            if (stepIndex != 2) {
                                if (stepIndex != 3) {
                                    if (stepIndex != 4) {
                                        if (stepIndex != 5) {
                                            // Also reached when documentStep is null and stepIndex
                                            // stayed -1; in that case checkNotNull throws instead
                                            // of building an intent.
                                            Intrinsics.checkNotNull(documentStep);
                                            startForResult.launch(DocumentCaptureIntents.create(routerActivity, documentStep, Flow.DOC));
                                        } else {
                                            startForResult.launch(DigitalDocumentIntents.create(routerActivity, docType));
                                        }
                                    } else {
                                        docType = DocumentType.PROOF_OF_ADDRESS;
                                        startForResult.launch(DigitalDocumentIntents.create(routerActivity, docType));
                                    }
                                } else {
                                    docType = DocumentType.TYPIFIED;
                                    startForResult.launch(DigitalDocumentIntents.create(routerActivity, docType));
                                }
                            } else {
                                docType = DocumentType.CNH;
                                startForResult.launch(DigitalDocumentIntents.create(routerActivity, docType));
                            }
                        } else {
                            docType = DocumentType.CRLV;
                            startForResult.launch(DigitalDocumentIntents.create(routerActivity, docType));
                        }
                    }
                    // Only the three launching branches reach this line; an unset router or flow
                    // throws before it.
                    activity.firstResume = true;
                    return;
                }
            case 10:
                {
                    ComponentActivity activity = (OnboardingManagerActivity) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 11:
                {
                    Function0 onClick = (Function0) target;
                    // Kind 11 lets a caller attach a plain Kotlin callback without a dedicated
                    // target type.
                    onClick.invoke();
                    return;
                }
            case 12:
                {
                    ComponentActivity activity = (TutorialDigitalActivity) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 13:
                {
                    ComponentActivity activity = (DigitalDocumentUploadActivity) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            default:
                {
                    ManualDocumentCaptureActivity activity = (ManualDocumentCaptureActivity) target;
                    // flag makes the shutter fire once. It is set before the camera is read, stays
                    // set even when cameraView is null, and this handler never clears it, so later
                    // clicks do nothing.
                    if (!activity.flag) {
                        activity.flag = true;
                        CameraView cameraView = (CameraView) activity.cameraView.get();
                        if (cameraView != null) {
                            cameraView.takePicture();
                        }
                    }
                    return;
                }
        }
    }
}
