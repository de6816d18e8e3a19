/*
 * Gson-mapped group of one day's matches that binds itself as a list row through
 * HomeSportMatchDayViewHolder.
 */
package vn.com.mimenix.cliptv.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.vn.fa.adapter.multipleviewtype.DataBinder
import com.vn.fa.adapter.multipleviewtype.IViewBinder
import vn.com.mimenix.cliptv.model.viewholder.HomeSportMatchDayViewHolder

class SportMatchDayModel: IViewBinder {
    @Expose
    @SerializedName("day")
    var day: String? = null
    @Expose
    @SerializedName("dayOfWeek")
    var dayOfWeek: String? = null
    @Expose
    @SerializedName("matches")
    var matches: ArrayList<SportMatchModel>? = null

    override fun getViewBinder(): DataBinder<*> {
        return HomeSportMatchDayViewHolder(this)
    }
}
