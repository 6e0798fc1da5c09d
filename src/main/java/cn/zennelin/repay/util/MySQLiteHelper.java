package cn.zennelin.repay.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database (message.db) for direct SQL. The tables belong to LitePal, which creates
 * and upgrades them whenever it opens the file; this helper therefore creates, drops and alters
 * nothing.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    public MySQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The schema is left to LitePal.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * The schema is left to LitePal.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
