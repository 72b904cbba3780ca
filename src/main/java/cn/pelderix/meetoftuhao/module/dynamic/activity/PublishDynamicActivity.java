/*
 * Screen for writing a post with text plus either photos or one recorded video. onCreate sends a
 * user of type 0 with no invite code to BindInvitationCodeActivity. Otherwise it builds the views,
 * and initData picks a setup from the PublishDynamic extra: video-and-photo mode, a topic prefill,
 * or an entry restored from PublishQueue. Photos come from the camera (request 1) or a
 * multi-picker (request 3) and are held in pathList, which refreshImageGrid shows as a sized grid.
 * A recording (request 111) fills photoPath, photoRotate and cutPosition. Camera and audio
 * permissions go through checkPermissions, and a full grant resumes capture or recording.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.prefs.LogUtil;
import app.widget.ClickDelayListener;
import cn.pelderix.meetoftuhao.dynamic.adapter.LocalImageAdapter;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.module.base.activity.RecordVideoActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.PictureViewerDialog;
import cn.pelderix.meetoftuhao.module.pay.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.user.activity.BindInvitationCodeActivity;
import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;
import cn.pelderix.meetoftuhao.utils.AsyncImageLoader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布动态
 */
public class PublishDynamicActivity extends DynamicShowStateActivity {

    /**
     * 图片显示大小
     */
    private int gridItemSize;

    /**
     * 当前动态发布模式
     * 0，默认；1，发视频+图片
     */
    Integer mode = 0;

    /**
     * 视频图片选择
     * -1/0，无；1，照片；2，视频
     */
    Integer pickType = -1;

    /**
     * 发布状态属性
     */
    PublishStateBean newState = new PublishStateBean();

    /**
     * 是否从状态恢复
     */
    boolean fromUploadState = false;

    /**
     * 视频图片类型
     */
    int videoPicType;

    /**
     * 状态是否带视频标识
     */
    boolean hasVideoTag = false;

    /**
     * Holds the PublishDynamic extra. initData acts on VideoAndPhoto, DynamicTopic and
     * DynamicUploadState; null or any other value keeps the default setup.
     */
    String publishType;
    private TextView titleText;

    private Button submitButton;
    //视频
    private RelativeLayout videoLayout;
    private ImageView videoAddImage;
    private ImageView videoThumb;
    private ImageView videoPlayImage;
    /**
     * Video path from the recorder or from a restored entry. It is given to AsyncImageLoader as
     * both arguments to draw the thumbnail.
     */
    String photoPath;
    /**
     * Null when the recorder result had no rotate extra.
     */
    Double photoRotate;
    String cutPosition;
    //文本
    EditText contentEdit;
    //图片
    private RelativeLayout gridLayout;
    private GridView imageGrid;
    private LocalImageAdapter imageAdapter;
    PictureViewerDialog actionDialog;
    /**
     * Set by takePhoto before the camera starts. The request 1 result adds its path only when it
     * is not null.
     */
    private File tempPhotoFile;  //拍照图片临时文件
    MediaChooseDialog pickerDialog;
    private RelativeLayout tipLayout;
    TextView tipText;
    private ToggleButton syncToggle;
    //标签
    List<String> tagList = new ArrayList<>();
    //图片路径列表
    LinkedList<String> pathList = new LinkedList<>();
    //图片文件信息列表
    List<PublishImgFileBean> imgFileList = new ArrayList<>();

    private LinearLayout photoLayout;
    int maxImageCount = 4;
    /**
     * 话题内容
     */
    private String topicContent;
    // 动态状态
    PublishStateBean publishState;
    /**
     * 未授予的权限
     */
    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * The same handler goes to PictureViewerDialog and LocalImageAdapter, so both reach
     * PublishPhotoHandler with this activity.
     */
    private Handler handler = new PublishPhotoHandler(this);
    /**
     * One instance serves photoLayout, videoLayout and submitButton. The last two wrap it in
     * ClickDelayListener with 300 ms and 500 ms.
     */
    private View.OnClickListener clickListener = new PublishClickListener(this);
    /**
     * Any result other than RESULT_OK, such as a cancelled camera or picker, is dropped before the
     * request code is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode){
            case 1:  //拍照回调
                // The capture is appended, so photos already in pathList stay.
                if (tempPhotoFile!=null) {
                    pickType=1;
                    pathList.add(tempPhotoFile.getPath());
                    refreshImageGrid();
                }
                break;
            case 3:  //多图选择
                ArrayList<String> priorImages = data.getStringArrayListExtra("pathList");
                // The picker was sent the current pathList, and its non-empty result replaces the
                // list rather than being added to it. An empty or missing result keeps the current
                // photos.
                if (priorImages==null||priorImages.isEmpty()) return;
                pickType=1;
                pathList.clear();
                pathList.addAll(priorImages);
                refreshImageGrid();
                break;
            case 111:  //视频录制
                pickType=2;
                videoAddImage.setVisibility(View.GONE);
                videoPlayImage.setVisibility(View.VISIBLE);
                photoPath=data.getExtras().getString("path");
                // getDouble returns -1000 when no rotate extra is present. That value becomes null
                // just below, so a missing rotation is kept as null and not as a number.
                photoRotate=data.getExtras().getDouble("rotate",-1000);
                cutPosition=data.getExtras().getString("cutposition");
                if (photoRotate==-1000){
                    photoRotate=null;
                }
                AsyncImageLoader imageLoader = new AsyncImageLoader(photoPath, photoPath);
                imageLoader.display(videoThumb, -1);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.Log2("PublishDynamicActivity", "PublishDynamicActivity");
        // This check runs before setContentView. A type-0 user with no invite code leaves for
        // BindInvitationCodeActivity without any views being built here.
        if (MyApplication.currentUser.getUserType() == 0&&TextUtils.isEmpty(MyApplication.currentUser.getInviteCode())) {
            startActivity2(BindInvitationCodeActivity.class);
            finish();
            return;
        }
        MyApplication.updateListener = null;
        setContentView(R.layout.ff);
        publishType = getIntent().getStringExtra("PublishDynamic");
        videoPicType = getIntent().getIntExtra("videoPicType", -1);
        // Width of one grid cell: screen width minus 78 dp, divided by 4. With a 1080 px screen
        // and dpToPx(78) = 234, each cell is (1080 - 234) / 4 = 211 px.
        gridItemSize=(MyApplication.screenInfo.width-MyApplication.screenInfo.dpToPx(78))/4;
        // initView must come first, because initData uses the views it looks up.
        initView();
        initData();
        initStateViews();
    }
    private void initView() {
        photoLayout = (LinearLayout) findViewById(R.id.qh);
        titleText= (TextView) findViewById(R.id.ayk);
        videoLayout= (RelativeLayout) findViewById(R.id.qg);
        videoAddImage= (ImageView) findViewById(R.id.qf);
        videoThumb= (ImageView) findViewById(R.id.qu);
        videoPlayImage= (ImageView) findViewById(R.id.qn);
        contentEdit= (EditText) findViewById(R.id.qi);
        gridLayout= (RelativeLayout) findViewById(R.id.qm);
        imageGrid= (GridView) findViewById(R.id.qk);
        tipLayout= (RelativeLayout) findViewById(R.id.qr);
        tipText= (TextView) findViewById(R.id.qt);
        syncToggle= (ToggleButton) findViewById(R.id.qs);
        submitButton= (Button) findViewById(R.id.qo);
        photoLayout.setOnClickListener(clickListener);
        videoLayout.setOnClickListener(new ClickDelayListener(clickListener, 300));
        submitButton.setOnClickListener(new ClickDelayListener(clickListener, 500));
        syncToggle.setOnCheckedChangeListener(new VisibilityCheckListener(this));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        // granted stays true only when every result is PERMISSION_GRANTED, and the loop stops at
        // the first denial. An empty grantResults array leaves it true.
        boolean granted = true;
        for(int r: grantResults){
            if(r == PackageManager.PERMISSION_GRANTED)
                granted = true;
            else
                granted = false;
            if(!granted){
                break;
            }
        }
        if(granted){
            // Request code 3 resumes the camera and 2 the video recorder. Other codes do nothing
            // even when granted.
            if(requestCode == 3){
                takePhoto();
            }else if(requestCode==2){
                startRecordVideo();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only a screen restored from a queued upload calls recordDailyLogin, and it does so on
        // every resume.
        if (fromUploadState) {
            recordDailyLogin();
        }
    }
    final void startRecordVideo(){
        // The recorder starts only on API 14 and up, and its result returns as request 111. Older
        // systems get the version dialog instead.
        if (Build.VERSION.SDK_INT>=14){
            startActivityForResult(new Intent(this,RecordVideoActivity.class),111);
        }else{
            showSystemVersionDialog();
        }
    }
    /**
     * 初始化数据
     */
    private void initData() {
        videoPlayImage.setVisibility(View.GONE);
        actionDialog=new PictureViewerDialog(this, handler, true);
        pickerDialog = new MediaChooseDialog(this, R.style.dn);
        pickerDialog.setListener(new MediaPickCallback(this));
        // Mode 1 hides the tip layout, sets the title and button text and turns the sync toggle
        // off. With videoPicType 2, clicks on the video area go to VideoClickListener, still with
        // a 300 ms delay.
        if (publishType != null && publishType.equals("VideoAndPhoto")) {
            tipLayout.setVisibility(View.GONE);
            titleText.setText(R.string.ti);
            submitButton.setText(R.string.ti);
            tipText.setText(R.string.tj);
            mode = 1;
            syncToggle.setChecked(false);
            if (videoPicType==2){
                videoLayout.setOnClickListener(new ClickDelayListener(new VideoClickListener(this), 300));
            }
        } else if (publishType != null && publishType.equals("DynamicTopic")) {
            topicContent = getIntent().getStringExtra("topic_content");
            contentEdit.setText(topicContent);
            contentEdit.setSelection(topicContent.length());
        } else if(publishType != null && publishType.equals("DynamicUploadState")){
            int position = getIntent().getIntExtra("mposition", 0);
            // The position must fall inside the queue. If the queue is null or too short, nothing
            // is restored and fromUploadState stays false.
            if (PublishQueue.publishQueue != null && PublishQueue.publishQueue.size()>position){
                fromUploadState = true;
                publishState = PublishQueue.publishQueue.get(position);
                if (!TextUtils.isEmpty(publishState.getContent()) ){
                    contentEdit.setText(publishState.getContent());
                    contentEdit.setSelection(publishState.getContent().length());
                }
                // A stored sync of 1 turns the toggle off. Null or any other value turns it on.
                if (publishState.getSync() == null || publishState.getSync() != 1){
                    syncToggle.setChecked(true);
                }else {
                    syncToggle.setChecked(false);
                }
                // Type 1 puts each file's local image URL into pathList and redraws the grid. Type
                // 2 restores the video path, rotation and cut position the same way a request 111
                // result sets them.
                if (publishState.getType() == 1){
                    if (publishState.getImgFileList() != null && !publishState.getImgFileList().isEmpty()) {
                        pickType=1;
                        for (int i = 0; i < publishState.getImgFileList().size(); i++) {
                            pathList.add(publishState.getImgFileList().get(i).getLocalImgUrl());
                        }
                        refreshImageGrid();
                    }
                }else if (publishState.getType() == 2){
                    pickType=2;
                    videoAddImage.setVisibility(View.GONE);
                    videoPlayImage.setVisibility(View.VISIBLE);
                    photoPath=publishState.getLocalVideoUrl();
                    photoRotate=publishState.getRotate();
                    cutPosition=publishState.getCutPosition();
                    AsyncImageLoader imageLoader = new AsyncImageLoader(photoPath, photoPath);
                    imageLoader.display(videoThumb, -1);
                }
                // A positive stored videoPicType applies the same setup as the VideoAndPhoto
                // branch and sets hasVideoTag. The one difference is that videoPicType 2 sends
                // video-area clicks to PublishPickClickListener.
                if (publishState.getVideoPicType()>0){
                    hasVideoTag=true;
                    videoPicType = publishState.getVideoPicType();
                    tipLayout.setVisibility(View.GONE);
                    titleText.setText(R.string.ti);
                    submitButton.setText(R.string.ti);
                    tipText.setText(R.string.tj);
                    mode = 1;
                    syncToggle.setChecked(false);
                    if (videoPicType==2){
                        videoLayout.setOnClickListener(new ClickDelayListener(new PublishPickClickListener(this), 300));
                    }
                }
            }

        }
    }
    /***
     * 刷新图片
     */
    final void refreshImageGrid() {
        if (pathList.size()>0){
            // Any photo puts the video area back in its add state and clears the thumbnail, so a
            // video chosen earlier is no longer shown.
            if (!videoAddImage.isShown()||videoPlayImage.isShown()){
                videoAddImage.setVisibility(View.VISIBLE);
                videoPlayImage.setVisibility(View.GONE);
                videoThumb.setImageBitmap(null);
            }
            gridLayout.setVisibility(View.VISIBLE);
            // Height grows in rows of four. 1 to 4 paths use one cell height, 5 to 8 use two plus
            // 12 dp, and 9 or more use three plus 24 dp. For example, 6 photos with 211 px cells
            // and 12 dp = 36 px give 458 px.
            if (pathList.size()<=4) {
                imageGrid.getLayoutParams().height = gridItemSize;
            }else if (pathList.size()>4&&pathList.size()<=8){
                imageGrid.getLayoutParams().height = gridItemSize*2+MyApplication.screenInfo.dpToPx(12);
            }else if(pathList.size()>8){
                imageGrid.getLayoutParams().height = gridItemSize*3+MyApplication.screenInfo.dpToPx(24);
                // More than nine paths are cut from the end down to nine before the adapter is set
                // or notified.
                if (pathList.size()>9) {
                    removeLastImage();
                }
            }
            // The adapter is built once over pathList itself. Later calls only notify it, so
            // pathList must stay the same list object.
            if (imageAdapter == null) {
                imageAdapter = new LocalImageAdapter(this, handler, pathList);
                imageGrid.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }else{
            // An empty list sets pickType to 0 and hides the grid.
            pickType=0;
            gridLayout.setVisibility(View.GONE);
        }
    }
    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //从相机拍照
        // A timestamped name gives each capture its own file. mkdirs creates the folder before the
        // camera is told to write there.
        tempPhotoFile = new File(MyApplication.imageCacheDir2,
                "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        tempPhotoFile.getParentFile().mkdirs();
        // A file that already has this name is deleted and recreated empty. An IOException there
        // is only printed.
        if (tempPhotoFile.exists()) {
            tempPhotoFile.delete();
            try {
                tempPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempPhotoFile));
        // If no app handles the capture intent, the ActivityNotFoundException is printed and
        // nothing changes on screen.
        try {
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1);  //从相机拍照选取图片
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the current pathList with multiselect on. The selection comes back as request 3.
     */
    final void pickPhotos(){
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("multiselect", true);
        intent.putExtra("pathList", pathList);
        startActivityForResult(intent, 3);
    }
    /**
     * Removes one entry from the tail per call until nine or fewer remain. For example, 12 paths
     * take three calls to get down to 9.
     */
    private void removeLastImage() {
        pathList.removeLast();
        if (pathList.size()>9) {
            removeLastImage();
        }
    }
    final void showConfirmDialog(){
        ConfirmDialog dialog = new ConfirmDialog(this, 2);
        dialog.setListener(new PayDismissListener(this));
        dialog.show();
    }
    /**
     * Returns true only when camera and audio permission are both already granted. Otherwise both
     * are requested under requestCode, and the answer arrives in onRequestPermissionsResult.
     */
    protected boolean checkRecordPermissions(int requestCode) {
        return checkPermissions(new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        },requestCode);
    }
    protected String trimContent(String content) {
        // Trims both ends and turns any run of three or more newlines into a single blank line.
        // For example, "a\n\n\n\nb " becomes "a\n\nb".
        return content.trim().replaceAll("\n{3,}", "\n\n");
    }
    /**
     * Moves each mark-wrapped tag from txt into tagList and returns the rest. With mark # and "a
     * #x# b #y#", it adds #x#, recurses, adds #y#, and returns "a  b ". An empty match such as
     * "##", or a mark with no partner, returns txt as it is. replace removes every copy of a found
     * tag, while tagList gets it once.
     */
    String extractMarked(String txt, String mark) {
        String str = substringBetween(txt, mark, mark);
        if (str==null||str.equals("")){
            return txt;
        }
        tagList.add(mark + str + mark);  //添加标签
        txt=txt.replace(mark + str + mark, "");  //去掉标签
        if (txt.contains(mark)){
            txt = extractMarked(txt, mark);
        }
        return txt;
    }
    public boolean checkPermissions(String[] permissionArray, int requestCode) {
        // deniedPermissions is rebuilt on every call. The request covers the whole array, not only
        // the denied entries.
        deniedPermissions.clear();
        for (String permission : permissionArray) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionArray,
                    requestCode);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Returns the text between the first open and the next close after it, for example ("a#bc#d",
     * "#", "#") gives "bc". It returns an empty string when open is missing or empty, or when no
     * close follows it.
     */
    private String substringBetween(String str, String open, String close) {
        int start = str.indexOf(open);
        String end = "";
        if (open.length() < 0 || start < 0) {  //open.length() <0 永远不成立
        } else {
            int l;
            if (close == null || close.length() == 0) {
                // 无结束标记时截取到末尾
                l = 0;
            } else {
                l = str.indexOf(close, start + open.length());
            }
            if (l < 0) {
            } else if (open.length() > 0) {
                if (l > 0) {
                    end = str.substring(start + open.length(), l);
                } else {
                    end = str.substring(start + open.length());
                }
            }
        }
        return end;
    }
}
