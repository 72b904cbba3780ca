/*
 * Holds the inflated video-and-photo page layout along with public references to its buttons,
 * grid, layouts and divider. The references are looked up once, in the constructor. Callers read
 * the fields directly, and nothing here binds them again.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.chat.videochat.R;

/**
 * 视频与照片页面的视图
 */
public class VideoPhotoPanel {
    public Context context;
    public View rootView;

    public Button leftButton;
    public Button rightButton;
    public LinearLayout contentLayout;
    public GridView gridView;
    public View divider;

    public LinearLayout leftLayout;
    public LinearLayout rightLayout;

    public VideoPhotoPanel(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ie, null);
        this.context = context;
        bindViews();
    }

    /**
     * findViewById
     */
    private void bindViews() {
        // The two buttons carry the ids aop and aoq, which VideoPhotoClickListener maps to handler
        // messages 33 and 35.
        leftButton = (Button) rootView.findViewById(R.id.aop);
        rightButton = (Button) rootView.findViewById(R.id.aoq);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.apl);
        gridView = (GridView) rootView.findViewById(R.id.apj);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.apk);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ap3);
        divider = rootView.findViewById(R.id.wy);
    }
}
