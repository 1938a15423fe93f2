// Case numbers of the flow-manager steps for the step-advancing switch over FlowStep.
package app.document.ui;

public abstract class FlowStepMappings {
    public static final int[] $SwitchMap$app$document$ui$FlowStep;

    static {
        int[] steps = new int[FlowStep.values().length];
        steps[FlowStep.DOCUMENT_STEP.ordinal()] = 1;
        steps[FlowStep.LIVENESS_STEP.ordinal()] = 2;
        $SwitchMap$app$document$ui$FlowStep = steps;
    }
}
