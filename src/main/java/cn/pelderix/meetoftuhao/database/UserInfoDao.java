/*
 * Caches chat-library user records (id, name, portrait URI) in the userinfo table, reached through
 * the inherited getDatabase. saveUserInfo checks for a row with hasUserInfo and either inserts or
 * delegates to updateUserInfo, which checks again before updating. loadUserInfo reads one row back
 * into a UserInfo. Portrait URIs are stored after Uri.decode and turned back with Uri.parse on
 * load.
 */
package cn.pelderix.meetoftuhao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import db.DbHelper;
import app.prefs.LogUtil;

import io.rong.imlib.model.UserInfo;

public class UserInfoDao  extends DbHelper {

    /**
     * 先判断数据库是否有本地数据，没有则新增，有则更新
     */
    public static long saveUserInfo(io.rong.imlib.model.UserInfo userInfo) {

        if (hasUserInfo(userInfo)) {
            LogUtil.Log2("更新", "更新");
            return updateUserInfo(userInfo);
        } else {
            LogUtil.Log2("新增", "新增");

            ContentValues values = new ContentValues();
            values.put("user_id", userInfo.getUserId());
            values.put("user_name", userInfo.getName());
            // getPortraitUri() must be non-null here, or toString throws.
            values.put("user_head", Uri.decode(userInfo.getPortraitUri().toString()));

            SQLiteDatabase db = getDatabase();
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
            long rowId = db.insert("userinfo", null, values);
             return rowId;
        }
    }

    /**
     * 是否包含联系人
     */
    public static boolean hasUserInfo(io.rong.imlib.model.UserInfo userInfo) {
        SQLiteDatabase db = getDatabase();
        // Selecting count(user_id) yields a single row holding the match count. user_id is the
        // table's primary key, so the count is 0 or 1.
        Cursor cursor = db.query("userinfo", new String[]{"count(user_id)"},
                "user_id=?  ",
                new String[]{userInfo.getUserId()}, null, null, null);

        // Every return path closes the cursor through closeCursor before returning.
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            closeCursor(cursor);
            return false;
        }
        if (cursor.moveToPosition(0)) {
            if (cursor.getInt(0) > 0) {
                closeCursor(cursor);
                return true;
            } else {
                closeCursor(cursor);
                return false;
            }
        }
        closeCursor(cursor);
        return false;
    }

    /**
     * 更新用户信息
     */
    public static long updateUserInfo(io.rong.imlib.model.UserInfo userInfo) {
        // Repeats the existence check, so saving an existing user runs two count queries. Returns
        // -1 when no row exists, otherwise the number of rows updated.
        if (hasUserInfo(userInfo)) {
            SQLiteDatabase db = getDatabase();
            ContentValues values = new ContentValues();
            values.put("user_id", userInfo.getUserId());
            values.put("user_name", userInfo.getName());
            values.put("user_head", Uri.decode(userInfo.getPortraitUri().toString()));
            return db.update("userinfo", values, "user_id=? ", new String[]{userInfo.getUserId()});
        }
        return -1;
    }

    public static UserInfo loadUserInfo(String userId) {
        SQLiteDatabase db = getDatabase();
        // Only user_name and user_head are read from the row; the id comes from the argument.
        Cursor cursor = db.query("userinfo", new String[]{"user_id", "user_name", "user_head"}, "user_id" + "=?  ", new String[]{userId}, null, null, null);
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            closeCursor(cursor);
            return null;
        }
        cursor.moveToFirst();
        String user_id = userId;
        String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
        String user_head = cursor.getString(cursor.getColumnIndex("user_head"));
        UserInfo userinfo = new UserInfo(user_id, user_name, Uri.parse(user_head));
        closeCursor(cursor);
        return userinfo;
    }
}
