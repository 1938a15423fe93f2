// Analytics events of the SDK's flows.
package app.document.ui

enum class TrackingEvent { SCREEN_VIEW, FLOW_STARTED, FLOW_COMPLETED }
