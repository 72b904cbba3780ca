/*
 * Dialog offering photo, album and optional video sources, each reported to OnMediaChooseListener
 * as a type string: "photograph", "album" or "video". The constructor inflates the layout,
 * stretches the window to full width, finds the rows in initViews, then attaches the photo, album
 * and cancel handlers. The video row gets its handler only when showVideoItem is called.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

public class MediaChooseDialog extends Dialog {

    private RelativeLayout photographLayout, albumLayout, videoLayout;
    private LinearLayout cancelLayout, examineLayout;

    private View contentView;

    private Window window = null;

    private View divider;

    /**
     * The option handlers call this directly, so it must be set via setListener before any option
     * is tapped.
     */
    OnMediaChooseListener listener;

    public interface OnMediaChooseListener {
        void onMediaTypeSelected(String type);
    }

    public MediaChooseDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        // 初始化对话框内容
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i1, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // initViews must run before the listeners below are attached, since it assigns the layouts
        // they go on.
        initViews();
        photographLayout.setOnClickListener(new PhotoClickListener(this));
        albumLayout.setOnClickListener(new AlbumClickListener(this));
        cancelLayout.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Hides only the video row; the divider keeps whatever visibility it already has.
     */
    public void hideVideoItem() {
        videoLayout.setVisibility(View.GONE);
    }

    void initViews() {
        photographLayout = (RelativeLayout) findViewById(R.id.a5b);
        albumLayout = (RelativeLayout) findViewById(R.id.a59);
        cancelLayout = (LinearLayout) findViewById(R.id.a5a);
        divider = findViewById(R.id.a5d);
        videoLayout = (RelativeLayout) findViewById(R.id.a5c);
        examineLayout = (LinearLayout) findViewById(R.id.a5e);
        // 审核开关打开或用户配置允许时才显示
        if (SharedPrefs.getBoolean("openExamine") || (MyApplication.userDataConfig != null && MyApplication.userDataConfig.initAgeIcons())) {
            examineLayout.setVisibility(View.VISIBLE);
        } else {
            examineLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(OnMediaChooseListener listener) {
        this.listener = listener;
    }

    public void showVideoItem() {
        // Shows the divider and video row and attaches the video handler; until this is called,
        // taps on the video row report nothing.
        divider.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
        videoLayout.setOnClickListener(new VideoClickListener(this));
    }

}
