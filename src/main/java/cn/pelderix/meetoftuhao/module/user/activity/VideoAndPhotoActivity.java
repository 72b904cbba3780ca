/*
 * Shows a user's videos and photos, with videos in a grid inside a list header panel and photos as
 * the list body. The user id comes from SharedPrefs; when it matches the logged-in user the screen
 * is editable, shows cached lists first, then fetches fresh data. Server results arrive in
 * onResult, keyed by request code. Uploads and deletions made on other screens come back through
 * onActivityResult or through MyApplication.selectedDynamic, read in onStateChanged. Changes to
 * the videos or pics lists are followed by refreshVideos, refreshPhotos or showPendingState, which
 * push the lists to their adapters and toggle the empty placeholders.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicShowStateActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.user.view.VideoPhotoPanel;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.adapter2.PicGridAdapter;
import cn.pelderix.meetoftuhao.adapter2.VideoAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;

import com.chat.videochat.R;

import frame.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoAndPhotoActivity extends DynamicShowStateActivity {
    RefreshListView listView;
    private LinearLayout editLayout;
    LinearLayout rlDelete;
    private LinearLayout bottomLayout;
    private LinearLayout selectLayout;
    TextView selectText;
    InputDialog selectionBar;
    /**
     * Set only from the response's pic_page plus one when a result reports more photos.
     */
    int nextPage = 0;//下一页页码
    /**
     * editstate is selection mode and is passed to both adapters on every refresh; isEdit is fixed
     * in onCreate and marks the viewer's own profile.
     */
    Boolean editstate = false, isEdit = false;//编辑状态
    Long userId;//用户的Id
    private RelativeLayout backLayout;
    PicGridAdapter adapter;
    VideoAdapter videoAdapter;
    List<Video> videos = new ArrayList<>();
    List<Pic> pics = new ArrayList<>();
    private VideoPhotoPanel headerPanel;
    /**
     * Header content heights in pixels, set in initHeaderViews: rowOneHeight for up to two videos,
     * rowTwoHeight for more.
     */
    private int rowOneHeight;
    private int rowTwoHeight;
    /**
     * Used only when isEdit is true; keys include the user id, for example myVideoCache_42.
     */
    private CacheStore<List<Video>> videoCache;
    private CacheStore<List<Pic>> photoCache;
    /**
     * Handed to both adapters when they are constructed.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new VideoAndPhotoHandler(VideoAndPhotoActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id);
        // The profile to show is read from SharedPrefs rather than from the intent, so
        // videoAndPhoto_userId must be stored before this screen starts.
        userId = SharedPrefs.getLong("videoAndPhoto_userId");
        if(MyApplication.currentUser.getUserLongId().longValue() == userId.longValue()){
            isEdit = true;
        }else {
            isEdit = false;
        }
        // Cleared so that onStateChanged does not insert a dynamic left over from an earlier
        // screen; only one set after this point is applied.
        MyApplication.selectedDynamic = null;
        // Order matters: initAdapters needs the listView found in initView, initHeaderViews uses
        // the headerPanel created there, and initData may call showPendingState, which needs both
        // adapters.
        initView();
        initAdapters();
        initHeaderViews();
        initData();
        initStateViews();
    }

    /**
     * One listener handles every clickable view wired up in initView and initHeaderViews.
     */
    View.OnClickListener clickListener = new VideoPhotoClickListener(this);

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.apc);
        backLayout.setOnClickListener(clickListener);

        selectLayout = (LinearLayout) findViewById(R.id.aor);
        selectLayout.setOnClickListener(clickListener);

        editLayout = (LinearLayout) findViewById(R.id.aou);
        rlDelete = (LinearLayout) findViewById(R.id.aos);
        bottomLayout = (LinearLayout) findViewById(R.id.aot);
        selectText = (TextView) findViewById(R.id.aov);
        listView = (RefreshListView) findViewById(R.id.ap2);
    }

    private void initData() {
        // Only the owner sees cached lists before the network result arrives; other profiles start
        // empty.
        if(isEdit){
            videoCache = new CacheStore<List<Video>>();
            photoCache = new CacheStore<List<Pic>>();
            // Cache lookups may return null when nothing is cached; the paths that add to these
            // lists create them first.
            videos = videoCache.get("myVideoCache_" + userId);
            pics = photoCache.get("myPhotoCache_" + userId);
            showPendingState();
        }
        // Runs for every viewer, and its result (code 111) replaces whatever the cache supplied.
        requestVideoAndPhoto();
    }

    private void initAdapters() {
        //添加自定义头
        headerPanel = new VideoPhotoPanel(this);
        listView.addHeaderView(headerPanel.rootView);
        //初始化视频适配器
        ArrayList<Video> videosTempList = new ArrayList<>();
        // Both adapters start on empty lists; real data are pushed later through updateVideos and
        // setPics.
        videoAdapter = new VideoAdapter(mHandler, getSelf(), videosTempList, editstate, isEdit);
        headerPanel.gridView.setAdapter(videoAdapter);
        //初始化图片适配器
        ArrayList<Pic> pidTemplList = new ArrayList<>();
        adapter = new PicGridAdapter(mHandler, getSelf(), pidTemplList, editstate, isEdit);
        listView.setAdapter(adapter);
        //初始化上拉加载刷新
        listView.setCanRefresh(true);
        // Pull-to-refresh is on from the start, while load-more stays off with no listener until a
        // response reports pic_has_next.
        listView.setOnRefreshListener(refreshListener);
        listView.setCanLoadMore(false);
        listView.setOnLoadListener(null);
    }
    //头部 图片和视频展示
    private void initHeaderViews() {
        rowOneHeight = MyApplication.screenInfo.dpToPx(169);
        // The second row adds a third of the width left after a 20dp margin. With width 1080,
        // dpToPx(20)=60 and dpToPx(174)=522, integer division gives (1080-60)/3+522 = 862 pixels.
        rowTwoHeight = (MyApplication.screenInfo.width - MyApplication.screenInfo.dpToPx(20)) / 3 + MyApplication.screenInfo.dpToPx(174);
        // Only the owner gets the edit layout and click handling on the header buttons and the
        // bottom bar.
        if (isEdit) {//是自己
            editLayout.setVisibility(View.VISIBLE);
            editLayout.setOnClickListener(clickListener);

            headerPanel.leftButton.setOnClickListener(clickListener);
            headerPanel.rightButton.setOnClickListener(clickListener);
            bottomLayout.setOnClickListener(clickListener);
        } else {
            headerPanel.leftButton.setText(R.string.j_);
            headerPanel.rightButton.setText(R.string.ja);
        }
    }
    /** 获取视频和图片的数据接口 */
    private void requestVideoAndPhoto() {
        // Page 0 is requested, and the response comes back in onResult with code 111.
        showLoadingWithCancel("videoAndPhoto");
        ApiRequests.fetchPersonPictures(userId, 0).send(getSelf(), 111, "videoAndPhoto");
    }

    /** 更新图片列表 */
    private void refreshPhotos() {
        // The rightLayout placeholder shows only when there are no photos, including when pics is
        // null.
        if(pics != null && pics.size() != 0){
            headerPanel.rightLayout.setVisibility(View.GONE);
        }else{
            headerPanel.rightLayout.setVisibility(View.VISIBLE);
        }
        adapter.setPics(pics, editstate);
    }

    /** 更新视频列表 */
    private void refreshVideos() {
        if(videos != null && videos.size() != 0){
            headerPanel.leftLayout.setVisibility(View.GONE);
            // Three or more videos use the taller rowTwoHeight; one or two use rowOneHeight.
            int rl = videos.size() > 2 ? rowTwoHeight:rowOneHeight;
            headerPanel.contentLayout.getLayoutParams().height = rl;
        }else{
            headerPanel.leftLayout.setVisibility(View.VISIBLE);
            headerPanel.contentLayout.getLayoutParams().height = rowOneHeight;
        }
        // editstate is passed on every call so the adapter shows or hides selection marks to
        // match.
        videoAdapter.updateVideos(videos, editstate);
    }
    //清楚选中
    final void clearSelection() {
        // Videos mark selection with setSelected and photos with setPrimary; the delete result in
        // onResult removes items by these same flags, so clearing them here drops a pending
        // selection.
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).setSelected(false);
            }
        }
        if (pics != null && pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                pics.get(i).setPrimary(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is ignored before the intent is read.
        if (resultCode != Activity.RESULT_OK) return;
        LogUtil.Log2("requestCode", requestCode + "");
        switch (requestCode) {
            case 331: {// 上传动态 动态回传
                Dynamic dynamic = (Dynamic) data.getSerializableExtra("dynamic");
                if (dynamic != null) {
                    //添加照片或者视频
                    switch (dynamic.getType()) {
                        // Type 1 becomes a photo and type 2 a video, and other types are ignored;
                        // new items go to index 0 so they show first.
                        case 1:
                            Pic pic = new Pic();
                            pic.setTimestamp(dynamic.getTopicId());
                            pic.setPath(dynamic.getDateText());
                            pic.setName(dynamic.getTime());
                            // The lists can be null after a cache miss in initData, so they are
                            // created before adding.
                            if (pics == null) pics = new ArrayList<>();
                            pics.add(0, pic);
                            refreshPhotos();
                            break;
                        case 2:
                            Video video = new Video();
                            video.setId(dynamic.getTopicId());
                            video.setDateText(dynamic.getDateText());
                            video.setAddress(dynamic.getAddress());
                            if (videos == null) videos = new ArrayList<>();
                            videos.add(0, video);
                            refreshVideos();
                            break;
                    }
                }
                break;
            }
            case 551:// 上传照片 多选返回
                List<Pic> picList = (List<Pic>) data.getSerializableExtra("listphoto");
                if(picList != null){
                    if (pics == null) pics = new ArrayList<>();
                    // The returned list replaces the whole photo list rather than being appended.
                    pics.clear();
                    pics.addAll(picList);
                    refreshPhotos();
                }
                break;
            case 552:// 删除一条视频
                String _id = data.getStringExtra("voidPicId");
                if (_id != null && videos != null) {
                    // The id arrives as a string and is compared as a long against each video's
                    // id.
                    Long id = Long.valueOf(_id);
                    for (int i = 0; i < videos.size(); i++) {
                        if (videos.get(i).getId().longValue() == id.longValue()) {
                            videos.remove(i);
                            refreshVideos();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();
        // A dynamic posted elsewhere is applied once and then cleared at the end, so a later state
        // change does not add it again.
        if (MyApplication.selectedDynamic != null) {
            // Here type 0 is a video, whereas in onActivityResult videos arrive as type 2.
            if (MyApplication.selectedDynamic.getType().intValue() == 0) {//视频回传
                Video video = new Video();
                video.setId(MyApplication.selectedDynamic.getTopicId());
                video.setDateText(MyApplication.selectedDynamic.getDateText());
                video.setAddress(MyApplication.selectedDynamic.getAddress());
                video.setDynamicId(MyApplication.selectedDynamic.getId());
                // When the user data config is enabled, the new item is flagged: type 1 for a
                // video, sort 1 for a photo.
                if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isEnabled()) {
                    video.setType(1);
                }
                if (videos == null) videos = new ArrayList<>();
                videos.add(0, video);
                refreshVideos();
            }else if (MyApplication.selectedDynamic.getType().intValue() == 1 && MyApplication.selectedDynamic.getPictures() != null) {//更新照片回传
                for(MultiPictureBean pictureBean:MyApplication.selectedDynamic.getPictures()){
                    Pic pic = new Pic();
                    pic.setTimestamp(pictureBean.getId());
                    pic.setName(pictureBean.getPath());
                    pic.setPath(pictureBean.getName());
                    pic.setWidth(pictureBean.getType());
                    pic.setFileSize(MyApplication.selectedDynamic.getId());
                    if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isEnabled()) {
                        pic.setSort(1);
                    }
                    if(pics == null)pics = new ArrayList<>();
                    // Each picture is inserted at index 0, so a dynamic with pictures A then B
                    // ends with B before A at the head of the list.
                    pics.add(0, pic);
                }
                refreshPhotos();
            }
            MyApplication.selectedDynamic = null;
        }
    }

    /**
     * Builds the result for the caller: video URLs under videos and photo paths under pics, with
     * each extra left out when its list is null or empty.
     */
    void updateState() {//更新返回
        Intent intent = new Intent();
        if (videos != null && videos.size() > 0) {
            String[] v = new String[videos.size()];
            for (int i = 0; i < videos.size(); i++) {
                v[i] = videos.get(i).getUrl();
            }
            intent.putExtra("videos", v);
        }
        if (pics != null && pics.size() > 0) {
            String[] v2 = new String[pics.size()];
            for (int i = 0; i < pics.size(); i++) {
                v2[i] = pics.get(i).getPath();
            }
            intent.putExtra("pics", v2);
        }
        // RESULT_OK is set even when both lists are empty, in which case the intent carries
        // neither extra.
        setResult(Activity.RESULT_OK, intent);
    }

    // 刷新图片和视频列表，自己查看时隐藏视频区域
    void showPendingState() {
        refreshPhotos();
        refreshVideos();
        // refreshVideos has already set contentLayout's height, but for the owner the layout and
        // divider are then hidden, and nothing in this class shows them again.
        if (isEdit) {
            headerPanel.contentLayout.setVisibility(View.GONE);
            headerPanel.divider.setVisibility(View.GONE);
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when initAdapters hands it to the list.
     */
    private RefreshListView.OnRefreshListener refreshListener = new VideoAndPhotoRefreshListener(this);

    /**
     * Attached to the list only when a response reports more photos.
     */
    RefreshListView.OnLoadMoreListener loadListener = new VideoAndPhotoLoadMoreListener(this);

    @Override
    public void onResult(ApiResponse response, int code) {
        // The loading dialog is dismissed for every result code, including codes not handled
        // below.
        dismissDialog();
        JSONObject json = response.getJson();
        LogUtil.Log2("json", json.toString());
        switch (code) {
            // The initial load and a refresh share one handler, so both replace the lists
            // outright.
            case 111: {
                handleVideoResponse(json);
                break;
            }
            case 112: {// 刷新视频
                handleVideoResponse(json);
                break;
            }
            case 113: {// 加载更多图片
                handleMorePhotos(json);
                break;
            }
            // On success, every selected video and photo is removed and selection mode ends.
            case 223: {
                if (json.optInt("ret") == 0) {
                    showMessageToast(getString(R.string.jd));
                    List<Video> selectedV = new ArrayList<Video>();
                    // Matches are gathered first and then removed with removeAll, because removing
                    // inside a for-each loop over the same list throws
                    // ConcurrentModificationException.
                    for (Video v : videos) {
                        if (v.isSelected()) selectedV.add(v);
                    }
                    videos.removeAll(selectedV);

                    List<Pic> selectedPic = new ArrayList<Pic>();
                    for (Pic p : pics) {
                        if (p.getPrimary()) selectedPic.add(p);
                    }
                    pics.removeAll(selectedPic);

                    selectText.setText(R.string.bc);
                    rlDelete.setVisibility(View.GONE);
                    // Leaving selection mode before showPendingState makes the adapters redraw
                    // without selection marks.
                    editstate = false;

                    showPendingState();
                } else {
                    String msg = json.optString("msg");
                    showMessageToast(msg);
                }
                break;
            }
        }
    }

    private void handleMorePhotos(JSONObject json) {
        // The load-more spinner is stopped first, whatever the result.
        listView.onLoadMoreComplete();
        int ret = json.optInt("ret");
        if (ret == 0) {
            List<Pic> pics2 = ResponseParser.parsePics(json);
            // New photos are appended with no check for duplicates.
            pics.addAll(pics2);
            boolean hasNext = json.optBoolean("pic_has_next", false);
            if (hasNext) {
                // With pic_page 2 in the response, nextPage becomes 3; the load listener is
                // attached because initAdapters set it to null.
                nextPage = json.optInt("pic_page") + 1;
                listView.setOnLoadListener(loadListener);
            } else {
                listView.setCanLoadMore(false);
            }
            // Only the photo adapter is notified; the header placeholders are not recomputed here.
            adapter.notifyDataSetChanged();
        } else {
            String msg = json.optString("msg");
            showMessageToast(msg);
        }
    }

    private void handleVideoResponse(JSONObject json) {
        listView.onRefreshComplete();

        int ret = json.optInt("ret");
        if (ret == 0) {
            // Both lists are replaced by new objects from the parser, so earlier references to the
            // old lists no longer follow this screen's data.
            videos = ResponseParser.parseVideos(json);
            pics = ResponseParser.parsePics(json);
            //数据添加至cache
            if(isEdit){
                // The owner's result is cached under the same keys initData reads, so the next
                // visit shows it before the network answers.
                CacheStore.put("myVideoCache_" + userId, videos);
                CacheStore.put("myPhotoCache_" + userId, pics);
            }
            boolean hasNext = json.optBoolean("pic_has_next", false);
            if (hasNext) {
                nextPage = json.optInt("pic_page") + 1;
                listView.setOnLoadListener(loadListener);
            } else {
                listView.setCanLoadMore(false);
            }
            showPendingState();
        } else {
            String msg = json.optString("msg");
            showMessageToast(msg);
        }
        // Refresh is re-enabled whether or not the request succeeded.
        listView.setCanRefresh(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back while selecting ends selection mode instead of leaving: flags are cleared
        // and both adapters are redrawn.
        if (keyCode == KeyEvent.KEYCODE_BACK && editstate) {
            clearSelection();
            selectText.setText(R.string.bc);
            rlDelete.setVisibility(View.GONE);
            editstate = false;
            videoAdapter.updateVideos(videos, editstate);
            adapter.setPics(pics, editstate);
            // Returning without calling super keeps the super class from handling this key press.
            return false;
        }
        // For the owner, any key that reaches this point, not only back, rebuilds the result
        // intent so the caller gets the latest lists.
        if (isEdit) {
            if (videoAdapter != null && adapter != null) {
                updateState();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkError(int code) {
        super.onNetworkError(code);
        // Both spinners are stopped because the failed request could have been a refresh or a
        // load-more.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
}
