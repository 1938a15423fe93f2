// Case numbers of the feedback states as DigitalDocumentFeedbackActivity switches on them: 1-3 success states, 4-7 document failures.
package common;

import app.document.ui.DigitalDocumentFeedback;

public final class FeedbackSwitchMap {
    /**
     * Indexed by DigitalDocumentFeedback ordinal; any state not set in the static block keeps 0,
     * which a switch on this table matches to no case. Both finish states map to 3, so they take
     * the same branch.
     */
    public static final int[] $SwitchMap$common$DigitalDocumentFeedback = new int[DigitalDocumentFeedback.values().length];

    static {
        int[] map = $SwitchMap$common$DigitalDocumentFeedback;
        map[DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE.ordinal()] = 1;
        map[DigitalDocumentFeedback.FEEDBACK_SUCCESS.ordinal()] = 2;
        map[DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_SINGLE_DOC.ordinal()] = 3;
        map[DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_MULTI_STEP.ordinal()] = 3;
        map[DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE.ordinal()] = 4;
        map[DigitalDocumentFeedback.FEEDBACK_FAIL_TYPE.ordinal()] = 5;
        map[DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CNH.ordinal()] = 6;
        map[DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CRLV.ordinal()] = 7;
    }
}
