/*
 * ActiveAndroid row in "vod_setting_model" that keeps one user's stream choices for one film:
 * sound, profile and subtitle streams, the current sound position and the current profile.
 * DbHelper.findVodByUserAndId reads these rows back by user and film id. The full constructor
 * fills every column except curent_profile, which is set only through setCurentProfile.
 */
package vn.com.mimenix.cliptv.local;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import vn.com.mimenix.projectbase.db.Table;

@Table(name = "vod_setting_model")
public class VodSettingModel extends Model {
    @Column(name = "user_id")
    private int userId;

    @Column(name = "film_id")
    private int filmId;

    @Column(name = "sound_stream")
    private String soundStream;

    @Column(name = "profile_stream")
    private String profileStream;

    @Column(name = "sub_stream")
    private String subStream;

    /**
     * Starts at -1 on any instance that has not been given a position, including one built with
     * the no-argument constructor.
     */
    @Column(name = "curent_sound_pos")
    private int curentSoundPos = -1;

    public String getCurentProfile() {
        return curentProfile;
    }

    public void setCurentProfile(String curentProfile) {
        this.curentProfile = curentProfile;
    }

    @Column(name = "curent_profile")
    private String curentProfile;

    /**
     * Leaves curentProfile null; callers set it separately.
     */
    public VodSettingModel(int userId, int filmId, String soundStream, String profileStream, String subStream,int curentSoundPos) {
        this.userId = userId;
        this.filmId = filmId;
        this.soundStream = soundStream;
        this.profileStream = profileStream;
        this.subStream = subStream;
        this.curentSoundPos = curentSoundPos;

    }


    public int getCurentSoundPos() {
        return curentSoundPos;
    }

    /**
     * ActiveAndroid uses a no-argument constructor to build rows from query results.
     */
    public VodSettingModel() {
    }

    public void setCurentSoundPos(int curentSoundPos) {
        this.curentSoundPos = curentSoundPos;
    }
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFilmId() {
        return filmId;
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }

    public String getSoundStream() {
        return soundStream;
    }

    public void setSoundStream(String soundStream) {
        this.soundStream = soundStream;
    }

    public String getProfileStream() {
        return profileStream;
    }

    public void setProfileStream(String profileStream) {
        this.profileStream = profileStream;
    }

    public String getSubStream() {
        return subStream;
    }

    public void setSubStream(String subStream) {
        this.subStream = subStream;
    }
}
