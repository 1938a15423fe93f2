// Document type of the feedback screen's launch intent.
package app.document.ui

import android.content.Intent

object FeedbackIntentParser {
    fun parse(intent: Intent) = DocumentTypeMapper.fromIntent(intent)
}
