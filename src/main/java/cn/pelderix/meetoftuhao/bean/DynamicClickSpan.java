/*
 * A text span that opens a screen when tapped. A span built with topics opens the topic page;
 * otherwise a dynamic of type 5 opens the date detail page. Both paths put their argument into
 * SharedPrefs before startActivity, so the target screen reads it from there and not from the
 * Intent. updateDrawState paints the span in the given color with no underline.
 */
package cn.pelderix.meetoftuhao.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;

/*
自定义 ClickSpan,实现ClickSpan的点击方法
*/
public class DynamicClickSpan extends ClickableSpan {
    private Dynamic dynamic;
    private Context context;
    private int color;
    private Topics topics;
    /**
     * Static, so every span shares one timestamp; each click that is let through overwrites it
     * with the current time in milliseconds.
     */
    public static  long lastClickTime;
    private boolean disabled;//默认可点击

    public DynamicClickSpan(Context context, Dynamic dynamic, int color, Topics topics) {
        this.dynamic = dynamic;
        this.context = context;
        this.color = color;
        this.topics= topics;
        this.disabled=false;
    }

    @Override
    public void onClick(View widget) {
        // A click does nothing when disabled is true or ClickFilter rejects it; the constructor
        // sets disabled to false and no method here changes it.
        if(!disabled && ClickFilter.isClickAllowed()) {

            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent();
            // Topics take precedence over the dynamic: when topics is set the method returns
            // before dynamic is read, so dynamic may be null in that case.
            if (null != topics) {
                intent.setClass(context, DynamicTopicActivity.class);
                //动态话题
                SharedPrefs.putString("newhome_topicsId", topics.getId());
                SharedPrefs.putString("newhome_topic_content", topics.getCode());
                context.startActivity(intent);
                return;
            }

            // Long.valueOf throws NumberFormatException unless getLocation holds a decimal number;
            // for example, "1024" stores 1024 under appointmentID, and pageTag tells the detail
            // page it was opened from here. Any type other than 5 starts no activity and drops the
            // Intent.
            if (dynamic.getType() == 5) {
                //点击约会详情
                SharedPrefs.putLong("appointmentID", Long.valueOf(dynamic.getLocation()));
                SharedPrefs.putString("pageTag","dynamic");
                intent.setClass(context, DetailTestActivitiy.class);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);//背景无下划线
    }
}
