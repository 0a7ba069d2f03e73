// Stand-in for LitePal's LitePalSupport (org.litepal.guolindev:core, not served here): save, delete
// and the row id, stored as one JSON row per object (see org.litepal.LitePal).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {

    private static final Gson GSON = new Gson();

    private transient long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        // Tables are made on demand for any model class, whereas LitePal maps only the classes
        // listed in litepal.xml.
        SQLiteDatabase db = LitePal.getDatabase(getClass());
        ContentValues values = new ContentValues();
        values.put("data", GSON.toJson(this));
        if (baseObjId > 0) {
            return db.update(LitePal.tableName(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(LitePal.tableName(getClass()), null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /**
     * Deletes only this row; LitePal's delete also removes rows that refer to it through
     * associations.
     */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase(getClass()).delete(LitePal.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** All saved rows of modelClass, or only those with the given ids. */
    public static <T> List<T> findAllRows(Class<T> modelClass, long... ids) {
        List<T> result = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (ids != null && ids.length > 0) {
            StringBuilder marks = new StringBuilder();
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                marks.append(i == 0 ? "?" : ", ?");
                args[i] = String.valueOf(ids[i]);
            }
            selection = "id IN (" + marks + ")";
        }
        try (Cursor cursor = LitePal.getDatabase(modelClass).query(LitePal.tableName(modelClass),
                new String[]{"id", "data"}, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = GSON.fromJson(cursor.getString(1), modelClass);
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(0);
                }
                result.add(model);
            }
        }
        return result;
    }
}
