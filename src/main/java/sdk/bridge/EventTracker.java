// Records the SDK's analytics events in the order they happen.
package sdk.bridge;

import java.util.ArrayList;
import java.util.List;

import app.document.ui.SendEvent;
import documents.DocumentType;

public final class EventTracker {
    /**
     * A public static list that track appends to in call order.
     */
    public static final ArrayList<Object> events = new ArrayList<>();

    public static void track(SendEvent event) {
        events.add(event);
    }

    /**
     * Strips a trailing _FRONT, _BACK or _GENERIC and returns every type with the same base in
     * declaration order, the given one included: RG_BACK gives RG_FRONT, RG_BACK and RG_GENERIC,
     * and CNH gives only CNH.
     */
    public static List<DocumentType> localFilesOf(DocumentType type) {
        String document = type.name().replaceAll("_(FRONT|BACK|GENERIC)$", "");
        List<DocumentType> files = new ArrayList<>();
        for (DocumentType side : DocumentType.values()) {
            if (side.name().replaceAll("_(FRONT|BACK|GENERIC)$", "").equals(document)) {
                files.add(side);
            }
        }
        return files;
    }
}
