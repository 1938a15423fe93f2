/*
 * Maps screen class simple names to step labels, for example DocumentCaptureActivity to
 * DocumentCapture. LinkedHashMap keeps insertion order, so iteration visits the entries in the
 * order listed. A name that is not listed yields null from get.
 */
package app.document.ui;

import java.util.LinkedHashMap;

public abstract class StepNames {
    public static final LinkedHashMap STEP_NAMES;

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        STEP_NAMES = linkedHashMap;
        linkedHashMap.put("FlowManagerActivity", "Steps");
        linkedHashMap.put("DocumentSelectorActivity", "ChooseDocument");
        linkedHashMap.put("DocumentSideSelectorActivity", "DocumentFrontBack");
        linkedHashMap.put("DocumentCaptureActivity", "DocumentCapture");
        linkedHashMap.put("ManualDocumentCaptureActivity", "ManualDocumentCapture");
        linkedHashMap.put("LivenessActivity", "LivenessCapture");
        linkedHashMap.put("DocumentPreviewActivity", "PreviewDocument");
        linkedHashMap.put("LivenessPreviewActivity", "PreviewLiveness");
        linkedHashMap.put("SendDataActivity", "Send");
        linkedHashMap.put("TutorialActivity", "Tutorial");
    }
}
