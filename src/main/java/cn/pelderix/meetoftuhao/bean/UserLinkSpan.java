/*
 * Makes a span of text act as a link to a user's home page, drawn in linkColor without underline.
 * On click it records the time, then hands a logged-out user to Navigator.startActivityIfLoggedIn
 * with HomeActivity. A user whose id matches the current user gets MeHomeActivity. Anyone else
 * gets OthersHomeActivity, after the id is stored in SharedPrefs under othersHome_userId.
 */
package cn.pelderix.meetoftuhao.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

public class UserLinkSpan extends ClickableSpan {

    private String userId;
    private String displayName;
    private Context context;
    private String linkColor="#6a8694";

    /**
     * Static, so it is shared by every span; each click sets it before anything else runs.
     */
    public static long lastClickTime;

    public UserLinkSpan(Context context, String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        lastClickTime =System.currentTimeMillis();
        Intent intent = new Intent();
        if(MyApplication.currentUser==null){
            Navigator.startActivityIfLoggedIn(context,HomeActivity.class);
        }else {
            // Compares text: the current user's id is turned into decimal, so "42" matches 42L,
            // but "042" does not.
            if (userId.equals("" + MyApplication.currentUser.getUserId().longValue())) {
                intent.setClass(context, MeHomeActivity.class);
                context.startActivity(intent);
            } else {
                // Long.valueOf throws NumberFormatException if userId is not a decimal long.
                SharedPrefs.putLong("othersHome_userId", Long.valueOf(userId).longValue());
                intent.setClass(context, OthersHomeActivity.class);
                context.startActivity(intent);
            }
        }
    }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor(linkColor)); //设置文字颜色
            ds.setUnderlineText(false);
       }
    }
