// Analytics steps of the flow manager.
package app.document.ui

enum class TrackingStep { STEPS, DOCUMENT, LIVENESS, SEND }
