// Source of stored documents that a view model reads; DocumentRepository is one.
package app.document.ui

interface DocumentSource
