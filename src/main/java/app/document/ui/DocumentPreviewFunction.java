/*
 * Zero-argument function bound to a DocumentPreviewActivity, whose behavior is chosen by variant.
 * Variant 0 reads the document type from the activity's intent, loads the stored bitmap for that
 * type and asks GaltaLorNativeCV for its image quality. The answer reaches the activity's
 * DocumentTypificationViewModel through callback handlers. Any other variant builds that view
 * model from five use cases, each over its own repository on the IO dispatcher, through
 * ViewModelProvider and DocumentViewModelFactory.
 */
package app.document.ui;

import android.content.Intent;
import android.graphics.Bitmap;

import co.galtalor.corelib.GaltaLorNativeCV;
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity;

import app.dispatch.MultiCallbackHandler;
import app.ui.callback.UiCallbackHandler;
import common.BitmapConverter;
import common.RepositoryFactory;
import coroutines.AppDispatchers;
import documents.DocumentType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.lifecycle.ViewModelProvider;

public final class DocumentPreviewFunction extends Lambda implements Function0 {

    public final int variant;

    public final DocumentPreviewActivity activity;

    public DocumentPreviewFunction(
            DocumentPreviewActivity activity,
            int variant
    ) {
        super(0);
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (variant) {
            case 0: {
                // Check the image quality of the stored bitmap for the document type from the intent
                DocumentTypificationViewModel verifier = activity.getViewModel();
                Intent intent = activity.getIntent();
                DocumentType documentType;
                if (intent != null) {
                    // The stored int is used as an index into DocumentType values, so an index
                    // outside that array throws ArrayIndexOutOfBoundsException.
                    int typeIndex = intent.getIntExtra("document_type", 20);
                    documentType = DocumentType.values()[typeIndex];
                } else {
                    // Without an intent the quality check is skipped entirely and Unit is still
                    // returned.
                    documentType = null;
                }
                if (documentType != null) {
                    GetBitmapUseCase getBitmapUseCase = verifier.getBitmapUseCase;
                    // The bitmap comes from the local data source of the verifier's repository,
                    // which is where the preview's captured image was saved for this type.
                    Bitmap bitmap = getBitmapUseCase.repository.localDataSource.getBitmap(documentType);
                    DocumentQualityChecker qualityChecker = verifier.imageQualityCheckerLazy.getValue();
                    UiCallbackHandler handler = new UiCallbackHandler(7, verifier);
                    // The native call reports through the callback chain instead of returning a
                    // value, so this branch returns before the quality result is known.
                    GaltaLorNativeCV.getImageQuality(BitmapConverter.toNativeImage(bitmap), new MultiCallbackHandler(20, handler));
                }
                return Unit.INSTANCE;
            }
            default: {
                ImageUploader imageUploader = new ImageUploader(RepositoryFactory.create(activity, AppDispatchers.IO));
                TypifyDocumentUseCase typifyDocumentUseCase = new TypifyDocumentUseCase(RepositoryFactory.create(activity, AppDispatchers.IO));
                // The key is checked after two use cases are built but before the rest, so when it
                // is null no factory or view model is ever created.
                if (RepositoryFactory.authKey == null) {
                    throw new IllegalArgumentException("AuthKey cannot be null");
                }
                GetBitmapUseCase getBitmapUseCase = new GetBitmapUseCase(RepositoryFactory.create(activity, AppDispatchers.IO));
                DeleteLocalFileUseCase deleteLocalFileUseCase = new DeleteLocalFileUseCase(RepositoryFactory.create(activity, AppDispatchers.IO));
                SaveFileKeyUseCase saveFileKeyUseCase = new SaveFileKeyUseCase(RepositoryFactory.create(activity, AppDispatchers.IO));
                // The verifier comes from ViewModelHelper rather than a direct constructor call,
                // so creation goes through DocumentViewModelFactory with the use cases built
                // above.
                DocumentTypificationViewModel verifier = new ViewModelProvider(
                        activity,
                        new DocumentViewModelFactory(
                                activity,
                                imageUploader,
                                typifyDocumentUseCase,
                                getBitmapUseCase,
                                deleteLocalFileUseCase,
                                saveFileKeyUseCase
                        )
                ).get(DocumentTypificationViewModel.class);
                verifier.documentType = DocumentTypeMapper.fromIntent(activity.getIntent());
                return verifier;
            }
        }
    }
}
