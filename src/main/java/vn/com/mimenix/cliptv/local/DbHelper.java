/*
 * Static lookups over the locally stored settings tables. The VOD queries take a user id as an int
 * or a String and return the rows for that user and film. The live query's String overload
 * converts the id with convertUserID and hands off to the int overload. A failed query prints its
 * stack trace and returns null, so callers must handle null as well as an empty list.
 */
package vn.com.mimenix.cliptv.local;

import com.activeandroid.query.Select;

import java.util.List;

public class DbHelper{

    public static List<VodSettingModel> findVodByUserAndId(int user_id, int film_id) {
        try {
            return new Select().from(VodSettingModel.class)
                    .where("user_id = ?",user_id)
                    .where("film_id = ?",film_id)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<VodSettingModel> findVodByUserAndId(String user_id, int film_id) {
        try {
            return new Select().from(VodSettingModel.class)
                    .where("user_id = ?",user_id)
                    .where("film_id = ?",film_id)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static List<LiveChannelScheduleModel> findVodByUserAndIdLive(int user_id, int film_id) {
        try {
            return new Select().from(LiveChannelScheduleModel.class)
                    .where("user_id = ?",user_id)
                    .where("film_id = ?",film_id)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static List<LiveChannelScheduleModel> findVodByUserAndIdLive(String user_id, int film_id) {
        // A user id that cannot be parsed becomes 0, so the lookup runs for user 0.
        int id = convertUserID(user_id);
        return findVodByUserAndIdLive(id,film_id);
    }
    /**
     * Parses as a long and then narrows to int: "123" gives 123, while a non-numeric or null
     * string gives 0.
     */
    public static int convertUserID(String uID) {
        int userId = 0;
        try {
            userId = (int) Long.parseLong(uID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return userId;
    }
}
