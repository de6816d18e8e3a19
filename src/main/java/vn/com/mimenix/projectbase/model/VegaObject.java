package vn.com.mimenix.projectbase.model;

import com.google.gson.Gson;

public class VegaObject {

    public VegaObject() {
    }

    /**
     * deep copy through a Gson round trip
     */
    @Override
    public VegaObject clone()  {
        // The copy has this object's runtime class. Fields Gson skips, such as transient ones,
        // keep their default values in the copy.
        Gson gson =new Gson();
        return  gson.fromJson(gson.toJson(this), getClass());
    }

}
