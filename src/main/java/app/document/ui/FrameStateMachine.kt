// The frame state machine of the automatic capture is its quality-check runner.
package app.document.ui

typealias FrameStateMachine = capture.QualityCheckRunner
