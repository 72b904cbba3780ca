/*
 * Handles three buttons on the publish screen: adding media, leaving, and publishing. Adding media
 * shows a toast once pathList has reached maxImageCount; otherwise it opens the picker, with or
 * without its video option. Publishing fills newState from the activity according to pickType (2
 * for video, 1 for images, anything else for text only). When the screen was opened from an
 * earlier state, it reuses that state's upload results and removes it from PublishQueue. It then
 * enqueues newState, hides the keyboard and shows the confirm dialog.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.image.BitmapUtils;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;

import com.chat.videochat.R;

import java.util.Iterator;

class PublishClickListener implements View.OnClickListener {
    final PublishDynamicActivity activity;

    PublishClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.qg:
                // maxImageCount is formatted into string sg for the toast. If pickerDialog is null
                // or already showing, the click does nothing.
                if(this.activity.pathList.size() >= this.activity.maxImageCount) {
                    PublishDynamicActivity target = this.activity;
                    target.showMessageToast(String.format(this.activity.getString(R.string.sg), new Object[]{Integer.valueOf(this.activity.maxImageCount)}));
                    return;
                } else {
                    if(this.activity.pickerDialog != null && !this.activity.pickerDialog.isShowing()) {
                        // The video item is offered only when neither pickType nor videoPicType is
                        // 1. For example, once photos have been picked (pickType 1), the picker
                        // hides its video item.
                        if(this.activity.pickType.intValue() != 1 && this.activity.videoPicType != 1) {
                            this.activity.pickerDialog.showVideoItem();
                        } else {
                            this.activity.pickerDialog.hideVideoItem();
                        }

                        this.activity.pickerDialog.show();
                        return;
                    }
                    break;
                }
            case R.id.qh:
                ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.contentEdit.getWindowToken(), 0);
                this.activity.finish();
                return;
            default:
                return;
            case R.id.qo:
                String content = this.activity.trimContent(this.activity.contentEdit.getText().toString());
                // For a video, the local path, rotation and cut position always come from the
                // activity's current fields.
                if(this.activity.pickType.intValue() == 2) {
                    this.activity.newState.setLocalVideoUrl(this.activity.photoPath);
                    this.activity.newState.setRotate(this.activity.photoRotate);
                    this.activity.newState.setCutPosition(this.activity.cutPosition);
                    // Same photo as the earlier attempt: reuse its upload results
                    if(this.activity.fromUploadState && this.activity.photoPath.equals(this.activity.publishState.getLocalVideoUrl())) {
                        this.activity.newState.setUploadUrl(this.activity.publishState.getUploadUrl());
                        this.activity.newState.setVideoThumbUrl(this.activity.publishState.getVideoThumbUrl());
                        this.activity.newState.setFileName(this.activity.publishState.getFileName());
                        this.activity.newState.setCoverUrl(this.activity.publishState.getCoverUrl());
                    }
                } else if(this.activity.pickType.intValue() == 1) {
                    // The image list is rebuilt from pathList on each publish, so the order of
                    // pathList decides the order of the images.
                    this.activity.imgFileList.clear();

                    pathLoop:
                    for(int index = 0; index < this.activity.pathList.size(); ++index) {
                        // When coming from an earlier state, a path that matches one of that
                        // state's uploaded beans reuses the bean, and continue pathLoop skips
                        // creating a new one. For example, with paths [a, b] and an earlier upload
                        // of a only, a is reused and b gets a fresh bean.
                        findUploaded: {
                            if(this.activity.fromUploadState) {
                                Iterator<PublishImgFileBean> iterator = this.activity.publishState.getImgFileList().iterator();

                                while(true) {
                                    if(!iterator.hasNext()) {
                                        break findUploaded;
                                    }

                                    PublishImgFileBean uploadedBean = (PublishImgFileBean)iterator.next();
                                    if(((String)this.activity.pathList.get(index)).equals(uploadedBean.getLocalImgUrl())) {
                                        this.activity.imgFileList.add(uploadedBean);
                                        continue pathLoop;
                                    }
                                }
                            }
                        }

                        PublishImgFileBean bean = new PublishImgFileBean();
                        bean.setLocalImgUrl((String)this.activity.pathList.get(index));
                        // For a new image, only the bounds are decoded to fill in width and
                        // height. If decodeBounds returns null, the bean keeps no dimensions.
                        BitmapFactory.Options options = BitmapUtils.decodeBounds((String)this.activity.pathList.get(index));
                        if(options != null) {
                            bean.setImgWidth(options.outWidth);
                            bean.setImgHeight((double)options.outHeight);
                        }

                        this.activity.imgFileList.add(bean);
                    }

                    this.activity.newState.setImgFileList(this.activity.imgFileList);
                } else {
                    // By operator precedence this reads as (publishType equals "VideoAndPhoto") or
                    // hasVideoTag. In that case, a videoPicType of 1 or 2 stops the publish with a
                    // toast. Otherwise, empty content after trimContent stops it with string te.
                    if(this.activity.publishType != null && this.activity.publishType.equals("VideoAndPhoto") || this.activity.hasVideoTag) {
                        if(this.activity.videoPicType == 1) {
                            PublishDynamicActivity target = this.activity;
                            target.showMessageToast(this.activity.getString(R.string.tf));
                            return;
                        }

                        if(this.activity.videoPicType == 2) {
                            PublishDynamicActivity target = this.activity;
                            target.showMessageToast(this.activity.getString(R.string.tg));
                            return;
                        }
                    } else if(content.equals("")) {
                        PublishDynamicActivity target = this.activity;
                        target.showMessageToast(this.activity.getString(R.string.te));
                        return;
                    }

                    // A text-only post is always published with type 0 and a null sync mode.
                    this.activity.pickType = 0;
                    this.activity.mode = null;
                }

                // tagList is passed to setPictureUrls after extractMarked has run on the content
                // with the "#" marker.
                this.activity.extractMarked(content, "#");
                this.activity.newState.setPictureUrls(this.activity.tagList);
                this.activity.newState.setType(this.activity.pickType.intValue());
                this.activity.newState.setContent(content);
                this.activity.newState.setSync(this.activity.mode);
                this.activity.newState.setVideoPicType(this.activity.videoPicType);
                // The earlier state is removed before newState is enqueued, so an edited post
                // replaces its old queue entry and does not sit beside it.
                if(this.activity.fromUploadState) {
                    PublishQueue.publishQueue.remove(this.activity.publishState);
                }

                PublishQueue.enqueue(this.activity.newState);
                ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.contentEdit.getWindowToken(), 0);
                // The confirm dialog appears only after the state is queued. PayDismissListener
                // then closes the activity on confirm.
                this.activity.showConfirmDialog();
        }

    }
}
