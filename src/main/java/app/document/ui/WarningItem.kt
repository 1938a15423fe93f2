// One row of the preview's warnings list.
package app.document.ui

data class WarningItem(val title: String, val body: String)
