/*
 * Drives publishing of one post described by a PublishStateBean and reports the outcome as a
 * "refreshState" broadcast. run picks a path by state type. Type 0 submits at once. Type 1
 * compresses images on a new thread, uploads each through ImageUploadTask, and submits once
 * PublishHandler has counted enough successes. Type 2 uploads the video file, or reuses an
 * existing file name, and submits. The 333 response builds a local Dynamic, stores it in
 * MyApplication.selectedDynamic and removes the state from PublishQueue. A failure sets and
 * broadcasts progress 2; success sets and broadcasts 1.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.image.BitmapUtils;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.progress.ProgressListener;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicPublisher extends PublishTaskBase {
    /**
     * Shared with CompressImagesRunnable and PublishHandler, which read the image list and call
     * back into this publisher.
     */
    PublishStateBean state;
    /**
     * Counts successful image uploads; it is only incremented, never reset, and PublishHandler
     * compares it with the image list size.
     */
    int compressedCount = 0;
    ProgressListener progressListener = new CompressProgressListener(this);
    /**
     * Built on the thread that constructs the publisher, so the 114 and 201 messages are handled
     * on that thread's looper.
     */
    Handler handler = new PublishHandler(this);
    private Context context;

    public DynamicPublisher(PublishStateBean state) {
        this.state = state;
        // The application context is used for toasts, strings and broadcasts, so none of them
        // depends on an activity.
        this.context = MyApplication.getInstance();
    }

    @Override
    public void run() {
        LogUtil.Log2("psBean", state.toString());

        // Type 1 leads to image compression and upload, type 2 to an upload of getLocalVideoUrl,
        // and type 0 to a direct submit; any other value fails.
        switch (state.getType()) {
            case 0:
                submit();
                break;
            case 1:
                startCompress();
                break;
            case 2:
                uploadImage();
                break;
            default:
                onFailure();
                break;
        }
        LogUtil.Log2("end", "end");
    }

    final void onFailure() {
        // Unlike success, failure leaves the state in PublishQueue.
        state.setProgress(2);
        broadcastState(2);
    }

    /**
     * Response arrives in onResult with task id 333.
     */
    final void submit() {
        // For type 2, the file name sent here is the one stored from the 202 response; for type 1,
        // each image bean carries its own uploaded file name.
        ApiRequests.publishTopic(state.getContent(), state.getType(), state.getFileName(),
                state.getSync(), state.getPictureUrls(),
                state.getVideoWidth(), state.getVideoHeight(),
                null, state.getImgFileList()).send(this, 333, "publish");
    }

    private void onSuccess() {
        state.setProgress(1);
        // Only success removes the state from the queue; "refreshState" receivers then get code 1.
        PublishQueue.publishQueue.remove(state);
        broadcastState(1);

    }

    /**
     * Starts an upload for each image that still lacks a server file name; each ImageUploadTask
     * reports its result to this publisher's handler as message 201.
     */
    final void compressImages() {
        for (PublishImgFileBean item : state.getImgFileList()) {
            if (!TextUtils.isEmpty(item.getFileName())) {
                continue;
            }
            ImageUploadTask task = new ImageUploadTask(handler, item);
            task.run();
        }
    }

    private void uploadImage() {
        // A non-empty file name means the video is already on the server, so only the post is
        // sent.
        if (!TextUtils.isEmpty(state.getFileName())) {
            submit();
        } else {
            try {
                // The second argument is 1 here and 0 in ImageUploadTask; the response arrives in
                // onResult as task 202.
                ApiRequests.uploadImage(new File(state.getLocalVideoUrl()), 1, state.getRotate(), state.getCutPosition(),
                        progressListener, 0, 0, 0).send(this, 202, "uploadImg");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing video file fails the publish at once, with no request sent.
                onFailure();
            }
        }
    }

    private void startCompress() {
        // Compression runs off the calling thread and ends by sending message 114 to handler.
        new Thread(new CompressImagesRunnable(this)).start();
    }

    /**
     * The parameter hides the state field; it is the progress code, 1 for success or 2 for
     * failure.
     */
    private void broadcastState(int state) {
        Intent intent = new Intent();
        intent.setAction("refreshState");
        intent.putExtra("dynamic_state_tag", state);
        context.sendBroadcast(intent);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns the path of a new JPEG in imageCacheDir2, or null when the original should be
     * uploaded as it is. It first tries JPEG quality alone. If that yields nothing or a larger
     * file, it decodes within 720 by 1280 at quality 80 and keeps the result only if it is no
     * larger than the source, storing the new width and height on the item.
     */
    String compressImage(PublishImgFileBean item) {
        LogUtil.Log2("doCompress()", item.getLocalImgUrl() + "");
        Bitmap bitmap = null;
        File dest = null;
        File src = new File(item.getLocalImgUrl());
        // Rounds the byte length up to whole kilobytes: 1024 bytes gives 1, 1025 gives 2, and 0
        // bytes gives 1. For example, 250000 bytes gives 245, which selects quality 50 below.
        int srcLen = (int) ((src.length() - 1) / 1024 + 1);
        LogUtil.Log2("before compress", srcLen + "kb");
        // Files under 100 KB are not recompressed.
        if (srcLen < 100) {
            return null;
        }
        // Quality is 80 below 200 KB, 50 from 200 KB up to 400 KB, and 30 for anything larger.
        int quality = 30;
        if (srcLen < 200) {
            quality = 80;
        } else if (srcLen < 400) {
            quality = 50;
        }
        try {
            //尝试质量压缩...
            dest = new File(MyApplication.imageCacheDir2, "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

            if (!dest.exists()) {
                dest.getParentFile().mkdirs();
                dest.createNewFile();
            }
            bitmap = BitmapUtils.decodeFile(src, 0);
            int destLen = 0;
            if (bitmap != null) {
                LogUtil.Log2("quality", "" + quality);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, new FileOutputStream(dest));
                destLen = (int) ((dest.length() - 1) / 1024 + 1);
                LogUtil.Log2("after quality compress", destLen + "kb");
            }
            // destLen stays 0 when the first decode returned null; a result larger than the source
            // is also treated as a failure.
            if (destLen == 0 || destLen > srcLen) {
                LogUtil.Log2("quality compress fail", "use dimen compress");
                //尝试宽高压缩...
                bitmap = BitmapUtils.decodeFile(item.getLocalImgUrl(), 720, 1280);
                if (dest.exists()) {
                    dest.delete();
                }
                dest.createNewFile();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(dest));
                destLen = (int) ((dest.length() - 1) / 1024 + 1);
                LogUtil.Log2("after dimen compress", destLen + "kb");
                LogUtil.Log2("ow", item.getImgWidth() + "");
                LogUtil.Log2("oh", item.getImgHeight() + "");
                LogUtil.Log2("nw", bitmap.getWidth() + "");
                LogUtil.Log2("nh", bitmap.getHeight() + "");

                if (destLen != 0 && destLen <= srcLen) {
                    item.setImgWidth(bitmap.getWidth());
                    item.setImgHeight(bitmap.getHeight());
                } else {
                    LogUtil.Log2("compress fail", "use original");
                    return null;
                }
            } else {
                // The chosen quality is kept in sort; ImageUploadTask sends getSort() with the
                // upload.
                item.setSort(quality);
            }
            return dest.getPath();
        } catch (Exception ex) {
            LogUtil.Log2("", "图片解析失败");
            return null;
        } finally {
            // Runs on every exit path; recycling the bitmap leaves the written file untouched.
            recycleBitmap(bitmap);
        }
    }


    @Override
    public void onResult(ApiResponse result, int taskId) {
        final JSONObject json = result.getJson();
        LogUtil.Log2("json", json + "");
        if (json == null) {
            // 通讯失败
            onFailure();
            return;
        }

        // optInt yields 0 when ret is absent, so a missing ret takes the same path as 0.
        int ret = json.optInt("ret");

        switch (taskId) {
            case 333:
                // Set whenever the post carried picture urls, whatever the result code.
                if (state.getPictureUrls() != null && !state.getPictureUrls().isEmpty()) {
                    SharedPrefs.putBoolean("LocalLoadingJudgment", true);
                }
                // Codes 0 and 3 go on to build the local post, and 3 also shows the server
                // message. Code 1 shows the server message and code 2 a fixed string before
                // failing; any other code fails without a toast.
                switch (ret) {
                    case 0:
                        break;
                    case 1:
                        Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                        onFailure();
                        return;
                    case 2:
                        Toast.makeText(context, R.string.hu, Toast.LENGTH_SHORT).show();
                        onFailure();
                        return;
                    case 3:
                        Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        onFailure();
                        return;
                }
                UserDataConfig config = MyApplication.userDataConfig;

                // The toast depends on videoPicType: 2, 1 and any other value each pick a
                // different string.
                if (config != null && config.isNoticeEnabled()) {
                    if (state.getVideoPicType() == 2) {
                        Toast.makeText(context, R.string.hx, Toast.LENGTH_SHORT).show();
                    } else if (state.getVideoPicType() == 1) {
                        Toast.makeText(context, R.string.hv, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.hs, Toast.LENGTH_SHORT).show();
                    }
                }

                // Builds the new post from the request state plus the ids returned in the
                // response.
                Dynamic dynamic = new Dynamic();
                dynamic.setContent(state.getContent());
                dynamic.setTopicId(json.optLong("linked_id"));
                if (state.getVideoThumbUrl() != null) {
                    dynamic.setTime(state.getCoverUrl());
                    dynamic.setDateText(state.getVideoThumbUrl());
                }
                if (state.getUploadUrl() != null) {
                    dynamic.setAddress(state.getUploadUrl());
                }
                if (state.getImgFileList() != null && !state.getImgFileList().isEmpty()) {
                    // Picture ids are matched to images by index; images past the end of
                    // linked_id_list keep the bean's default id.
                    JSONArray linked_id_list = json.optJSONArray("linked_id_list");
                    ArrayList<MultiPictureBean> pictures = new ArrayList<>();
                    for (int i = 0; i < state.getImgFileList().size(); i++) {
                        MultiPictureBean multiPictureBean = new MultiPictureBean();
                        PublishImgFileBean imgFileBean = state.getImgFileList().get(i);
                        if (linked_id_list != null && linked_id_list.length() > i) {
                            multiPictureBean.setId(linked_id_list.optLong(i));
                        }
                        multiPictureBean.setPath(imgFileBean.getImgUrl());
                        multiPictureBean.setName(imgFileBean.getImgSmallUrl());
                        multiPictureBean.setWidth(imgFileBean.getImgWidth());
                        multiPictureBean.setHeight(imgFileBean.getImgHeight());
                        // The type field holds the picture's position in the list.
                        multiPictureBean.setType(i);
                        pictures.add(multiPictureBean);
                    }
                    dynamic.setPictures(pictures);
                }
                // Maps the state type to the post type: 0 becomes 2, 1 stays 1, 2 becomes 0, and
                // anything else becomes -1.
                dynamic.setType(state.getType() == 0 ? 2 : state.getType() == 1 ? 1 : state.getType() == 2 ? 0 : -1);
                dynamic.setId(json.optLong("dynamic_id"));
                dynamic.setUser(MyApplication.currentUser);
                dynamic.getUser().setCity(MyApplication.getCity());
                dynamic.getUser().setProvince(MyApplication.getProvince());
                dynamic.setExtra(context.getString(R.string.gy));
                dynamic.setStatus(0);
                dynamic.setComments(new ArrayList<DynamicComment>());
                ArrayList<Topics> topicList = new ArrayList<>();
                JSONArray topic_content = json.optJSONArray("topic_content");
                JSONArray topic_id = json.optJSONArray("topic_id");
                if (topic_content != null && topic_id != null) {
                    int topic_content_length = topic_content.length();
                    int topic_id_length = topic_id.length();
                    // Topics pair contents and ids by index, up to the shorter array; for example,
                    // 3 contents and 2 ids give 2 topics.
                    int i = topic_content_length <= topic_id_length ? topic_content_length : topic_id_length;
                    for (int j = 0; j < i; j++) {
                        Topics topics = new Topics();
                        topics.setCode(topic_content.optString(j));
                        topics.setId(topic_id.optLong(j));
                        topicList.add(topics);
                    }
                }
                dynamic.setTopics(topicList);
                dynamic.setLiked(false);
                dynamic.setViewCount(0);
                dynamic.setLikeUsers(new ArrayList<User>());
                // Set before onSuccess broadcasts, so a receiver of state 1 can already read it.
                MyApplication.selectedDynamic = dynamic;
                onSuccess();
                break;
            case 202:
                if (ret == 0) {
                    JSONObject jo = json.optJSONObject("video_pic");
                    String url = jo.optString("file_name");
                    // These values stay in the state, so submit sends the file name and the 333
                    // branch uses the urls for the local post.
                    state.setFileName(url);
                    state.setCoverUrl(jo.optString("img_url"));
                    state.setVideoThumbUrl(jo.optString("img_small_url"));
                    state.setUploadUrl(jo.optString("url"));
                    submit();
                } else {
                    onFailure();
                }
                break;
            default:
                onFailure();
                break;
        }
    }

    @Override
    public void onNetworkError(int taskId) {
        // A network error fails the publish; no retry is made here.
        onFailure();
    }
}
