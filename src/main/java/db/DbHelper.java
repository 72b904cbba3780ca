/*
 * Keeps one static SQLiteDatabase, opening "meet.db" through a new UserInfoDbHelper on first use
 * and again whenever the cached handle has been closed.
 */
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.pelderix.meetoftuhao.database.UserInfoDbHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

public class DbHelper {

    private static SQLiteDatabase database;

    public static SQLiteDatabase getDatabase() {
        if (null != database && database.isOpen() == true)
            return database;
        try {
            database = createHelper().getWritableDatabase();
        } catch (SQLiteException ex) {
            // If a writable database cannot be opened, a readable one is returned instead, so
            // callers may get a database that rejects writes. An exception thrown here reaches the
            // caller.
            database = createHelper().getReadableDatabase();
        }
        return database;
    }

    public static SQLiteOpenHelper createHelper() {
        return new UserInfoDbHelper(MyApplication.getInstance(), "meet.db", null, 1);
    }

    public static void closeCursor(Cursor cursor){
        // Accepts null and already-closed cursors without error.
        if(cursor !=null && !cursor.isClosed()){
            cursor.close();
        }
    }

}
