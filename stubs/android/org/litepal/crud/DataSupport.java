/*
 * Stand-in for the LitePal ORM (not the real library): the base class of the app's stored models,
 * with the queries the app calls, over the database LitePal.initialize opened. Rows are identified
 * by SQLite's rowid (the id column of tables made here).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.Mapping;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataSupport {

    /** Row id once saved or read; 0 for a new object. */
    private transient long baseObjId;

    /** Inserts a new object, or updates its row when it was saved or read before. */
    public synchronized boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = Mapping.tableName(getClass());
        ContentValues values = toValues(this);
        if (baseObjId > 0
                && db.update(table, values, "rowid = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long row = db.insert(table, null, values);
        if (row == -1) return false;
        setRowId(this, row);
        return true;
    }

    /** The most recently inserted row, or null. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "rowid DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Always returns every row, in rowid order. The library's findAll also accepts ids to fetch
     * only those rows; this stub has no such parameter.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, "rowid", null);
    }

    /**
     * Always deletes every row. The library's deleteAll also takes where conditions, which this
     * stub has no parameter for.
     */
    public static int deleteAll(Class<?> modelClass) {
        return LitePal.getDatabase().delete(Mapping.tableName(modelClass), null, null);
    }

    /**
     * Updates the rows matching conditions (a where clause followed by its arguments; none means
     * every row). Keys of values are column names.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return LitePal.getDatabase().update(Mapping.tableName(modelClass), values, where, args);
    }

    /** Starts a query: a where clause followed by its arguments. */
    public static WhereQuery where(String... conditions) {
        // The library returns a ClusterQuery that also offers select, limit and offset; this
        // stub's WhereQuery offers only where, order and find.
        return new WhereQuery().where(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String order, String limit) {
        Cursor c = LitePal.getDatabase().query(Mapping.tableName(modelClass), new String[]{"rowid", "*"},
                where, args, null, null, order, limit);
        try {
            Map<String, Integer> index = new HashMap<String, Integer>();
            String[] names = c.getColumnNames();
            for (int i = 1; i < names.length; i++) index.put(names[i].toLowerCase(Locale.ROOT), i);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<T> list = new ArrayList<T>();
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : Mapping.fields(modelClass)) {
                    Integer i = index.get(Mapping.columnName(f));
                    if (i != null) read(c, i, f, model);
                }
                setRowId(model, c.getLong(0));
                list.add(model);
            }
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            c.close();
        }
    }

    private static void read(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(model, null);
        } else if (t == String.class) {
            f.set(model, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == double.class || t == Double.class) {
            f.set(model, c.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            f.set(model, c.getFloat(i));
        } else if (t == Date.class) {
            f.set(model, new Date(c.getLong(i)));
        }
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : Mapping.fields(model.getClass())) {
                String column = Mapping.columnName(f);
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof String) {
                    values.put(column, (String) v);
                } else if (v instanceof Integer || v instanceof Long) {
                    values.put(column, ((Number) v).longValue());
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Date) {
                    values.put(column, ((Date) v).getTime());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setRowId(Object model, long row) {
        if (model instanceof DataSupport) ((DataSupport) model).baseObjId = row;
        Field id = Mapping.idField(model.getClass());
        if (id == null) return;
        try {
            Class<?> t = id.getType();
            if (t == long.class || t == Long.class) id.set(model, row);
            else id.set(model, (int) row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
