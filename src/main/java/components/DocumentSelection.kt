// Capture settings of the manual capture screen: the document type being photographed.
package components

import documents.DocumentType

class DocumentSelection(@JvmField val type: DocumentType)
