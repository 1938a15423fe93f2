// Case numbers of the document steps uploaded as digital documents by the flow manager.
package app.document.ui;

public abstract class DocumentStepSwitchMap {
    public static final int[] $SwitchMap$app$GaltalorDocumentStep;

    static {
        int[] steps = new int[GaltalorDocumentStep.values().length];
        steps[GaltalorDocumentStep.CRLV.ordinal()] = 1;
        steps[GaltalorDocumentStep.CNH.ordinal()] = 2;
        steps[GaltalorDocumentStep.TYPIFIED.ordinal()] = 3;
        steps[GaltalorDocumentStep.PROOF_OF_ADDRESS.ordinal()] = 4;
        steps[GaltalorDocumentStep.GENERIC.ordinal()] = 5;
        $SwitchMap$app$GaltalorDocumentStep = steps;
    }
}
