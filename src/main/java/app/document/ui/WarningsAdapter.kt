// Warnings list of the document preview: title and body per row.
package app.document.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.galtalor.sdk.R

/**
 * Rows read items directly, and the adapter itself never calls a notify method, so whoever changes
 * the list must notify.
 */
class WarningsAdapter(val items: ArrayList<WarningItem>) : RecyclerView.Adapter<WarningsAdapter.WarningViewHolder>() {
    /**
     * Each holder finds its two text views once, so binding only sets text.
     */
    class WarningViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.warning_title)
        val body: TextView = view.findViewById(R.id.warning_body)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WarningViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_warning, parent, false))

    override fun onBindViewHolder(holder: WarningViewHolder, position: Int) {
        holder.title.text = items[position].title
        holder.body.text = items[position].body
    }

    override fun getItemCount() = items.size
}
