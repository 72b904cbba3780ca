/*
 * Pages through the dynamics passed in the "dynamic" extra, starting at page "p". Pages can swap
 * entries through replaceDynamic. On every key press the list, including any replacements, is set
 * as a RESULT_OK result, so the caller receives the updated list when the activity closes. Pausing
 * stops the shared video only if it is playing.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.dynamic.adapter.DynamicPagerAdapter;
import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;

import java.util.ArrayList;

public class DynamicPhotoDetailActivity extends BaseActivity {
    ViewPager pager;
    DynamicPagerAdapter adapter;
    ArrayList<Dynamic> dynamics;

    /**
     * Replaces the entry in place, so the next result set by recordDailyLogin carries the new
     * dynamic.
     */
    public void replaceDynamic(int position, Dynamic dynamic) {
        this.dynamics.set(position, dynamic);
    }

    /**
     * Puts the whole current list under "dynamic" and sets it as the RESULT_OK result.
     */
    public void recordDailyLogin() {
        Intent intent = new Intent();
        intent.putExtra("dynamic", this.dynamics);
        this.setResult(-1, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ez);
        this.pager = (ViewPager)this.findViewById(R.id.o3);
        this.dynamics = (ArrayList)this.getIntent().getSerializableExtra("dynamic");
        int position = this.getIntent().getIntExtra("p", 0);
        this.adapter = new DynamicPagerAdapter(this, this.dynamics);
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(position);
        this.pager.setOnPageChangeListener(new DynamicPhotoDetailPageListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key. A back press therefore finishes with the
        // latest list already in place.
        this.recordDailyLogin();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextureVideoView videoView = VideoPlayHelper.playingVideoView;
        // Unlike the other screens, this pauses the video only when isPlaying reports true.
        if(videoView != null && videoView.isPlaying()) {
            VideoPlayHelper.playingVideoView.pause();
        }

    }
}
