/*
 * Stand-in for the LitePal ORM (not the real library): how a model class maps to a table.
 * Table = lower-case simple class name; column = lower-case field name, plus an autoincrement id.
 * Stored types: String, int/long/boolean/double/float (and their boxes), java.util.Date (millis);
 * static, transient and other fields are not stored. A field named id receives the row id.
 */
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Mapping {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

    private Mapping() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields of the class and its superclasses (the id field excluded), accessible. */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list != null) return list;
        list = new ArrayList<Field>();
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                if (sqlType(f.getType()) == null || "id".equalsIgnoreCase(f.getName())) continue;
                if (!seen.add(columnName(f))) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        list = Collections.unmodifiableList(list);
        FIELDS.put(modelClass, list);
        return list;
    }

    /** The model's own numeric id field, or null. */
    public static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!"id".equalsIgnoreCase(f.getName()) || Modifier.isStatic(f.getModifiers())) continue;
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class || t == int.class || t == Integer.class) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** SQLite column type of a stored Java type, or null when the type is not stored. */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    /** Creates the table if missing and adds the columns it lacks. */
    public static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        List<Field> fields = fields(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sql.append(", ").append(columnName(f)).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int name = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) existing.add(c.getString(name).toLowerCase(Locale.ROOT));
        } finally {
            c.close();
        }
        for (Field f : fields) {
            if (!existing.contains(columnName(f))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columnName(f) + " " + sqlType(f.getType()));
            }
        }
    }
}
