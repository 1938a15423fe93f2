// Case numbers of the flow-manager steps for switches over FlowStep.
package app.document.ui;

public abstract class FlowStepSwitchMap {
    public static final int[] $SwitchMap$app$FlowStep;

    static {
        int[] steps = new int[FlowStep.values().length];
        steps[FlowStep.DOCUMENT_STEP.ordinal()] = 1;
        steps[FlowStep.LIVENESS_STEP.ordinal()] = 2;
        steps[FlowStep.SEND_STEP.ordinal()] = 3;
        $SwitchMap$app$FlowStep = steps;
    }
}
