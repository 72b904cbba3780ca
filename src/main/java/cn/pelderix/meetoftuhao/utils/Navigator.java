/*
 * Starts activities, most of them only when MyApplication.currentUser is set. When nobody is
 * logged in, the guarded variants open LoginEnterActivity instead and put the wanted class in its
 * jumpClass extra, adding different flags and extras per variant. On the logged-in path the target
 * starts with no extras, and startActivityWithSerializable skips the login check.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;

import com.chat.videochat.R;

import java.io.Serializable;

public class Navigator {
    public static void startActivity(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityIfLoggedIn(Context context, Class cls) {
        if (MyApplication.currentUser != null) {
            context.startActivity(new Intent(context, cls));
            return;
        }
        // The toast text comes from a string resource. The target class then travels as a
        // Serializable extra, since Class implements Serializable.
        Toast.makeText(context, context.getString(R.string.zq), 0).show();

        Intent intent = new Intent(context, LoginEnterActivity.class);
        intent.putExtra("jumpClass", cls);
        context.startActivity(intent);
    }

    public static void startActivityOrLoginClearTask(Context context, Class cls) {
        if (MyApplication.currentUser != null) {
            context.startActivity(new Intent(context, cls));
            return;
        }

        // This variant shows no toast and adds FLAG_ACTIVITY_NEW_TASK, which lets it start from a
        // non-Activity context; both back and clear are set to true.
        Intent intent = new Intent(context, LoginEnterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("back", true);
        intent.putExtra("clear", true);
        intent.putExtra("jumpClass", cls);
        context.startActivity(intent);
    }

    public static void startActivityOrLoginClear(Context context, Class cls) {
        if (MyApplication.currentUser != null) {
            context.startActivity(new Intent(context, cls));
            return;
        }
        Toast.makeText(context, context.getString(R.string.zq), 0).show();

        Intent intent = new Intent(context, LoginEnterActivity.class);
        intent.putExtra("clear", true);
        intent.putExtra("jumpClass", cls);
        context.startActivity(intent);
    }

    public static void startActivityOrLoginWithFlag(Context context, Class cls, String str, boolean z) {
        if (MyApplication.currentUser != null) {
            context.startActivity(new Intent(context, cls));
            return;
        }
        Toast.makeText(context, context.getString(R.string.zq), 0).show();

        Intent intent = new Intent(context, LoginEnterActivity.class);
        // The caller picks one boolean extra by key; a str of "jumpClass" would be overwritten by
        // the next line.
        intent.putExtra(str, z);
        intent.putExtra("jumpClass", cls);
        context.startActivity(intent);
    }

    public static void startActivityWithSerializable(Context context, Class cls, String str, Serializable serializable) {
        Intent intent = new Intent(context, cls);
        // setFlags replaces any existing flags with this fixed value instead of adding to them;
        // the Serializable goes under the caller's key.
        intent.setFlags(131072);
        intent.putExtra(str, serializable);
        context.startActivity(intent);
    }
}
