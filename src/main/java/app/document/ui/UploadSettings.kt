// Upload settings handed to the digital upload view model by DocumentViewModelFactory kind 1.
package app.document.ui

class UploadSettings
