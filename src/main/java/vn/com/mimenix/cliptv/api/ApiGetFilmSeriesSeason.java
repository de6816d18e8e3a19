/*
 * Loads the seasons of a film series, with the series id placed in the path and the response read
 * as a VegaObject of ListSeason.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;

import vn.com.mimenix.cliptv.model.ListSeason;

public class ApiGetFilmSeriesSeason extends BaseRequest {
    private int id;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<ListSeason>>() {
        }.getType();
    }

    @Override
    protected String getPath() {
        return "app/film/" + id + "/seasons";
    }

    public ApiGetFilmSeriesSeason(int id){
        this.id = id;
    }
}
