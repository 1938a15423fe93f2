// ViewPager2 adapter for tutorial pages: given layouts inflated as they are, or TutorialPageData shown in the tutorial page layout.
package common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.document.ui.ItemViewHolder
import app.document.ui.TutorialPageBinding
import app.document.ui.TutorialPageData
import co.galtalor.sdk.R

/**
 * Positions below layouts.size show the given layouts and later positions show pages in order;
 * each public constructor fills only one of the two lists.
 */
class TutorialPagesAdapter private constructor(
    private val layouts: List<Int>,
    private val pages: List<TutorialPageData>,
) : RecyclerView.Adapter<ItemViewHolder>() {
    constructor(layouts: List<Int>, context: Context) : this(layouts, emptyList())

    constructor(content: TutorialContent) : this(emptyList(), content.pages)

    override fun getItemCount() = layouts.size + pages.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates it directly and
     * holders are reused only between positions with the same layout.
     */
    override fun getItemViewType(position: Int) =
        if (position < layouts.size) layouts[position] else R.layout.item_tutorial_page

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Given layouts carry their own content and need no binding.
        if (position < layouts.size) return
        val page = pages[position - layouts.size]
        val binding = TutorialPageBinding.bind(holder.itemView)
        binding.titleView.text = page.title
        (binding.content as TextView).text = page.description
        val image = holder.itemView.findViewById<ImageView>(R.id.tutorial_image)
        image.setImageResource(page.icon)
        // When showImageBackground is false the image's background drawable is removed, leaving
        // only the icon.
        if (!page.showImageBackground) image.background = null
    }
}
