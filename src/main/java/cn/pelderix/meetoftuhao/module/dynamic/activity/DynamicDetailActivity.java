/*
 * Pages through a list of dynamics passed in the starting intent, beginning at the page given in
 * the "p" extra. When a child activity started with request code 200 reports "isQAOver", the
 * adapter refreshes and the activity remembers that its data changed. It then reports RESULT_OK
 * when it finishes. Pausing the activity also pauses the video that VideoPlayHelper records as
 * playing.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.dynamic.adapter.DynamicDetailAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;

import java.util.ArrayList;

public class DynamicDetailActivity extends BaseActivity {
    ViewPager pager;
    DynamicDetailAdapter adapter;
    ArrayList<Dynamic> dynamics;
    boolean dataChanged = false;
    private final int requestCode = 200;
    private Handler handler = new DynamicDetailHandler(this);

    @Override
    public void finish() {
        // -1 is RESULT_OK. It is only set when a child result changed the data, so the caller can
        // tell whether to reload.
        if(this.dataChanged) {
            this.setResult(-1);
        }

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are needed: RESULT_OK, request code 200 and a true "isQAOver"
        // extra. A missing intent or extra leaves dataChanged false.
        if(-1 == resultCode && 200 == requestCode && data != null && data.getBooleanExtra("isQAOver", false)) {
            this.dataChanged = true;
            if(this.adapter != null) {
                this.adapter.refresh();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ez);
        // The shared MyApplication fields are cleared each time the screen is created.
        MyApplication.dynamicsById = null;
        MyApplication.pendingDynamic = null;
        this.pager = (ViewPager)this.findViewById(R.id.o3);
        // The list comes from the "dynamic" serializable extra. The starting page defaults to 0
        // when "p" is absent.
        this.dynamics = (ArrayList)this.getIntent().getSerializableExtra("dynamic");
        int position = this.getIntent().getIntExtra("p", 0);
        this.adapter = new DynamicDetailAdapter(this, this.dynamics, this.handler);
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(position);
        this.pager.setOnPageChangeListener(new DynamicDetailPageListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it.
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextureVideoView videoView = VideoPlayHelper.playingVideoView;
        if(videoView != null) {
            videoView.pause();
        }

    }
}
