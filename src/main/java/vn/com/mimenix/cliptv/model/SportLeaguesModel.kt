/*
 * Gson-mapped league record that also supplies its own list row binder, handing over a click
 * listener that is set after parsing.
 */
package vn.com.mimenix.cliptv.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.vn.fa.adapter.multipleviewtype.DataBinder
import com.vn.fa.adapter.multipleviewtype.IViewBinder
import vn.com.mimenix.cliptv.base.RecyclerViewClickListener
import vn.com.mimenix.cliptv.model.viewholder.HomeSportLeaguesViewHolder

class SportLeaguesModel: IViewBinder {
    @Expose
    @SerializedName("id")
    var id: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("thumb")
    var thumb: String? = null
    var clickListener: RecyclerViewClickListener? = null
    var positionSelected = 0

    override fun getViewBinder(): DataBinder<*> {
        // A new binder is built on each call with the current clickListener, so set the listener
        // before the adapter asks for binders or the row gets null.
        return HomeSportLeaguesViewHolder(this, clickListener)
    }
}
