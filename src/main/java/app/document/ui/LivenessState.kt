package app.document.ui

/** Steps of the liveness capture, in the order the detector walks them. */
enum class LivenessState { PREPARING, SEARCHING, HOLD_STEADY, NEUTRAL_CAPTURE, CHALLENGE_CAPTURE, SAVING_IMAGES, SUCCESS }
