package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.support.v4.view.ViewPager;

import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;

/**
 * 详情Pager变化监听器
 */
class DynamicDetailPageListener implements ViewPager.OnPageChangeListener {
    final DynamicDetailActivity activity;

    /**
     * 构造函数
     *
     * @param activity 详情
     */
    DynamicDetailPageListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * page被选中监听
     * @param position 当前位置
     */
    @Override
    public void onPageSelected(int position) {
        // Moving to another page pauses the shared video view if it is playing, so playback does
        // not go on from a page that is off screen.
        if(VideoPlayHelper.currentVideoView!=null&&VideoPlayHelper.currentVideoView.isPlaying()){
            VideoPlayHelper.currentVideoView.pause();
        }
    }

    /**
     * page状态监听
     * @param state 状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * page滑动
     * @param position 当前位置
     * @param positionOffset 偏移量
     * @param positionOffsetPixels 偏移像素
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
