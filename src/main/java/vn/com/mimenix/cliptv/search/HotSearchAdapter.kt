/*
 * Lists hot search keywords from a list given at construction and reports the tapped keyword text
 * to an optional listener.
 */
package vn.com.mimenix.cliptv.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.com.mimenix.cliptv.R
import vn.com.mimenix.cliptv.search.model.KeyHotSearch

/**
 * There is no setter for items; showing new keywords needs a new adapter.
 */
class HotSearchAdapter(private val items: List<KeyHotSearch>)
    : RecyclerView.Adapter<HotSearchAdapter.TagViewHolder>() {
    var onClickListener: OnClickListener? = null

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTag: TextView = itemView.findViewById(R.id.root_text)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hot_search, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = items[position]

        holder.tvTag.text = item.keywords
        holder.tvTag.setOnClickListener {
            // Reads the keyword back from the TextView rather than the item, so the callback gets
            // exactly the text that the row shows.
            onClickListener?.onItemClick(holder.tvTag.text.toString())
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnClickListener {
        fun onItemClick(key: String)
    }
}
