// Builds a tutorial's content for a document type ordinal (the liveness type gets the selfie tutorial).
package app.document.ui

import android.content.res.Resources
import co.galtalor.sdk.R
import common.TutorialContent
import documents.DocumentType

interface TutorialUseCase {
    fun content(documentType: Int): TutorialContent
}

class DefaultTutorialUseCase(private val resources: Resources) : TutorialUseCase {
    override fun content(documentType: Int): TutorialContent {
        // The choice compares against an ordinal, so callers pass DocumentType ordinals; any other
        // value gets the document tutorial.
        val texts = if (documentType == DocumentType.LIVENESS_FRAME_SERIOUS.ordinal) {
            // Each list holds the tutorial title first, then a title id and a text id for each
            // page.
            listOf(
                R.string.tutorial_liveness_title,
                R.string.tutorial_liveness_1_title, R.string.tutorial_liveness_1_text,
                R.string.tutorial_liveness_2_title, R.string.tutorial_liveness_2_text,
                R.string.tutorial_liveness_3_title, R.string.tutorial_liveness_3_text,
            )
        } else {
            listOf(
                R.string.tutorial_document_title,
                R.string.tutorial_document_1_title, R.string.tutorial_document_1_text,
                R.string.tutorial_document_2_title, R.string.tutorial_document_2_text,
            )
        }
        // drop(1) skips the tutorial title and chunked(2) makes one page per pair, e.g. the 7
        // liveness ids give 3 pages and the 5 document ids give 2, so the ids after the title must
        // come in pairs or it[1] throws.
        val pages = texts.drop(1).chunked(2).map {
            TutorialPageData(R.drawable.ic_tutorial, resources.getString(it[0]), resources.getString(it[1]), true)
        }
        return TutorialContent(resources.getString(texts[0]), pages)
    }
}
