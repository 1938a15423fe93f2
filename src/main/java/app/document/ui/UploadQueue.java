/*
 * Maintains the payload list held by the repository's PayloadStore. addLivenessFiles turns file
 * keys into numbered liveness payloads, runs the list through removeAll with a
 * MatchingPayloadFilter built from their subcategory and tag, then appends them all. addDocument
 * appends one document page. It appends directly when the page is the opposite side of a page
 * already queued, and otherwise runs the list through DocumentRemovalFilter first. Both methods
 * edit the shared list in place, so every holder of the same repository sees the result.
 */
package app.document.ui;

import capture.DocumentSource;
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;
import documents.DocumentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadQueue {
    public final DocumentRepository repository;

    public UploadQueue(DocumentRepository repository) {
        this.repository = repository;
    }

    /**
     * Each key becomes one liveness payload carrying docType and the key's position in fileKeys,
     * so keys [a, b] produce payloads indexed 0 and 1, in that order.
     */
    public final void addLivenessFiles(List fileKeys, DocumentType docType) {
        DocumentRepository repository = this.repository;
        ArrayList payloads = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(fileKeys, 10));
        Iterator iterator = fileKeys.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // index only turns negative after int overflow, which leads to throwIndexOverflow and a thrown
            // exception instead of a payload with a negative position.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String fileKey = (String) item;
            payloads.add(GaltalorPayload.Companion.getLivenessPayload(docType, fileKey, index));
            index = nextIndex;
        }
        PayloadStore store = repository.payloadStore;
        // The filter values come from the first of the new payloads, not from the queue. The
        // filter runs before addAll, so the new payloads are never tested by it.
        GaltalorPayload.SubCategory subCategory = ((GaltalorPayload) kotlin.collections.CollectionsKt.first(payloads)).getSubCategory();
        GaltalorPayload.Tag tag = ((GaltalorPayload) kotlin.collections.CollectionsKt.first(payloads)).getTag();
        ArrayList queue = store.payloads;
        kotlin.collections.CollectionsKt.removeAll(queue, new MatchingPayloadFilter(subCategory, tag));
        queue.addAll(payloads);
    }

    /**
     * Only DOCUMENT-category entries of the queue take part in deciding whether the new page
     * completes a front/back pair.
     */
    public final void addDocument(DocumentType docType, DocumentSource source, String fileKey) {
        DocumentRepository repository = this.repository;
        GaltalorPayload documentPayload = GaltalorPayload.Companion.getDocumentPayload(docType, source, fileKey);
        PayloadStore store = repository.payloadStore;
        ArrayList queue = store.payloads;
        ArrayList<GaltalorPayload> documents = new ArrayList();
        for (Object element : queue) {
            if (((GaltalorPayload) element).getCategory() == GaltalorPayload.Category.DOCUMENT) {
                documents.add((GaltalorPayload) element);
            }
        }
        ArrayList<GaltalorPayload.SubCategory> subCategories = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(documents, 10));
        for (GaltalorPayload document : documents) {
            subCategories.add(document.getSubCategory());
        }
        // Example: with a DOCUMENT payload of subcategory S and tag FRONT queued, adding S with
        // tag BACK appends and returns here. Adding S with FRONT again, or any tag other than
        // FRONT or BACK, falls through to the filter path below.
        if (subCategories.contains(documentPayload.getSubCategory())) {
            ArrayList<GaltalorPayload> samePage = new ArrayList();
            for (GaltalorPayload element : documents) {
                if (element.getSubCategory() == documentPayload.getSubCategory()) {
                    samePage.add(element);
                }
            }
            if (!samePage.isEmpty()) {
                // The opposite side of an already queued page is appended without pruning the queue.
                for (GaltalorPayload existing : samePage) {
                    if ((existing.getTag() == GaltalorPayload.Tag.FRONT && documentPayload.getTag() == GaltalorPayload.Tag.BACK) || (existing.getTag() == GaltalorPayload.Tag.BACK && documentPayload.getTag() == GaltalorPayload.Tag.FRONT)) {
                        queue.add(documentPayload);
                        return;
                    }
                }
            }
        }
        // Reached when no queued document of this subcategory holds the opposite side. The new
        // payload is appended only after the filter has run, so the filter never tests it.
        kotlin.collections.CollectionsKt.removeAll(queue, DocumentRemovalFilter.INSTANCE);
        queue.add(documentPayload);
    }
}
