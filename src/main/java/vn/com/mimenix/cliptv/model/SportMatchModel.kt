/*
 * Gson-mapped match record with home and away team ids, names, scores and thumbnails plus league,
 * day and start fields, shown as a list row through HomeSportMatchViewHolder. Every field is a
 * nullable String, so absent JSON keys leave null rather than a default.
 */
package vn.com.mimenix.cliptv.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.vn.fa.adapter.multipleviewtype.DataBinder
import com.vn.fa.adapter.multipleviewtype.IViewBinder
import vn.com.mimenix.cliptv.model.viewholder.HomeSportMatchViewHolder

class SportMatchModel: IViewBinder {
    @Expose
    @SerializedName("away_score")
    var awayScore: String? = null
    @Expose
    @SerializedName("away_team_id")
    var awayTeamId: String? = null
    @Expose
    @SerializedName("away_team_name")
    var awayTeamName: String? = null
    @Expose
    @SerializedName("away_thumb")
    var awayThumb: String? = null
    @Expose
    @SerializedName("day")
    var day: String? = null
    @Expose
    @SerializedName("home_score")
    var homeScore: String? = null
    @Expose
    @SerializedName("home_team_id")
    var homeTeamId: String? = null
    @Expose
    @SerializedName("home_team_name")
    var homeTeamName: String? = null
    @Expose
    @SerializedName("home_thumb")
    var homeThumb: String? = null
    @Expose
    @SerializedName("id")
    var id: String? = null
    @Expose
    @SerializedName("league_id")
    var leagueId: String? = null
    @Expose
    @SerializedName("league_name")
    var leagueName: String? = null
    @Expose
    @SerializedName("start_time")
    var startTime: String? = null

    /**
     * Each call returns a fresh binder wrapping this model.
     */
    override fun getViewBinder(): DataBinder<*> {
        return HomeSportMatchViewHolder(this)
    }
}
