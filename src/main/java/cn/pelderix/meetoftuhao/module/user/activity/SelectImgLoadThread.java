/*
 * Background step of the image picker: it runs compressImage off the main thread, then sends
 * message 11 to the activity's handler.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

/**
 * [处理图片后通知界面刷新]
 */
class SelectImgLoadThread extends Thread {
    final SelectImgActivity activity;

    SelectImgLoadThread(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.compressImage();
        activity.handler.sendEmptyMessage(11);
    }
}
