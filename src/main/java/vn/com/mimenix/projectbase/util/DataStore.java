/*
 * Wraps one private SharedPreferences file in a lazily created singleton that stores plain strings
 * and Gson JSON under keys. The first getInstance call fixes the context, and later calls ignore
 * their argument. Every write commits synchronously on the calling thread.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DataStore {
    private SharedPreferences store;
    private static final String FILE_NAME = "FilmPreference";
    private static DataStore _instance;
    SharedPreferences.Editor prefEditor;

    /**
     * With a null context the store stays null, so any later read or write throws
     * NullPointerException.
     */
    private DataStore(Context context) {
        if (context != null)
            store = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
    }

    public static DataStore getInstance(Context context) {
        if (_instance == null) {
            _instance = new DataStore(context);
            return _instance;
        }
        return _instance;
    }

    public <T> T put(String key, T object) {
        Type type = new TypeToken<T>() {}.getType();
        String json = new Gson().toJson(object, type);
        prefEditor = store.edit();
        prefEditor.putString(key, json);
        prefEditor.commit();
        return object;
    }

    public <T> T get(String key, Class<T> classType) {
        String json = store.getString(key, "");
        TextUtils.isEmpty(json);
        return null;
    }

    /**
     * Parses the JSON stored under key as the given Type. A missing key reads as the empty string,
     * which Gson turns into null.
     */
    public <T> List<T> get(String key, Type type) {
        String json = store.getString(key, "");
        return (List<T>) new Gson().fromJson(json, type);
    }

    public void putString(String key, String value) {
        prefEditor = store.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
    }

    public String getString(String key) {
        return store.getString(key, "");
    }

}
