/*
 * Shows search-history rows, each with a text that asks for a search and a delete icon, and
 * reports every tap to one listener with a code from Type. Assigning items redraws the whole list,
 * while clearData and removeItem change the list in place and send targeted removal notices. A
 * delete tap removes nothing by itself; the listener decides and then calls removeItem.
 */
package vn.com.mimenix.cliptv.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.com.mimenix.cliptv.R
import vn.com.mimenix.cliptv.search.model.SearchHistory

class HistorySearchAdapter : RecyclerView.Adapter<HistorySearchAdapter.TagViewHolder>() {
    var onClickListener: OnClickListener? = null

    /**
     * The setter keeps the caller's list instance, so later clearData and removeItem also change
     * that same list.
     */
    var items: ArrayList<SearchHistory> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTag: TextView = itemView.findViewById(R.id.tvHistory)!!
        val ivDel: ImageView = itemView.findViewById(R.id.ivDel)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_search, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = items[position]

        holder.tvTag.text = item.search_key
        // The lambdas capture the item bound now, not the position, so a tap reports the entry the
        // row was bound with.
        holder.ivDel.setOnClickListener {
            onClickListener?.onItemClick(Type.TYPE_DELETE, item)
        }
        holder.tvTag.setOnClickListener {
            onClickListener?.onItemClick(Type.TYPE_SEARCH, item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clearData() {
        // Size is read before clearing because the removal notice needs the old count; an empty
        // list gives a range of zero.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Removes only the first entry whose id matches; an unknown id changes nothing and sends no
     * notice.
     */
    fun removeItem(id: String) {
        var index = -1
        for ((i, item) in items.withIndex()) {
            if (item.id == id) {
                index = i
                break
            }
        }
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    interface OnClickListener {
        fun onItemClick(type: Int, searchHistory: SearchHistory)
    }

    /**
     * Codes passed as the type argument of onItemClick: 0 for a search tap, 1 for a delete tap.
     */
    object Type {
        val TYPE_SEARCH = 0
        val TYPE_DELETE = 1
    }
}
