/*
 * Opens the SQLite database that holds the userinfo table, keyed by user_id text with name and
 * head columns. Any version change drops the table and recreates it, so every cached row is lost
 * on upgrade rather than migrated.
 */
package cn.pelderix.meetoftuhao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserInfoDbHelper extends SQLiteOpenHelper {

    public UserInfoDbHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE userinfo (user_id text primary key, user_name text ," +
                "user_head text);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS userinfo");
        onCreate(db);
    }
}
