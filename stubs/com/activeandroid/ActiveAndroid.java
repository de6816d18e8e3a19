// Stand-in for ActiveAndroid (not served): a small ORM over android.database.sqlite; opens the database
// and creates each model's table the first time the model is used.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        if (helper != null) {
            helper.close();
        }
        created.clear();
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The open database, with the table of the given model class in it. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            db.execSQL(TableInfo.of(type).createSql());
        }
        return db;
    }

    /** The rows of a model's table that match the selection, its ? bound to args. */
    public static <T extends Model> List<T> select(Class<T> type, String selection, String[] args) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = getDatabase(type).query(TableInfo.of(type).name, null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                row.load(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
