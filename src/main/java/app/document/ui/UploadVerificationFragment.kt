// The name DocumentUploadFragment gives the PDF preview fragment.
package app.document.ui

typealias UploadVerificationFragment = DigitalDocumentUploadFragment
