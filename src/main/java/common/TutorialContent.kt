// Title and pages of a tutorial.
package common

import app.document.ui.TutorialPageData

class TutorialContent(val title: String, val pages: List<TutorialPageData>)
