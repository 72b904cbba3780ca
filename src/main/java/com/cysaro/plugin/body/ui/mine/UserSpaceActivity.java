/*
 * Shows another user's profile: a square avatar, personal details, a follow button with fan count,
 * up to four album photos, a video grid, and a button that starts a one-to-one video call.
 * onCreate builds the views, then creates the user and video models with a UserSpaceHandler bound
 * to this activity, so model results come back to the UI thread. initData reads the launch bundle
 * and calls refreshUserInfo, which binds the cached copy at once and requests a fresh one when the
 * network is up. The handler rebinds through bindUserInfo and bindFansAndFollow and writes the
 * package-visible fields directly. An update dialog is shown on resume or after a permission
 * result, but only once an update check has finished and unknown-app installs are allowed.
 */
package com.cysaro.plugin.body.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.host.utils.ClickControlUtil;
import com.cysaro.host.utils.HotBean;
import com.cysaro.host.utils.ImageData;
import com.cysaro.host.utils.UserInfoData;
import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.host.utils.common.NetworkUtil;
import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.R;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.media.RelationLabels;
import com.cysaro.plugin.media.UrlUtils;
import com.cysaro.plugin.update.InstallPermissionHelper;
import com.cysaro.plugin.update.UpdateChecker;
import com.cysaro.plugin.body.model.user.UserInfoModel;
import com.cysaro.plugin.body.model.user.UserInfoModelImpl;
import com.cysaro.plugin.body.model.video.OneToOneVideoImpl;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class UserSpaceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key for both the local cache lookup and the remote fetch; read from the "data" bundle in
     * initData.
     */
    String userId = null;
    /**
     * Replaced on every refresh and read again at click time, so it must be non-null before any
     * bind or click; getLocalUserInfo is relied on never to return null.
     */
    UserInfoData userInfo = null;
    UserInfoModel userModel = null;
    private OneToOneVideoImpl videoModel = null;

    private ImageView bottomButton = null;

    /**
     * When the handler finds the user live, true makes this screen finish instead of opening
     * another live screen.
     */
    boolean fromLive = false;

    /**
     * Set by the handler's 101201 case before it checks the live state.
     */
    HotBean hotBean = null;

    private InstallPermissionHelper permissionChecker = null;
    private UpdateChecker permissionRequester = null;
    private ClickControlUtil clickControl = null;
    private String city = "";

    private VideoListAdapter videoAdapter = null;

    /**
     * Created in a field initializer on the UI thread, so it uses the main looper and exists
     * before the models that post to it are built in onCreate.
     */
    private Handler handler = new UserSpaceHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginManager.getInstance().getHostCommUtils();
        permissionChecker = new InstallPermissionHelper(this, this.getPackageName());
        initHelpers();
        this.setContentView(R.layout.activity_user_space);

        initViews();
        this.userModel = new UserInfoModelImpl(handler);
        this.videoModel = new OneToOneVideoImpl(handler);
        initData();
        bindClicks();
    }

    private void initHelpers() {
        permissionRequester = new UpdateChecker(this);
        permissionRequester.ensureVersionModel();
    }

    private SimpleDraweeView thumbView = null;
    private TextView attentionButton = null;
    private LinearLayout fansLayout = null;
    private TextView fansCountText = null;
    private LinearLayout albumLayout = null;

    private void initViews() {
        bottomButton = (ImageView) findViewById(R.id.user_space_bottom_btn);
        thumbView = (SimpleDraweeView) findViewById(R.id.user_space_thumb_sdv);
        attentionButton = (TextView) findViewById(R.id.user_space_attention_btn);
        fansLayout = (LinearLayout) findViewById(R.id.user_space_fans_layout);
        fansCountText = (TextView) findViewById(R.id.user_space_fans_count_tv);

        albumLayout = (LinearLayout) findViewById(R.id.user_space_album_ll);
    }

    private void initData() {
        // The launching intent must carry a Bundle under "data"; without it the reads below throw
        // NullPointerException.
        Bundle data = this.getIntent().getBundleExtra("data");

        clickControl = new ClickControlUtil();
        videoAdapter = new VideoListAdapter(this);

        userId = data.getString("userId");
        fromLive = data.getBoolean("isFromLive");
        // Defaults to an empty string so the video call below never receives a null city.
        city = data.getString("city", "");
        bottomButton.setVisibility(View.VISIBLE);
        // The call button reads userInfo when clicked, not when the listener is set, so it uses
        // whichever profile was bound most recently.
        bottomButton.setOnClickListener(view->{
            // The call proceeds only when checkClickLock returns false.
            if(!clickControl.checkClickLock()) {
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId(userInfo.getUserId());
                PluginManager.getInstance().getHostCommUtils().setDisable();
                VideoChatViewActivity.launch(UserSpaceActivity.this, userInfo.getUserId(), userInfo.getNickName(), userInfo.getAvatar().getThumbUrl(), userInfo.getLiveId(), 0, userInfo.getRcId(), city);
            }
        });

        refreshUserInfo();
    }

    /**
     * Binds the cached profile first so the screen has content even offline; when offline it shows
     * a toast and skips the remote request, and otherwise the model reports back through the
     * handler.
     */
    final void refreshUserInfo() {
        this.userInfo = userModel.getLocalUserInfo(this.userId);
        bindUserInfo();

        if(!NetworkUtil.isNetworkAvaliable(this)) {
            OtherUtilities.showToastText(this,this.getString(R.string.plugin_aty_net_work_off));
            return;
        }
        userModel.getUserInfo(this.userId);
    }

    final void bindUserInfo() {
        // An empty userId means no usable profile is cached yet, so every view is left untouched
        // until fresh data arrives.
        if(CheckUtils.stringIsEmpty(userInfo.getUserId())) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
        // The avatar is square at the full screen width, e.g. 1080 x 1080 px on a 1080 px wide
        // display.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().widthPixels;
        thumbView.setLayoutParams(lp);
        GenericDraweeHierarchy draweeHierarchy = thumbView.getHierarchy();
        draweeHierarchy.setPlaceholderImage(R.mipmap.default_head);
        draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        thumbView.setHierarchy(draweeHierarchy);
        ImageLoader.getInstance().displayHeadPhoto(thumbView, userInfo.getAvatar().getPicUrl());

        ((TextView) this.findViewById(R.id.user_space_nickname_tv)).setText(userInfo.getNickName());
        ((ImageView)this.findViewById(R.id.user_space_age_bg)).setImageLevel(userInfo.getSex());
        // The age background drawable level follows the sex value, and the sex icon is selected
        // only when sex equals 1.
        this.findViewById(R.id.user_space_sex_icon).setSelected(userInfo.getSex() == 1);
        ((TextView) this.findViewById(R.id.user_space_age_tv)).setText(userInfo.getAge()+"");
        ((TextView) this.findViewById(R.id.user_space_personality_tv)).setText(RelationLabels.getPersonalityText(this, userInfo.getSex(), userInfo.getPersonality()));
        ((TextView) this.findViewById(R.id.user_space_sign_tv)).setText(this.getResources().getString(R.string.signature)+userInfo.getSign());
        ((TextView) this.findViewById(R.id.user_space_constellation_tv)).setText(userInfo.getConstellation());
        TextView textViewId = (TextView) this.findViewById(R.id.user_space_id_content_tv);
        // The live id is shown when present; otherwise the user id is shown in its place.
        if(!CheckUtils.stringIsEmpty(userInfo.getLiveId())){
            textViewId.setText(userInfo.getLiveId());
        } else {
            textViewId.setText(userInfo.getUserId());
        }
        bindFansAndFollow();

        ((TextView) this.findViewById(R.id.user_space_relationship_content_tv)).setText(RelationLabels.getRelationText(this,userInfo.getRelationship()));
        ((TextView) this.findViewById(R.id.user_space_body_content_tv)).setText(getString(R.string.body_number_text, userInfo.getHeight(), userInfo.getWeight()));
        // An empty job shows the privacy string, and an empty hobby shows the "not" string.
        String jobStr = !CheckUtils.stringIsEmpty(userInfo.getJob())?userInfo.getJob(): this.getResources().getString(R.string.privacy);
        ((TextView) this.findViewById(R.id.user_space_job_content_tv)).setText(jobStr);
        String hobbyStr = !CheckUtils.stringIsEmpty(userInfo.getHobby())?userInfo.getHobby(): this.getResources().getString(R.string.not);
        ((TextView) this.findViewById(R.id.user_space_hobby_content_tv)).setText(hobbyStr);
        // Both sections are rebuilt from scratch on every bind, so repeated refreshes replace the
        // album and video views instead of appending to them.
        loadPhotos();
        loadVideos();
    }

    /**
     * The follow button appears only for users with a live id; once hidden it is never shown again
     * by this method.
     */
    final void bindFansAndFollow() {
        fansLayout.setVisibility(View.VISIBLE);
        fansCountText.setText(""+userInfo.getFansCount());
        if(!CheckUtils.stringIsEmpty(userInfo.getLiveId())) {
            // An already-followed user gets a grey, selected button with no listener, so no second
            // follow request can be sent from it; otherwise the button is white and routes taps to
            // onClick.
            if(userInfo.getNewIsFollow() == 1) {
                attentionButton.setSelected(true);
                attentionButton.setText(this.getResources().getString(R.string.likeling));
                attentionButton.setTextColor(Color.parseColor("#B0B0B0"));
                attentionButton.setOnClickListener(null);
            } else {
                attentionButton.setSelected(false);
                attentionButton.setText(this.getResources().getString(R.string.like));
                attentionButton.setTextColor(Color.parseColor("#ffffff"));
                attentionButton.setOnClickListener(this);
            }
        } else {
            attentionButton.setVisibility(View.GONE);
        }
    }

    private void loadPhotos() {
        albumLayout.removeAllViews();
        ArrayList<ImageData> photos = userInfo.getPics();

        // Four square cells fill the row after 15 dp of padding on each side and 2 dp margins on
        // both sides of each cell; at density 3 on a 1080 px screen this is (1080 - 90 - 48) / 4 =
        // 235 px per cell.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - DpSpPxSwitch.dp2px(this, 15) * 2 - DpSpPxSwitch.dp2px(this, 2) * 2 * 4) / 4;
        int photoMargin = DpSpPxSwitch.dp2px(this, 2);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        itemLp.setMargins(photoMargin, 0, photoMargin, 0);
        // getPics must not return null, since size() is called on it directly.
        if (photos.size() > 0) {
            // At most four thumbnails are shown, but a tap passes every photo URL with the tapped
            // index to the detail screen.
            int count = Math.min(photos.size(), 4);
            for(int i=0; i<count; i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.layout_item_album, null);
                item.setLayoutParams(itemLp);
                item.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                item.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                item.findViewById(R.id.item_album_del).setVisibility(View.GONE);
                item.findViewById(R.id.item_album_pic).setVisibility(View.VISIBLE);
                // Copied into a final local so each click lambda captures its own position.
                final int index = i;
                ImageLoader.getInstance().displayImage(item.findViewById(R.id.item_album_pic), photos.get(i).getThumbUrl());
                item.setOnClickListener(view->{
                    ArrayList<String> srcUrl = UrlUtils.extractPicUrls(photos);
                    PhotoDetailActivity.startAlbum(UserSpaceActivity.this, srcUrl, index);
                });

                albumLayout.addView(item);
            }
        } else {
            // With no photos, a small centred grey text label fills the album row instead.
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tvlp.gravity = Gravity.CENTER;
            tv.setLayoutParams(tvlp);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setText(getResources().getString(R.string.not_photo));
            tv.setTextSize(10.0f);
            albumLayout.addView(tv);
        }
    }

    /**
     * The adapter gets its list before it is attached, because setVideos does not notify the grid
     * of changes.
     */
    private void loadVideos() {
        ArrayList<ImageData> videos = userInfo.getVideos();
        videoAdapter.setVideos(videos);
        GridView videoList = (GridView) findViewById(R.id.user_space_video_layout);
        videoList.setColumnWidth(DpSpPxSwitch.dp2px(this, 113));
        videoList.setHorizontalSpacing(DpSpPxSwitch.dp2px(this, 5));
        videoList.setVerticalSpacing(DpSpPxSwitch.dp2px(this, 5));
        videoList.setAdapter(videoAdapter);
        // Must run after setAdapter, since adjustGridHeight reads the adapter back from the grid.
        adjustGridHeight(videoList, DpSpPxSwitch.dp2px(this, 5));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both models hold the handler, so they are told to stop here when the screen goes away.
        userModel.destroyModel();
        videoModel.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and is still passed to super, which handles back as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        this.finish();
    }

    /**
     * Every listener set here points to onClick, which branches on the view id.
     */
    private void bindClicks() {
        this.thumbView.setOnClickListener(this);
        this.findViewById(R.id.user_space_back_btn).setOnClickListener(this);
        this.attentionButton.setOnClickListener(this);
        this.findViewById(R.id.user_space_profile_btn).setOnClickListener(this);
        this.findViewById(R.id.user_space_video_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.user_space_back_btn) {
            closeActivity();
        } else if (v.getId() == R.id.user_space_thumb_sdv) {
            PhotoDetailActivity.startSingle(this, userInfo.getAvatar().getPicUrl());
        } else if (v.getId() == R.id.user_space_attention_btn) {
            userModel.followUser(this.userId, true);
        } else if (v.getId() == R.id.user_space_video_btn) {
            // The tab buttons switch only when their tab is not already selected, so repeated taps
            // do nothing.
            if (!findViewById(R.id.user_space_video_btn).isSelected()) {
                switchTab(false);
            }
        } else if (v.getId() == R.id.user_space_profile_btn) {
            if (!findViewById(R.id.user_space_profile_btn).isSelected()) {
                switchTab(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A permission result shows the update dialog only after an update check has finished and
        // unknown-app installs are allowed; onResume repeats this check for the return from system
        // settings.
        if(permissionRequester.updateChecked) {
            if(permissionChecker.canInstallUnknownApps()) {
                permissionRequester.showUpdateDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(rechargeShowing) {
            rechargeShowing = false;
        }

        if(permissionRequester.updateChecked) {
            if(permissionChecker.canInstallUnknownApps()) {
                permissionRequester.showUpdateDialog();
            }
        }
    }

    /**
     * left true shows the profile tab and false shows the video tab; the active label turns pink
     * with its underline bar shown, and the inactive one turns grey with its bar hidden. The video
     * panel is the same GridView that loadVideos fills.
     */
    private void switchTab(boolean left) {
        TextView left_btn = (TextView) findViewById(R.id.user_space_profile_btn);
        View left_bar = findViewById(R.id.user_space_profile_bar);
        TextView right_btn = (TextView) findViewById(R.id.user_space_video_btn);
        View right_bar = findViewById(R.id.user_space_video_bar);
        View left_layout = findViewById(R.id.user_space_profile_layout);
        View right_layout = findViewById(R.id.user_space_video_layout);

        if(left) {
            left_btn.setSelected(true);
            left_btn.setTextColor(Color.parseColor("#FA787A"));
            left_bar.setVisibility(View.VISIBLE);

            right_btn.setSelected(false);
            right_btn.setTextColor(Color.parseColor("#7D707F"));
            right_bar.setVisibility(View.GONE);

            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.GONE);
        } else {
            right_btn.setSelected(true);
            right_btn.setTextColor(Color.parseColor("#FA787A"));
            right_bar.setVisibility(View.VISIBLE);

            left_btn.setSelected(false);
            left_btn.setTextColor(Color.parseColor("#7D707F"));
            left_bar.setVisibility(View.GONE);

            right_layout.setVisibility(View.VISIBLE);
            left_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the grid's height so every row fits at once; it assumes three columns and that every
     * cell is as tall as the first. The grid's layout params must be RelativeLayout.LayoutParams,
     * or the cast throws.
     */
    private void adjustGridHeight(GridView gridView, int space) {
        ListAdapter adapter = gridView.getAdapter();
        if(adapter.isEmpty()) {
            return;
        }
        final int numColumns = 3;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        final int count = adapter.getCount();
        //item总数除以列数，得到行数
        int row = count % numColumns == 0 ? count / numColumns : count / numColumns + 1 ;
        // Rows are rounded up, e.g. 7 videos over 3 columns give 3 rows.
        int realHeight =0;

        //取第一个item，强制计算其高度
        View listItem = adapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the first cell reports its
        // natural height.
        listItem.measure(0, 0);
        //计算总高度，item高度乘以行数
        realHeight = listItem.getMeasuredHeight() * row;

        // Spacing is added only between rows: for 3 rows of 300 px with 15 px spacing, the height
        // is 900 + 2 * 15 = 930 px.
        realHeight += (row -1) * space;
        lp.height = realHeight;
        gridView.setLayoutParams(lp);
    }

}
