// Stand-in for LitePal (org.litepal.guolindev:core, not served here): only what this project calls
// (initialize, findAll, LitePalSupport.save/delete). Each model class gets one table in an Android
// SQLite database, one JSON row (Gson) per saved object.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database with the table for modelClass created if missing; initialize must run first. */
    public static SQLiteDatabase getDatabase(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(modelClass)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        return db;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalSupport.findAllRows(modelClass, ids);
    }
}
