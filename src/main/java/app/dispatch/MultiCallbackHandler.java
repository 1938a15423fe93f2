/*
 * Routes many unrelated callback interfaces through one class: the constructor fixes an integer
 * kind and a target object, and each callback casts target to the type its behaviour needs,
 * switching on kind where a method serves more than one behaviour. The behaviours are a gzip JSON
 * upload of a log batch, activity results for the document upload and multi-step verification
 * screens, a key-event reply, LiveData observers, SQLite transactions over an event store, a
 * platform-channel method dispatcher, Task completion replies, document image-quality results and
 * parsing of a registration response bundle. sendRequest, send, onCall, onFailure and then ignore
 * kind and always cast target to one type. The creator must pair kind and target correctly,
 * because a mismatch only fails as a ClassCastException when the callback fires.
 */
package app.dispatch;

import util.ErrorWrapper;
import util.IntentExtras;
import common.SdkLogger;
import util.TransportLog;

import sdk.bridge.RegistrationRpc;
import sdk.bridge.CloseUtil;

import keyevent.KeyEventResponder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import tasks.TaskState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import support.IntentJob;
import support.MetricsBuilder;
import support.WakefulIntents;

import app.document.ui.DigitalDocumentFeedback;
import app.document.ui.DigitalDocumentItem;
import app.document.ui.DocumentQualityChecker;
import app.document.ui.DocumentRegistry;
import app.document.ui.DocumentTypeMapper;
import app.document.ui.DocumentUploadFragment;
import app.document.ui.DocumentsUploadTask;
import app.document.ui.CaptureViewModel;
import app.document.ui.FlowStep;
import app.document.ui.FlowStepMappings;
import app.document.ui.LoadingState;
import app.document.ui.UploadViewModel;
import app.document.ui.PrintedDocumentsUploadTask;
import app.document.ui.ScanResultListener;
import app.document.ui.StateChangeHandler;

import app.ui.callback.UiCallbackHandler;

import flow.Flow;
import flow.CallType;

import documents.BehaviorItem;
import documents.DocumentType;

import capture.DocumentSource;

import common.ValuePair;
import holders.ViewBindingHolder;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import channels.ChannelCall;
import channels.ChannelHandler;
import messaging.MessageReply;

import replies.CallResult;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import cct.TransportBackend;
import cct.UploadRequest;
import cct.UploadResponse;

import jsonencoding.EncoderConfig;
import jsonencoding.JsonStreamEncoder;
import jsonencoding.ValueHolder;

import cctmodel.LogBatch;
import cctmodel.LogResponse;

import com.google.firebase.encoders.EncodingException;

import metrics.DropReason;

import eventstore.SqliteEventStore;

import functions.LocationUpdater;
import functions.StoreFunction;

import scheduling.MetricsUploader;
import scheduling.WorkInitializer;

import transportmodel.TransportTarget;

import sqlfunctions.SqlFunction;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;

import errors.LocationErrors;

import security.SecureEnvironmentInstaller;

import C3.ApiClient;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;

import location.LastLocationRequest;

import hostapi.DetailsResult;
import hostapi.StatusResult;
import hostapi.TaskReply;

import logging.LogLevel;

import com.google.android.gms.common.internal.Preconditions;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import co.galtalor.corelib.IqCallback;
import co.galtalor.corelib.IqResult;
import co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view.MultiStepVerificationActivity;
import co.galtalor.sdk.core.common_views.flow.manager.presentation.views.FlowManagerActivity;
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity;

import com.selrivan.zareensemijoias.MainActivity;
import com.selrivan.zareensemijoias.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs and
 * {@code target} holds the object that behaviour works on.
 */
public final class MultiCallbackHandler implements ChannelHandler, OnCompleteListener<Object>, OnSuccessListener<Object>, OnFailureListener, Continuation<Object, Object>, MessageReply, Observer<Object>, ActivityResultCallback, IqCallback, SynchronizationGuard.CriticalSection<Object> {

    /**
     * Selects the branch in each switching method. Numbers that a switch does not list fall to its
     * default branch. For example, onComplete treats anything other than 1, 7, 8 or 9 as a
     * TaskReply target.
     */
    public final int kind;
    /**
     * The object the selected behaviour acts on. Its runtime type must match what the branch for
     * kind casts it to, and in send it is itself a MultiCallbackHandler.
     */
    public final Object target;

    /**
     * Nothing here checks that kind and target fit together. The cast in the callback is the only
     * check.
     */
    public MultiCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Posts the batch as gzip-compressed JSON. Connection failures are reported as 500,
     * encoding failures as 400.
     */
    public UploadResponse sendRequest(Object obj) throws IOException {
        // Ignores kind. The target must be the TransportBackend that supplies the read timeout and
        // the encoder configuration, and the request supplies the URL, the optional API key and
        // the batch.
        UploadRequest request = (UploadRequest) obj;
        TransportBackend backend = (TransportBackend) this.target;
        URL url = request.url;
        String tag = "TRuntime.".concat("CctTransportBackend");
        // The message is built only when Log.INFO is enabled for this tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend, so only the read side is configurable per backend.
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the status check
        // below and is returned to the caller together with its Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // The request body is sent gzip-compressed. Asking for gzip in Accept-Encoding is why the
        // response stream is decompressed conditionally further down.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is added only when the request carries one. A null key sends the
        // request without it.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Resources close in reverse order, so the GZIPOutputStream closes first and writes its
        // trailer before the connection stream closes. The body is therefore complete before
        // getResponseCode runs.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            ValueHolder encoderHolder = backend.encoder;
            LogBatch batch = request.batch;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderConfig config = (EncoderConfig) encoderHolder.value;
            // A fresh encoder is built for every request from the backend's shared configuration,
            // which holds the object encoders, the value encoders, the fallback encoder and the
            // null-skipping flag.
            JsonStreamEncoder encoder = new JsonStreamEncoder(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encoder.add(batch);
            encoder.finish();
            // Flushing pushes the buffered JSON characters into the gzip stream before the try
            // block closes it. The writer itself is never closed, so without this flush the tail
            // of the JSON could be lost.
            encoder.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new UploadResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new UploadResponse(400, null, 0L);
        }
        // Failures from this point on, such as a read timeout, are not caught here and propagate
        // to the caller as IOException.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // The three redirect codes return the Location header as the new URL, and the body is not
        // read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new UploadResponse(responseCode, new URL(location), 0L);
        }
        // Any status other than 200 and the redirects is returned as-is with no body parsing. For
        // example, a 503 yields UploadResponse(503, null, 0).
        if (responseCode != 200) {
            return new UploadResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // Only nextRequestMillis is taken from the parsed LogResponse and passed back with the
            // 200 status.
            long nextRequestMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestMillis;
            return new UploadResponse(responseCode, null, nextRequestMillis);
        }
    }

    /**
     * Kind 18 handles a picked document Uri for DocumentUploadFragment, and kind 21 handles a
     * MultiStepVerificationActivity result. Every other kind goes to the default branch, which
     * advances the FlowManagerActivity step. case 21 sits after default in the source, but Java
     * matches cases by value, so the order has no effect.
     */
    @Override
    public final void onActivityResult(Object obj) {
        // COMPLETE is used both in the next-step choice and as the flow extra of the feedback
        // intent in case 21.
        Flow flow = Flow.COMPLETE;
        // Stays -1 when there is no current step, and -1 selects FlowStep.COMPLETE in the
        // next-step choice below.
        int stepIndex = -1;
        Object obj2 = this.target;
        switch (this.kind) {
            case 18:
                Uri uri = (Uri) obj;
                DocumentUploadFragment documentUploadFragment = (DocumentUploadFragment) obj2;
                Intrinsics.checkNotNullParameter(documentUploadFragment, "this$0");
                // A null Uri means nothing was picked, and the fragment is left untouched.
                if (uri != null) {
                    Context fragmentContext = documentUploadFragment.getContext();
                    ContentResolver contentResolver = null;
                    // A detached fragment has no context, so contentResolver and the cursor stay
                    // null and nothing is updated. CloseUtil.closeAfter is still called with the
                    // null cursor.
                    Context applicationContext = fragmentContext != null ? fragmentContext.getApplicationContext() : null;
                    if (applicationContext != null) {
                        contentResolver = applicationContext.getContentResolver();
                    }
                    Cursor cursor = contentResolver != null ? contentResolver.query(uri, null, null, null, null, null) : null;
                    try {
                        // Only the first row is read. An empty cursor leaves imageUri, extraText
                        // and requestCode unchanged and does not open the upload flow.
                        if (cursor != null && cursor.moveToFirst()) {
                            documentUploadFragment.imageUri = uri;
                            // getColumnIndexOrThrow throws IllegalArgumentException when the
                            // provider has no _display_name column, whereas _size is looked up
                            // with getColumnIndex. The size value is stored in requestCode and
                            // passed on as the third argument of the DigitalDocumentItem.
                            documentUploadFragment.extraText = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                            documentUploadFragment.requestCode = cursor.getInt(cursor.getColumnIndex("_size"));
                            documentUploadFragment.openUploadFlow(new DigitalDocumentItem(documentUploadFragment.imageUri, documentUploadFragment.extraText, documentUploadFragment.requestCode, documentUploadFragment.documentType));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseUtil.closeAfter(cursor, th);
                        }
                    }
                    // The normal path closes the cursor here, because the catch-and-finally above
                    // runs only when something was thrown.
                    CloseUtil.closeAfter(cursor, null);
                    return;
                }
                return;
            default:
                androidx.activity.result.ActivityResult resultData = (androidx.activity.result.ActivityResult) obj;
                FlowManagerActivity flowManagerActivity = (FlowManagerActivity) obj2;
                Intrinsics.checkNotNullParameter(flowManagerActivity, "this$0");
                Intrinsics.checkNotNullParameter(resultData, "result");
                int resultCode = resultData.getResultCode();
                CaptureViewModel flowViewModel;
                // Result codes 8, 10, 120 and 140 advance the flow. Code 120 additionally sets
                // this activity's result to 111 with the returned data. Every other code, and a
                // null view model, returns without changing the step.
                if (resultCode != 8) {
                    if (resultCode != 10) {
                        if (resultCode != 120) {
                            if (resultCode != 140) {
                                return;
                            }
                            flowViewModel = flowManagerActivity.viewModel;
                            if (flowViewModel == null) {
                                return;
                            }
                        } else {
                            flowManagerActivity.setResult(111, resultData.getData());
                            flowViewModel = flowManagerActivity.viewModel;
                            if (flowViewModel == null) {
                                return;
                            }
                        }
                    } else {
                        flowViewModel = flowManagerActivity.viewModel;
                        if (flowViewModel == null) {
                            return;
                        }
                    }
                } else {
                    flowViewModel = flowManagerActivity.viewModel;
                    if (flowViewModel == null) {
                        return;
                    }
                }
                // Move on to the step that follows the current one and persist it.
                androidx.lifecycle.MutableLiveData stepData = flowViewModel.stepState;
                FlowStep currentStep = (FlowStep) stepData.getValue();
                if (currentStep != null) {
                    // The switch-map table turns the current step's ordinal into 1, 2 or another
                    // value, which the next line uses to choose the next step.
                    stepIndex = FlowStepMappings.$SwitchMap$app$document$ui$FlowStep[currentStep.ordinal()];
                }
                // A mapped value of 1 gives LIVENESS_STEP when the view model's flow is COMPLETE
                // and SEND_STEP otherwise. A value of 2 gives SEND_STEP, and anything else,
                // including -1 for a null step, gives COMPLETE.
                FlowStep nextStep = stepIndex != 1 ? stepIndex != 2 ? FlowStep.COMPLETE : FlowStep.SEND_STEP : flowViewModel.flow == flow ? FlowStep.LIVENESS_STEP : FlowStep.SEND_STEP;
                stepData.setValue(nextStep);
                // The new step is also stored in savedState under STATE_KEY, so the saved copy
                // matches the LiveData value just set.
                flowViewModel.savedState.set("STATE_KEY", stepData.getValue());
                return;
            case 21:
                androidx.activity.result.ActivityResult stepResult = (androidx.activity.result.ActivityResult) obj;
                MultiStepVerificationActivity multiStepVerificationActivity = (MultiStepVerificationActivity) obj2;
                Intrinsics.checkNotNullParameter(multiStepVerificationActivity, "this$0");
                Intrinsics.checkNotNullParameter(stepResult, "result");
                int stepResultCode = stepResult.getResultCode();
                // -1 is Activity.RESULT_OK and leads to upload or printed-document handling. Code
                // 5 registers a digital document from the payload extra, code 6 forwards the
                // result and finishes, and other codes are ignored.
                if (stepResultCode != -1) {
                    if (stepResultCode == 5) {
                        Intent payloadIntent = stepResult.getData();
                        // A missing data intent or a missing payload extra registers nothing.
                        GaltalorPayload galtalorPayload = payloadIntent != null ? IntentExtras.getParcelable(payloadIntent, "galtalor_payload", GaltalorPayload.class) : null;
                        if (galtalorPayload != null) {
                            DocumentType subCategoryType = DocumentTypeMapper.fromSubCategory(galtalorPayload.getSubCategory());
                            DocumentSource documentSource = DocumentSource.DIGITAL;
                            // Each DocumentRegistry entry pairs a document type with its source.
                            // This shared list is what the upload branch later reads back.
                            DocumentRegistry.documents.add(new ValuePair(subCategoryType, documentSource));
                        }
                    } else if (stepResultCode == 6) {
                        multiStepVerificationActivity.setResult(6, stepResult.getData());
                        multiStepVerificationActivity.finish();
                    }
                } else {
                    Intent typeIntent = stepResult.getData();
                    // When the data intent exists but lacks document_type, the GENERIC ordinal is
                    // used, so documentTypeIndex is null only when no data intent came back.
                    Integer documentTypeIndex = typeIntent != null ? Integer.valueOf(typeIntent.getIntExtra("document_type", DocumentType.GENERIC.ordinal())) : null;
                    ViewBindingHolder uploadViewModel = multiStepVerificationActivity.uploadViewModel;
                    if (documentTypeIndex == null) {
                        ArrayList registeredDocuments = DocumentRegistry.documents;
                        // CollectionsKt.last throws NoSuchElementException on an empty list, so at
                        // least one document must already be registered when this branch runs.
                        if (((ValuePair) CollectionsKt.last(registeredDocuments)).second == DocumentSource.PRINTED) {
                            ((UploadViewModel) uploadViewModel.get()).hasPrintedDocument.setValue(Boolean.TRUE);
                        }
                        UploadViewModel multiStepViewModel = (UploadViewModel) uploadViewModel.get();
                        // Keeps only the DocumentType half of each registered pair, in
                        // registration order. The initial capacity is the list size, or 10 when
                        // the size is unknown.
                        ArrayList documentTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(registeredDocuments, 10));
                        Iterator it = registeredDocuments.iterator();
                        while (it.hasNext()) {
                            documentTypes.add(((ValuePair) it.next()).first);
                        }
                        BehaviorItem behaviorItem = multiStepVerificationActivity.getBehaviorItem();
                        multiStepViewModel.getClass();
                        // hasPrintedDocument, which may have just been set from the last
                        // registered entry, chooses between the printed-documents task and the
                        // plain documents task. Both tasks receive the same type list and
                        // behaviour item.
                        if (Intrinsics.areEqual(multiStepViewModel.hasPrintedDocument.getValue(), Boolean.TRUE)) {
                            LoadingState loadingState = LoadingState.INSTANCE;
                            MutableLiveData uiState = multiStepViewModel.uploadResult;
                            Intrinsics.checkNotNullParameter(uiState, "<this>");
                            // LoadingState is posted before the coroutine starts, so observers see
                            // loading first. postValue delivers the value on the main thread
                            // later, not immediately.
                            uiState.postValue(loadingState);
                            // Launched in viewModelScope, so the upload coroutine is cancelled
                            // when the view model is cleared.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(multiStepViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrintedDocumentsUploadTask(multiStepViewModel, behaviorItem, documentTypes, null));
                        } else {
                            LoadingState loadingState2 = LoadingState.INSTANCE;
                            MutableLiveData uiState2 = multiStepViewModel.uploadResult;
                            Intrinsics.checkNotNullParameter(uiState2, "<this>");
                            uiState2.postValue(loadingState2);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(multiStepViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentsUploadTask(multiStepViewModel, behaviorItem, documentTypes, null));
                        }
                    } else {
                        ((UploadViewModel) uploadViewModel.get()).hasPrintedDocument.setValue(Boolean.TRUE);
                        // The index comes straight from the extra. A value outside
                        // DocumentType.values() throws ArrayIndexOutOfBoundsException before
                        // anything is registered, although hasPrintedDocument has already been
                        // set.
                        DocumentType printedType = DocumentType.values()[documentTypeIndex.intValue()];
                        DocumentSource printedSource = DocumentSource.PRINTED;
                        Intrinsics.checkNotNullParameter(printedType, "docType");
                        DocumentRegistry.documents.add(new ValuePair(printedType, printedSource));
                        DigitalDocumentFeedback digitalDocumentFeedback = DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE;
                        Intrinsics.checkNotNullParameter(digitalDocumentFeedback, "digitalDocumentFeedback");
                        // The feedback screen always receives the GENERIC type, PRINTED input,
                        // INDIVIDUAL call type and null file key, payload and token, whatever
                        // printedType was registered.
                        Intent intent = new Intent(multiStepVerificationActivity, DigitalDocumentFeedbackActivity.class);
                        intent.putExtra("flow", flow);
                        intent.putExtra("document_type", DocumentType.GENERIC.ordinal());
                        intent.putExtra("input_type", DocumentSource.PRINTED.ordinal());
                        intent.putExtra("file_key", (String) null);
                        intent.putExtra("galtalor_payload", (Parcelable) null);
                        intent.putExtra("call_type", CallType.INDIVIDUAL.id);
                        intent.putExtra("digital_document_feedback", (Parcelable) digitalDocumentFeedback);
                        intent.putExtra("galtalor_token", (String) null);
                        multiStepVerificationActivity.startActivity(intent);
                    }
                }
                return;
        }
    }

    @Override
    public final void send(Object message) {
        boolean handled = false;
        if (message != null) {
            try {
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) ((MultiCallbackHandler) this.target).target).onKeyEventHandled(handled);
    }

    /**
     * Every branch forwards the value to the target's invoke. Kind 17 casts the target to
     * StateChangeHandler, and all other kinds cast it to UiCallbackHandler.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 16:
                ((UiCallbackHandler) this.target).invoke(obj);
                return;
            case 17:
                ((StateChangeHandler) this.target).invoke(obj);
                return;
            case 18:
            case 19:
            case 20:
            case 21:
            case 24:
            default:
                ((UiCallbackHandler) this.target).invoke(obj);
                return;
            case 22:
                ((UiCallbackHandler) this.target).invoke(obj);
                return;
            case 23:
                ((UiCallbackHandler) this.target).invoke(obj);
                return;
        }
    }

    /**
     * Each branch wraps its database work in its own transaction. setTransactionSuccessful runs
     * only after the work completes, so an exception reaches endTransaction without it and the
     * changes are rolled back.
     */
    @Override
    public final Object execute() {
        Object obj;
        Object obj2 = this.target;
        switch (this.kind) {
            case 25:
                SqliteEventStore metricsStore = (SqliteEventStore) obj2;
                metricsStore.getClass();
                // The builder starts with an empty log-source list, null time window and global
                // metrics, and an empty namespace. StoreFunction fills it, together with the map,
                // from the dropped-event rows.
                MetricsBuilder builder = new MetricsBuilder();
                builder.timeWindow = null;
                builder.logSources = new ArrayList<>();
                builder.globalMetrics = null;
                builder.appNamespace = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase metricsDatabase = metricsStore.getDatabase();
                metricsDatabase.beginTransaction();
                try {
                    // The cursor result is whatever StoreFunction produces for the builder and
                    // map. It is returned only after the transaction is marked successful.
                    obj = SqliteEventStore.tryWithCursor(metricsDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new StoreFunction(metricsStore, hashMap, builder));
                    metricsDatabase.setTransactionSuccessful();
                    return obj;
                } finally {
                    metricsDatabase.endTransaction();
                }
            case 26:
                // Count events older than the maximum age as dropped, then delete them.
                SqliteEventStore eventStore = (SqliteEventStore) obj2;
                // Example: clock time 1,000,000 ms with maxAgeMillis 600,000 gives a cutoff of
                // 400,000, so every event with timestamp_ms below 400,000 is counted and then
                // deleted.
                long cutoff = eventStore.clock.getTime() - eventStore.config.maxAgeMillis;
                SQLiteDatabase eventDatabase = eventStore.getDatabase();
                eventDatabase.beginTransaction();
                try {
                    String[] selectionArgs = {String.valueOf(cutoff)};
                    // One row per transport_name. Column 0 is that transport's count, which is
                    // recorded with the MESSAGE_TOO_OLD reason.
                    Cursor rawQuery = eventDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs);
                    try {
                        while (rawQuery.moveToNext()) {
                            int count = rawQuery.getInt(0);
                            String transportName = rawQuery.getString(1);
                            eventStore.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        rawQuery.close();
                    }
                    // The delete reuses the same cutoff argument inside the same transaction, so
                    // the rows removed are the ones just counted. The returned Integer is the
                    // number of deleted rows.
                    obj = Integer.valueOf(eventDatabase.delete("events", "timestamp_ms < ?", selectionArgs));
                    eventDatabase.setTransactionSuccessful();
                    return obj;
                } finally {
                    eventDatabase.endTransaction();
                }
            case 27:
                MetricsUploader uploader = (MetricsUploader) obj2;
                SqliteEventStore uploadStore = uploader.metricsStore;
                SQLiteDatabase uploadDatabase = uploadStore.getDatabase();
                uploadDatabase.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping last_metrics_upload_ms happen in
                    // one transaction, so either both apply or neither does.
                    uploadDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    uploadDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + uploadStore.clock.getTime()).execute();
                    uploadDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    uploadDatabase.endTransaction();
                }
            default:
                // Reads the transport targets through SqlFunction inside a store transaction, then
                // schedules each one with attempt number 1 and false as the third argument.
                WorkInitializer initializer = (WorkInitializer) obj2;
                Iterator it = initializer.store.runInTransaction(new SqlFunction()).iterator();
                while (it.hasNext()) {
                    initializer.scheduler.schedule((TransportTarget) it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * Ignores kind. The target must be MainActivity. Each recognised method either answers result
     * directly or launches a main-dispatcher coroutine task that is handed result, and an
     * unrecognised method is answered with notImplemented.
     */
    @Override
    public final void onCall(final ChannelCall call, final CallResult result) {
        MainActivity mainActivity = (MainActivity) this.target;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        if (Intrinsics.areEqual(method, "startSecureEnvironment")) {
            Context applicationContext = mainActivity.getApplicationContext();
            SecureEnvironmentInstaller installer = new SecureEnvironmentInstaller();
            installer.activity = mainActivity;
            installer.context = applicationContext;
            installer.accessToken = applicationContext.getString(R.string.acessToken);
            // parseInt runs before the try block, so a non-numeric env string throws out of onCall
            // and no start task is launched.
            installer.environment = Integer.parseInt(applicationContext.getString(R.string.env));
            try {
                // An IllegalArgumentException from install is only logged. The start task below is
                // still launched in that case.
                installer.install();
            } catch (IllegalArgumentException unused) {
                Log.d(mainActivity.LOG_TAG, "installer failed");
            }
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecureEnvironmentStartTask(result, mainActivity, null));
            return;
        } else if (Intrinsics.areEqual(method, "verificaModoDev")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DevModeCheckTask(result, mainActivity, null));
            return;
        } else if (Intrinsics.areEqual(method, "checkSafeEnvironment")) {
            // Answered immediately with false, and no task is launched.
            result.success(Boolean.FALSE);
            return;
        } else if (Intrinsics.areEqual(method, "init")) {
            // Each init call replaces the activity's ApiClient with a new one bound with null,
            // then replies null.
            mainActivity.transaction = new ApiClient(mainActivity);
            mainActivity.transaction.bind(null);
            result.success(null);
            return;
        } else if (Intrinsics.areEqual(method, "initAutoKeyagree")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AutoKeyAgreeTask(result, mainActivity, null));
            return;
        } else if (Intrinsics.areEqual(method, "getStatus")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusQueryTask(result, mainActivity, null));
            return;
        } else if (Intrinsics.areEqual(method, "getPermissions")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermissionsQueryTask(result, mainActivity, null));
            return;
        } else if (Intrinsics.areEqual(method, "configTap")) {
            // configTap and payment also receive the call itself, so their tasks can read its
            // arguments. The other tasks get only result and the activity.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TapConfigTask(mainActivity, call, result, null));
            return;
        } else if (Intrinsics.areEqual(method, "verificaAndroidID")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AndroidIdCheckTask(result, mainActivity, null));
            return;
        } else if (Intrinsics.areEqual(method, "payment")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaymentTask(mainActivity, call, result, null));
            return;
        } else {
            result.notImplemented();
            return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                boolean settingsChecked = task.isSuccessful();
                ValueHolder holder = (ValueHolder) obj;
                // A failed settings task and a null response both report the same error, built
                // from LocationErrors code 3.
                if (!settingsChecked) {
                    String code = LocationErrors.code(3);
                    String description = LocationErrors.description(3);
                    ((CallResult) holder.value).error(code, description, null);
                    return;
                }
                LocationSettingsResponse response = (LocationSettingsResponse) task.getResult();
                if (response != null) {
                    LocationSettingsStates states = response.getLocationSettingsStates();
                    // Reports true when either GPS or network location is usable. Null states
                    // yield false for both, so the reply is false rather than an error.
                    boolean gpsUsable = states != null && states.isGpsUsable();
                    boolean networkUsable = states != null && states.isNetworkLocationUsable();
                    ((CallResult) holder.value).success(Boolean.valueOf(gpsUsable || networkUsable));
                } else {
                    String code = LocationErrors.code(3);
                    String description = LocationErrors.description(3);
                    ((CallResult) holder.value).error(code, description, null);
                }
                return;
            case 7:
                WakefulIntents.complete((Intent) obj);
                return;
            case 8:
                ((IntentJob) obj).completion.setResult(null);
                return;
            case 9:
                ((ScheduledFuture) obj).cancel(false);
                return;
            default:
                boolean succeeded = task.isSuccessful();
                TaskReply taskReply = (TaskReply) obj;
                // On success the task result is inserted at index 0 of the reply's wrapped list,
                // and that list is sent. Kinds 0 to 2 insert null, kind 3 a StatusResult, kind 4 a
                // List and any other kind a DetailsResult.
                if (succeeded) {
                    Object taskResult = task.getResult();
                    switch (taskReply.kind) {
                        case 0: {
                            Void unit = (Void) taskResult;
                            ArrayList wrapped = taskReply.wrapped;
                            wrapped.add(0, null);
                            taskReply.reply.send(wrapped);
                            break;
                        }
                        case 1: {
                            Void unit = (Void) taskResult;
                            ArrayList wrapped = taskReply.wrapped;
                            wrapped.add(0, null);
                            taskReply.reply.send(wrapped);
                            break;
                        }
                        case 2: {
                            Void unit = (Void) taskResult;
                            ArrayList wrapped = taskReply.wrapped;
                            wrapped.add(0, null);
                            taskReply.reply.send(wrapped);
                            break;
                        }
                        case 3: {
                            StatusResult statusResult = (StatusResult) taskResult;
                            ArrayList wrapped = taskReply.wrapped;
                            wrapped.add(0, statusResult);
                            taskReply.reply.send(wrapped);
                            break;
                        }
                        case 4: {
                            List list = (List) taskResult;
                            ArrayList wrapped = taskReply.wrapped;
                            wrapped.add(0, list);
                            taskReply.reply.send(wrapped);
                            break;
                        }
                        default: {
                            DetailsResult detailsResult = (DetailsResult) taskResult;
                            ArrayList wrapped = taskReply.wrapped;
                            wrapped.add(0, detailsResult);
                            taskReply.reply.send(wrapped);
                            break;
                        }
                    }
                } else {
                    // On failure every kind sends the list built by ErrorWrapper from the
                    // exception, and wrapped is not used.
                    Exception exception = task.getException();
                    switch (taskReply.kind) {
                        case 0: {
                            ArrayList errorList = ErrorWrapper.wrap(exception);
                            taskReply.reply.send(errorList);
                            break;
                        }
                        case 1: {
                            ArrayList errorList = ErrorWrapper.wrap(exception);
                            taskReply.reply.send(errorList);
                            break;
                        }
                        case 2: {
                            ArrayList errorList = ErrorWrapper.wrap(exception);
                            taskReply.reply.send(errorList);
                            break;
                        }
                        case 3: {
                            ArrayList errorList = ErrorWrapper.wrap(exception);
                            taskReply.reply.send(errorList);
                            break;
                        }
                        case 4: {
                            ArrayList errorList = ErrorWrapper.wrap(exception);
                            taskReply.reply.send(errorList);
                            break;
                        }
                        default: {
                            ArrayList errorList = ErrorWrapper.wrap(exception);
                            taskReply.reply.send(errorList);
                            break;
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        ((LastLocationRequest) this.target).onError(2);
    }

    @Override
    public final void onFinish(IqResult iqResult) {
        Object obj = this.target;
        switch (this.kind) {
            case 19:
                DocumentQualityChecker checker = (DocumentQualityChecker) obj;
                Intrinsics.checkNotNullParameter(checker, "this$0");
                boolean allIsOk = iqResult.all_is_ok;
                ScanResultListener listener = checker.listener;
                if (allIsOk) {
                    listener.onSuccess(null);
                    return;
                }
                // Each failing flag is logged separately, but only when SdkLogger has a context
                // and its level ordinal is at least 2. Logging does not affect the error reported
                // below.
                if (iqResult.flag_image_geometry_fails) {
                    Context context = SdkLogger.config;
                    if (context != null) {
                        LogLevel level = SdkLogger.logLevel;
                        // Throws if SdkLogger has a context but a null log level.
                        Intrinsics.checkNotNull(level);
                        if (level.ordinal() >= 2) {
                            Log.d("galtalorSdk", "Document Scan: " + context.getString(R.string.scan_log_position));
                        }
                    }
                }
                if (iqResult.flag_image_lightness_fails) {
                    Context context = SdkLogger.config;
                    if (context != null) {
                        LogLevel level = SdkLogger.logLevel;
                        Intrinsics.checkNotNull(level);
                        if (level.ordinal() >= 2) {
                            Log.d("galtalorSdk", "Document Scan: " + context.getString(R.string.scan_log_lightness));
                        }
                    }
                }
                if (iqResult.flag_image_sharpness_fails) {
                    Context context = SdkLogger.config;
                    if (context != null) {
                        LogLevel level = SdkLogger.logLevel;
                        Intrinsics.checkNotNull(level);
                        if (level.ordinal() >= 2) {
                            Log.d("galtalorSdk", "Document Scan: " + context.getString(R.string.scan_log_sharpness));
                        }
                    }
                }
                if (iqResult.flag_image_reflections_fails) {
                    Context context = SdkLogger.config;
                    if (context != null) {
                        LogLevel level = SdkLogger.logLevel;
                        Intrinsics.checkNotNull(level);
                        if (level.ordinal() >= 2) {
                            Log.d("galtalorSdk", "Document Scan: " + context.getString(R.string.scan_log_reflection));
                        }
                    }
                }
                // Exactly one error is reported, in priority order: position, too dark, too
                // bright, sharpness, reflection, then generic. Example: if sharpness and
                // reflections both fail, both are logged but only SHARPNESS_ERROR is sent. A
                // lightness failure with neither the too-dark nor the too-bright flag set ends in
                // GENERIC_ERROR.
                if (iqResult.flag_image_geometry_fails) {
                    listener.onError("POSITION_ERROR");
                    return;
                }
                if (iqResult.flag_this_is_too_dark) {
                    listener.onError("TOO_DARK_ERROR");
                    return;
                }
                if (iqResult.flag_this_is_too_bright) {
                    listener.onError("TOO_BRIGHT_ERROR");
                    return;
                }
                if (iqResult.flag_image_sharpness_fails) {
                    listener.onError("SHARPNESS_ERROR");
                    return;
                } else if (iqResult.flag_image_reflections_fails) {
                    listener.onError("REFLECTION_ERROR");
                    return;
                } else {
                    listener.onError("GENERIC_ERROR");
                    return;
                }
            default:
                ((UiCallbackHandler) obj).invoke(iqResult);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 2:
                LocationSettingsResponse settingsResponse = (LocationSettingsResponse) obj;
                LocationUpdater updater = (LocationUpdater) this.target;
                updater.requestUpdates(updater.request);
                return;
            case 3:
                ((LastLocationRequest) this.target).onLocation((Location) obj);
                return;
            case 14:
                ((Function1) this.target).invoke(obj);
                return;
            case 15:
            default:
                ((Function1) this.target).invoke(obj);
                return;
        }
    }

    /**
     * Turns a finished registration Task into a token string. TaskState must already be complete,
     * or Preconditions throws IllegalStateException, and a canceled task throws
     * CancellationException. Failures, the cancel check and reading the result all happen under
     * the task's lock.
     */
    public final Object then(Task task) throws IOException {
        Object obj = this.target;
        ((RegistrationRpc) obj).getClass();
        TaskState taskState = new TaskState(task);
        synchronized (taskState.lock) {
            Preconditions.checkState(taskState.complete, "Task is not yet complete");
            if (taskState.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            // An IOException is rethrown unchanged so callers can handle I/O errors directly; any
            // other failure is wrapped in RuntimeExecutionException.
            if (IOException.class.isInstance(taskState.exception)) {
                throw IOException.class.cast(taskState.exception);
            }
            Exception exc = taskState.exception;
            if (exc != null) {
                throw new RuntimeExecutionException(exc);
            }
            obj = taskState.result;
        }
        // A null result bundle is reported as SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) obj;
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // registration_id is returned when present, otherwise the unregistered value. If both are
        // absent, the error field decides: RST maps to INSTANCE_ID_RESET, and any other non-null
        // error becomes the IOException message.
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                // A bundle with no token, no unregistered value and no error is logged with a
                // stack trace and then reported as SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }
}
