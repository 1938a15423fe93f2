package app.document.ui

/** Checks that every counted capture is on disk before the detector leaves SAVING_IMAGES. */
internal class SavingImagesListener(private val handler: StateHandler, private val getFilesUseCase: GetFilesUseCase) : FrameListener {
    override fun onResult(frame: FrameData?) {
        val detector = handler.detector
        if (getFilesUseCase().size < detector.savedImageCount) {
            detector.saveError = true
        }
        detector.onSuccess(frame)
    }
}
