/*
 * View model holding the two use cases for sending liveness files and saving file keys. It also
 * has observable holders for upload state, result and events, plus an item list and counters for
 * tracking progress. State starts as UploadState.LOADING and result as null. The counters start at
 * zero, completed at false, and status and handler at null.
 */
package app.document.ui;

import android.os.Handler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.upload.model.UploadStatus;

public final class LivenessUploadViewModel extends androidx.lifecycle.ViewModel {
    public final UploadLivenessFilesToProviderUseCase uploadLivenessFilesToProviderUseCase;
    public final SaveFileKeyUseCase saveFileKeyUseCase;
    public final androidx.lifecycle.MutableLiveData<UploadState> state;
    public final androidx.lifecycle.MutableLiveData<Object> result;
    public final androidx.lifecycle.MutableLiveData<Object> mutableEvents;
    public final androidx.lifecycle.MutableLiveData<Object> events;
    public final ArrayList items;
    public boolean completed;
    public int stepCount;
    public int position;
    public int total;
    public UploadStatus status;
    public Handler handler;

    public LivenessUploadViewModel(UploadLivenessFilesToProviderUseCase uploadLivenessFilesToProviderUseCase, SaveFileKeyUseCase saveFileKeyUseCase) {
        super();
        Intrinsics.checkNotNullParameter(uploadLivenessFilesToProviderUseCase, "uploadLivenessFilesToProviderUseCase");
        Intrinsics.checkNotNullParameter(saveFileKeyUseCase, "saveFileKeyUseCase");
        this.uploadLivenessFilesToProviderUseCase = uploadLivenessFilesToProviderUseCase;
        this.saveFileKeyUseCase = saveFileKeyUseCase;
        this.state = new androidx.lifecycle.MutableLiveData<>(UploadState.LOADING);
        this.result = new androidx.lifecycle.MutableLiveData<>(null);
        // mutableEvents starts with no value, unlike state and result, and events is the very same
        // object, so anything posted through one is seen through the other.
        this.mutableEvents = new androidx.lifecycle.MutableLiveData<>();
        // Exposed view of the same holder.
        this.events = this.mutableEvents;
        this.items = new ArrayList<>();
    }
}
