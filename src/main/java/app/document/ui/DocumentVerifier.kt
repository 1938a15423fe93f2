// The document-preview view model under the name the verification code uses.
package app.document.ui

typealias DocumentVerifier = DocumentTypificationViewModel
