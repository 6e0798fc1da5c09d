/*
 * Stand-in for the LitePal ORM: a small replacement over Android's SQLite, written from this app's
 * calls only; not the real library. initialize(Context) reads assets/litepal.xml (dbname, version,
 * mapping classes) and opens the database through a SQLiteOpenHelper.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class LitePal {

    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    /**
     * Reads assets/litepal.xml and prepares the database it names. A later call (a new Application)
     * replaces the previous setup.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String dbName = null;
        int version = 1;
        List<String> classes = new ArrayList<String>();
        try {
            InputStream in = app.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    if ("dbname".equals(parser.getName())) {
                        dbName = value;
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(value.trim());
                    } else if ("mapping".equals(parser.getName())) {
                        classes.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (dbName == null) throw new IllegalStateException("litepal.xml names no dbname");
        if (helper != null) helper.close();
        helper = new Helper(app, dbName + ".db", version, classes);
    }

    /** The open database, for DataSupport. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        return helper.getWritableDatabase();
    }

    /**
     * Tables and columns are brought in line with the mapped classes on every open, not only in
     * onCreate: another helper may have created the file at the same version.
     */
    private static final class Helper extends SQLiteOpenHelper {
        private final List<String> classes;

        Helper(Context context, String file, int version, List<String> classes) {
            super(context, file, null, version);
            this.classes = classes;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            for (String name : classes) {
                try {
                    Mapping.createTable(db, Class.forName(name));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
                }
            }
        }
    }
}
