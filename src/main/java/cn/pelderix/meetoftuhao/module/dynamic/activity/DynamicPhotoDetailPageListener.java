package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.support.v4.view.ViewPager;

import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;

/**
 * 图片详情的动态详情滚动监听
 */
class DynamicPhotoDetailPageListener implements ViewPager.OnPageChangeListener {
    /**
     * 图片详情
     */
    final DynamicPhotoDetailActivity activity;

    /**
     * 构造函数
     *
     * @param activity 图片详情
     */
    DynamicPhotoDetailPageListener(DynamicPhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Detail Pager被选中监听
     * @param position 当前位置
     */
    @Override
    public void onPageSelected(int position) {
        // Changing page pauses the shared video view if it is playing, so sound does not continue
        // from the previous page.
        if(VideoPlayHelper.currentVideoView!=null&&VideoPlayHelper.currentVideoView.isPlaying()){
            VideoPlayHelper.currentVideoView.pause();
        }
    }

    /**
     * Detail Pager变换监听
     * @param state 页面状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Detail Pager变换监听
     * @param position 当前页面位置
     * @param positionOffset 位置偏移量
     * @param positionOffsetPixels 偏移像素
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
