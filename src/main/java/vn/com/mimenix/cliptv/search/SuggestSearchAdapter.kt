/*
 * Shows search suggestions as rows with a title and a rounded thumbnail, reporting the tapped
 * SuggestSearch to an optional listener. Assigning items swaps the whole list and redraws every
 * row; there are no per-item updates. Thumbnails load asynchronously through Glide into each row's
 * ImageView.
 */
package vn.com.mimenix.cliptv.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import vn.com.mimenix.cliptv.R
import vn.com.mimenix.cliptv.search.model.SuggestSearch

class SuggestSearchAdapter : RecyclerView.Adapter<SuggestSearchAdapter.TagViewHolder>() {
    var onClickListener: OnClickListener? = null

    /**
     * Assigning a new list calls notifyDataSetChanged, so no change animations run.
     */
    var items: List<SuggestSearch> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgContent: ImageView = itemView.findViewById(R.id.imgContent)!!
        val txtContent: TextView = itemView.findViewById(R.id.txtContent)!!
        val root: ConstraintLayout = itemView.findViewById(R.id.root)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_suggest, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = items[position]

        holder.txtContent.text = item.title
        // The whole row is the tap target, and the listener receives the item bound here.
        holder.root.setOnClickListener {
            onClickListener?.onItemClick(item)
        }

        // Converts 4dp to pixels and drops the fraction: density 2.0 gives 8, density 1.33 gives
        // 5.32, which becomes 5.
        val cornerRadius = (4 * holder.itemView.context.resources.displayMetrics.density).toInt()

        // Glide clears any earlier request on the same ImageView, so a recycled row does not keep
        // loading the previous item's image.
        Glide.with(holder.itemView.context)
            .load(item.thumb_url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(cornerRadius)))
            .into(holder.imgContent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnClickListener {
        fun onItemClick(suggestion: SuggestSearch)
    }
}
