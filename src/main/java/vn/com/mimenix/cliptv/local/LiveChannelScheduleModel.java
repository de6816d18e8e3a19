/*
 * ActiveAndroid row for the "live_schannel_schedule_model" table. It stores a schedule id, a user
 * id and a long value, each under the column name in its @Column annotation. The long field is
 * declared after its accessors, and its column is spelled "postHistoreTrack".
 */
package vn.com.mimenix.cliptv.local;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import vn.com.mimenix.projectbase.db.Table;

@Table(name = "live_schannel_schedule_model")
public class LiveChannelScheduleModel extends Model {

    @Column(name = "live_schannel_schedule_id")
    private int livesChannelScheduleId;


    @Column(name = "user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLivesChannelScheduleId() {
        return livesChannelScheduleId;
    }

    public void setLivesChannelScheduleId(int livesChannelScheduleId) {
        this.livesChannelScheduleId = livesChannelScheduleId;
    }

    public long getPostHistoryTrack() {
        return postHistoryTrack;
    }

    public void setPostHistoryTrack(long postHistoryTrack) {
        this.postHistoryTrack = postHistoryTrack;
    }

    /**
     * The column name differs from the field name, so queries must use "postHistoreTrack".
     */
    @Column(name = "postHistoreTrack")
    private long postHistoryTrack;
}
