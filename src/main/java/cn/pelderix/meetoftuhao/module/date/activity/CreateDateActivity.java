/*
 * Screen where a logged-in user composes and publishes a date: a type, a date, a time-of-day
 * option, an address, a description and an optional photo. onCreate redirects away users who are
 * not logged in or who need an invite code, then reads theme values from SharedPrefs; when a theme
 * is present it fixes the address and type fields. Photos come from the camera (request 1) or the
 * photo selector (request 3) and pass through SelectImgActivity (request 4) before being shown.
 * Server replies reach onResult by request code: upload replies 111 and 333 store file names,
 * fillCreateDate builds the CreateDate, and publishDate is sent as 112, whose success clears the
 * theme prefs and opens the detail screen. Recommended places load as request 51 into the
 * horizontal list.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.BitmapUtils;
import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.prefs.UriPathUtils;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.PlaceAdapter;
import cn.pelderix.meetoftuhao.module.date.view.DateSelectDialog;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.date.view.OptionPickDialog;
import cn.pelderix.meetoftuhao.module.date.view.SolveHLvScrollView;
import cn.pelderix.meetoftuhao.module.date.view.TypeSelectDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.user.activity.BindInvitationCodeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.SelectImgActivity;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import frame.analytics.MicrospotEvents;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateDateActivity extends BaseActivity
        implements  PlaceAdapter.PlaceCallback {
    /**
     * Image name returned by the upload reply with code 111 and copied into CreateDate.imgName by
     * fillCreateDate.
     */
    private String imageName;
    private String fileUrl;
    /**
     * file_name from the code 111 reply, sent as CreateDate.fileName.
     */
    private String themeFileName;
    /**
     * file_name from the code 333 reply, sent as CreateDate.coverFileName.
     */
    private String coverFileName;
    private String emptyText="";
    /**
     * file Uri of the pending camera capture, pointing at a timestamped file in imageCacheDir2.
     */
    private Uri cameraUri;
    private ImageView headerImageView;
    private RelativeLayout typeLayout;
    /**
     * Path returned by SelectImgActivity under request code 4 and decoded into photoView.
     */
    private String photoPath;
    private RelativeLayout imageContainer;
    private RelativeLayout addImageLayout;
    private LinearLayout contentLayout;
    private HorizontalListView placeListView;
    private Button placeButton;
    private EditText descriptionEdit;
    private String imageUrl;
    private String themeImageUrl;

    LinearLayout rootLayout;
    SimpleDraweeView photoView;
    TypeSelectDialog optionDialog;
    OptionPickDialog themeDialog;
    /**
     * The same list instance is handed to PlaceAdapter at construction; a code 51 reply replaces
     * it and pushes the new list through setPlaces.
     */
    List<RecommendPlace> places = new ArrayList<>();
    PlaceAdapter placeAdapter;
    EditText addressEdit;
    EditText typeEdit;
    /**
     * Both flags are written only by onOptionSelected.
     */
    boolean panelVisible;
    boolean keyboardVisible;
    SolveHLvScrollView scrollView;
    WindowManager windowManager;
    Button dateButton;
    Button timeButton;
	/**
	 * createType and status are copied into CreateDate unchanged by fillCreateDate.
	 */
	int createType = 2;
    int status = 0;
    /**
     * timeOption -1 means no time-of-day pick, and 0 to 2 select the fixed times in
     * fillCreateDate; dateOption indexes dateOptions, where 0 is the first label entry that
     * initViews also puts on dateButton.
     */
    int timeOption = -1,dateOption = -1,themeTypeIndex;
	/**
	 * Today's date in yyyy-MM-dd form, set once in initViews.
	 */
	String todayText;
	/**
	 * Theme values come from SharedPrefs in onCreate and are set to null after a successful
	 * publish.
	 */
	String themeId;
	String themeAddress;
    String themeLatitude;
    String themeLongitude;
    Button submitButton;
    DateSelectDialog dateSelectDialog;
    /**
     * Built in initViews with 15 entries: a label, today with a suffix, then the 13 following
     * days.
     */
    private ArrayList<String> dateOptions;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * The pattern must match the dateButton text, a space and the timeButton text, as
     * getDurationMinutes joins them.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    LinearLayout placeLayout;
    private String pickedLatitude;
    private String pickedLongitude;
    private String themeTypeId;
    TextView optionOneText;
    TextView optionTwoText;
    TextView optionThreeText;
    TextView hintText;
    CreateDate createDate = new CreateDate();
    /**
     * Passed to PlaceAdapter when the list is first bound.
     */
    private Handler handler = new CreateDatePlaceHandler(this);
    /**
     * Source image chosen by camera or selector; a request 4 result is shown only when this is
     * non-null.
     */
    File imageFile;
    View.OnClickListener clickListener = new CreateDateClickListener(this);
    /**
     * True when both the theme address and theme id are non-empty; it locks the address and type
     * fields and skips the theme dialog.
     */
    private boolean hasTheme = false;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from every request code are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Codes 1 and 3 are the camera and the photo selector, 4 is SelectImgActivity, 2 carries a
        // bitmap in the "data" extra, and 3333 carries a picked address with coordinates.
        switch (requestCode) {
            case 3:
                String filePath = data.getStringExtra("filePath");
                // A missing filePath makes new File(null) throw a NullPointerException, which ends
                // in the toast instead of a crash.
                try {
                    imageFile = new File(filePath);
                    LogUtil.Log2("nnnnnnn", "" + Uri.decode(imageFile.getPath()));
                    // The path is Uri-decoded before being handed on, so escaped characters reach
                    // SelectImgActivity as plain text.
                    startActivityForResult(new Intent(CreateDateActivity.this, SelectImgActivity.class)
                            .putExtra("img", Uri.decode(imageFile.getPath())), 4);
                } catch (Exception e) {
                    showMessageToast(getString(R.string.rc));
                }
                break;
            case 1:
                // cameraUri is set in launchCamera and kept in the saved instance state across
                // recreation.
                imageFile = new File(UriPathUtils.getPath(getSelf(),cameraUri));
                startActivityForResult(new Intent(CreateDateActivity.this, SelectImgActivity.class)
                        .putExtra("img", imageFile.getPath()), 4);
                break;
            case 2:
                Bundle bundle2 = data.getExtras();
                // With no extras nothing is saved and no message is shown.
                if(bundle2 != null) {
                    Bitmap photo2 = (Bitmap)bundle2.getParcelable("data");
                    try {
                        // The bitmap is written as a PNG at quality 100 to avatar.png, replacing
                        // any earlier file of that name; mkdirs creates the cache folder if it is
                        // absent.
                        File avatarFile = new File(MyApplication.imageCacheDir2, "avatar.png");
                        avatarFile.getParentFile().mkdirs();
                        FileOutputStream fos2 = new FileOutputStream(avatarFile);
                        photo2.compress(Bitmap.CompressFormat.PNG, 100, fos2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessageToast(this.getString(R.string.r0));
                    }
                }
                break;
            case 3333:
                // These picked coordinates are used by fillCreateDate only when the theme lacks
                // either coordinate.
                pickedLatitude = data.getExtras().getString("address_latitude");
                pickedLongitude = data.getExtras().getString("address_longitude");
                addressEdit.setText(data.getExtras().getString("address"));
                break;
            case 4:
                photoPath = data.getStringExtra("path");
                LogUtil.Log2("imgPath", ""+photoPath);
                if (imageFile != null) {
                    Bitmap bitmap = BitmapUtils.decodeFile(photoPath);
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setImageBitmap(bitmap);
                    // The tag marks a user-picked photo, as opposed to the theme image, which
                    // initViews tags notCanUpload.
                    photoView.setTag("canUpload");
                    setImageMode(true);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.Log2("xxx", "CreateDateActivity     onCreate");
        // cameraUri is restored before the early returns so a pending camera result can still find
        // its file.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        // The return comes before setContentView, so initViews never runs for a user who is not
        // logged in.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), CreateDateActivity.class);
            finish();
            return;
        }
        // A user of type 0 without an invite code is sent to bind one, and this screen closes.
        if (MyApplication.currentUser.getUserType() == 0 && TextUtils.isEmpty(MyApplication.currentUser.getInviteCode())) {
            startActivity2(BindInvitationCodeActivity.class);
            finish();
            return;
        }
        // Both cached entries are removed so each new screen starts without earlier upload or form
        // data.
        CacheStore.remove("jm_create_date_uploadimg_file");
        CacheStore.remove("jm_create_date_common_data");
        // Theme values must be read before initViews, which decides hasTheme from them; the keys
        // match those cleared in onResult after publishing.
        themeAddress = SharedPrefs.getString("date_theme_adress",null);
        themeId = SharedPrefs.getString("date_theme_id",null);
        themeLatitude = SharedPrefs.getString("date_theme_latitude",null);
        themeLongitude = SharedPrefs.getString("date_theme_longitude",null);
        themeImageUrl = SharedPrefs.getString("date_theme_img_url",null);
        themeTypeId = SharedPrefs.getString("date_theme_type_id",null);
        setContentView(R.layout.ds);
        initViews();
        // Binds the adapter to the still-empty places list; entries arrive later through the code
        // 51 reply.
        setupPlaceList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.Log2("xxx", "CreateDateActivity     onDestory");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across recreation so request 1 can rebuild imageFile.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume see the create_am_success flag of the newest intent.
        setIntent(intent);
        LogUtil.Log2("xxx", "CreateDateActivity     onNewIntent");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 3 belongs to the camera and code 6 to requestLocationPermission; only the first
        // grant result is checked, which for code 6 is ACCESS_COARSE_LOCATION.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
            return;
        } else if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onLocationPermissionGranted();
            }
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is "yes" the detail screen opens, the extra is set to null on the intent,
        // and this screen closes.
        if (TextUtils.equals(getIntent().getStringExtra("create_am_success"), "yes")) {
            LogUtil.Log2("xxx", "create_am_success");
            startActivity2(DetailTestActivitiy.class);
            getIntent().putExtra("create_am_success", (Serializable) null);
            finish();
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    final void onLocationPermissionGranted() {
    }

    /**
     * Builds a file named tmp_avatar_<current millis>.jpg as the capture target and stores its Uri
     * in cameraUri before launching; with no camera app the ActivityNotFoundException is only
     * printed and no result arrives.
     */
    final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File avatarFile = new File(MyApplication.imageCacheDir2,
                "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraUri=Uri.fromFile(avatarFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
        try {
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single selection only; the result under code 3 carries the "filePath" extra.
     */
    final void openPhotoSelector() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("multiselect", false);
        startActivityForResult(intent, 3);
    }

    /**
     * Any run of two or more spaces becomes one, so "a   b" becomes "a b"; validateInput applies
     * it after trim.
     */
    protected String collapseSpaces(String v) {
        return v.replaceAll(" {2,}", " ");
    }

    /**
     * Users without VIP go to VipActivity with this class as the return target; VIP users go
     * straight to ChargeCreateDateActivity.
     */
    protected void recordDailyLogin() {

        if (!MyApplication.isVipUser()) {
            startActivityWithClassExtra(VipActivity.class,
                    "jump_class_after_openvip_success",CreateDateActivity.class);
        } else {
            startActivity2(ChargeCreateDateActivity.class);
        }
    }

    /**
     * Returns true only when both location permissions are already granted; otherwise both are
     * requested under code 6 and false is returned.
     */
    protected boolean requestLocationPermission() {
        String[] permissionList = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        return this.checkPermissions(permissionList, 6);
    }

    /**
     * The date and time button texts are parsed together, and "now" is formatted then parsed so
     * its seconds drop to zero; a choice 90 minutes ahead gives 5400 s and 90. When either text
     * does not match the pattern the result is 0, which passes both bounds in validateInput.
     */
    long getDurationMinutes() {
        try {
            java.util.Date spacing = this.dateTimeFormat.parse(this.dateButton.getText().toString() + " " + this.timeButton.getText().toString());
            java.util.Date now = this.dateTimeFormat.parse(this.dateTimeFormat.format(new Date()).toString());
            long diff = (spacing.getTime() - now.getTime()) / 1000;
            long minute = diff / 60L;
            return minute;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Binds the views, sends every click to the shared clickListener, builds the date list and
     * dialogs, and applies any theme values.
     */
    void initViews() {
        rootLayout = (LinearLayout) this.findViewById(R.id.atv);
        placeLayout = (LinearLayout) this.findViewById(R.id.a_1);
        imageContainer = (RelativeLayout) this.findViewById(R.id.at0);
        addImageLayout = (RelativeLayout) this.findViewById(R.id.at1);
        addImageLayout.setOnClickListener(this.clickListener);
        photoView = (SimpleDraweeView) this.findViewById(R.id.f4);
        photoView.setOnClickListener(this.clickListener);
        photoView.setTag("notCanUpload");
        contentLayout = (LinearLayout)this.findViewById(R.id.f6);
        scrollView = (SolveHLvScrollView)this.findViewById(R.id.es);
        headerImageView = (ImageView)this.findViewById(R.id.eq);
        headerImageView.setOnClickListener(this.clickListener);
        windowManager = this.getWindowManager();
        dateButton = (Button)this.findViewById(R.id.ev);
        dateButton.setOnClickListener(this.clickListener);
        timeButton = (Button)this.findViewById(R.id.f5);
        timeButton.setOnClickListener(this.clickListener);
        placeButton = (Button)this.findViewById(R.id.ew);
        placeButton.setOnClickListener(this.clickListener);
        submitButton = (Button)this.findViewById(R.id.eo);
        submitButton.setOnClickListener(this.clickListener);
        optionOneText = (TextView)this.findViewById(R.id.f1);
        optionOneText.setOnClickListener(this.clickListener);
        optionTwoText = (TextView)this.findViewById(R.id.f2);
        optionTwoText.setOnClickListener(this.clickListener);
        optionThreeText = (TextView)this.findViewById(R.id.f3);
        optionThreeText.setOnClickListener(this.clickListener);
        hintText = (TextView)this.findViewById(R.id.er);
        hintText.setOnClickListener(this.clickListener);
        addressEdit = (EditText)this.findViewById(R.id.ep);
        // With a theme, the address is fixed through TYPE_NULL; the submit button is enabled when
        // either theme coordinate is empty and disabled when both are present.
        if(!TextUtils.isEmpty(themeAddress)&&!TextUtils.isEmpty(themeId)){
            hasTheme = true;
            addressEdit.setText(themeAddress);
            addressEdit.setInputType(InputType.TYPE_NULL);
            if(TextUtils.isEmpty(themeLongitude)||TextUtils.isEmpty(themeLatitude)){
                submitButton.setEnabled(true);
            }else{
                submitButton.setEnabled(false);
            }
        }
        typeLayout = (RelativeLayout) this.findViewById(R.id.eu);
        typeLayout.setOnClickListener(this.clickListener);
        typeEdit = (EditText)this.findViewById(R.id.et);
        descriptionEdit = (EditText)this.findViewById(R.id.en);

        // Index 0 is a label shown on dateButton with dateOption 0, and index 1 is today with a
        // suffix.
        Calendar ct = Calendar.getInstance();
        ct.setTime(new Date());
        String today = this.getString(R.string.g8);
        this.dateButton.setText(today);
        this.dateOption = 0;
        this.dateOptions = new ArrayList();
        this.dateOptions.add(today);
        this.dateOptions.add(dateFormat.format(ct.getTime()) + "（" + this.getString(R.string.em) + "）");
        this.todayText = dateFormat.format(ct.getTime());

        int x;
        for(x = 0; x < 13; ++x) {
            // Field 5 is Calendar.DAY_OF_MONTH; the lenient calendar rolls over, so the day after
            // the 31st of a month becomes the 1st of the next.
            ct.set(5, ct.get(5) + 1);
            this.dateOptions.add(dateFormat.format(ct.getTime()));
        }

        this.dateSelectDialog = new DateSelectDialog(this, R.style.dn, this.dateOptions);
        this.dateSelectDialog.setListener(new CreateDateTypeCallback(this));
        this.timeButton.setText(R.string.dx);
        // Without a theme the theme picker opens at once; with one, themeTypeId must be a numeric
        // index into MyApplication.heightRanges, since parseInt throws on null or non-numeric
        // text.
        if(!hasTheme){
            this.themeDialog = new OptionPickDialog(this, R.style.dn);
            this.themeDialog.setListener(new CreateDateSelectCallback(this));
            this.themeDialog.show();
        }else{
            themeTypeIndex = Integer.parseInt(themeTypeId);
            this.typeEdit.setText(MyApplication.heightRanges[themeTypeIndex]);
            this.typeEdit.setInputType(InputType.TYPE_NULL);
            this.typeEdit.setEnabled(false);
            this.typeLayout.setOnClickListener(null);
        }
        this.optionDialog = new TypeSelectDialog(this, R.style.dn);
        this.optionDialog.setListener(new CreateDatePickCallback(this));

        // The theme image container is scaled to width × 312 / 720, so a 1080-pixel-wide screen
        // gives a height of 468.
        if(!TextUtils.isEmpty(themeImageUrl)){
            LogUtil.Log2("StringUtils","StringUtils");
            ((RelativeLayout.LayoutParams)imageContainer.getLayoutParams()).setMargins(0, 0, 0,0);
            imageContainer.getLayoutParams().height = MyApplication.screenInfo.width * 312 / 720;

            photoView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(themeImageUrl)));
            photoView.setTag("notCanUpload");
            photoView.setClickable(true);
            photoView.setVisibility(View.VISIBLE);

        }
        LogUtil.Log2("xxx"," dd  "+placeLayout.getScrollY());
    }

    /**
     * Checks run in order and only the first failure shows a toast; 43200 minutes is 30 days, and
     * getDurationMinutes is evaluated once for each bound.
     */
    Boolean validateInput() {
        Boolean result = false;

        if(this.typeEdit.getText().toString().equals("")) {
            this.showMessageToast(this.getString(R.string.el));
        } else if(getDurationMinutes() < 0L) {
            this.showMessageToast(this.getString(R.string.ei));
        } else if(this.getDurationMinutes() > 43200L) {
            this.showMessageToast(this.getString(R.string.eh));
        } else if(this.addressEdit.getText().toString().equals("")) {
            this.showMessageToast(this.getString(R.string.ej));
        } else if(this.collapseSpaces(this.descriptionEdit.getText().toString().trim()).equals("")) {
            this.showMessageToast(this.getString(R.string.ek));
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Copies the form into createDate; it runs before each publishDate request.
     */
    public void fillCreateDate() {
        this.createDate.themeId = !TextUtils.isEmpty(themeId)?Long.parseLong(themeId):0;
        this.createDate.typeIndex=this.themeTypeIndex;
        this.createDate.content = this.descriptionEdit.getText().toString();
        String timeText = "";
        // Mapping: -1 gives timeType 1 at 23:59:59, 0 gives 3 at 12:00:00, 1 gives 4 at 18:00:00,
        // and 2 gives 5 at 23:59:59; any other value leaves timeText empty and timeType unchanged.
        if(this.timeOption == -1) {
            this.createDate.timeType = 1;
            timeText = " 23:59:59";
        } else if(this.timeOption == 0) {
            this.createDate.timeType = 3;
            timeText = " 12:00:00";
        } else if(this.timeOption == 1) {
            this.createDate.timeType = 4;
            timeText = " 18:00:00";
        } else if(this.timeOption == 2) {
            this.createDate.timeType = 5;
            timeText = " 23:59:59";
        }

        // Date option 0 overrides the time pick with timeType 2 and a deadline seven days from now
        // at 23:59:59; otherwise dateTime is the button text plus timeText, such as "<date>
        // 18:00:00" for timeOption 1.
        if(this.dateOption == 0) {
            this.createDate.timeType = 2;
            Calendar calendar = Calendar.getInstance();
            calendar.set(5, calendar.get(5) + 7);
            this.createDate.dateTime = this.dateFormat.format(calendar.getTime()) + " 23:59:59";
        } else {
            this.createDate.dateTime = this.dateButton.getText().toString() + timeText;
        }

        this.createDate.address = this.addressEdit.getText().toString();
        // Theme coordinates win only when both are present; otherwise the address picker's
        // coordinates are sent, which may be null.
        if(!TextUtils.isEmpty(themeLatitude)&&!TextUtils.isEmpty(themeLongitude)){
            this.createDate.longitude = themeLongitude;
            this.createDate.latitude = themeLatitude;
        }else{
            this.createDate.longitude = pickedLongitude;
            this.createDate.latitude = pickedLatitude;
        }
        this.createDate.typeName = this.typeEdit.getText().toString();
        this.createDate.createType = createType;
        this.createDate.status = status;
        this.createDate.imgName=this.imageName;
        this.createDate.fileName=this.themeFileName;
        this.createDate.coverFileName=this.coverFileName;
    }

    /**
     * Does nothing without a network; the reply arrives in onResult as code 51, and the same tag
     * names the loading dialog.
     */
    void loadRecommendPlaces(int category) {

        if (NetworkUtils.isNetworkAvailable(getSelf())) {
            showLoadingWithCancel("recommend_place");
            ApiRequests.fetchDateList(MyApplication.getCity(), category).execute(getSelf(), 51, "recommend_place");
        }
    }

    protected boolean bothNotEmpty(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b);
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        if (requestCode == 111) {
            // A successful upload stores the returned names and then publishes; the loading dialog
            // stays up until the code 112 reply.
            if (response.getJson().optInt("ret") == 0) {
                themeFileName = response.getJson().optString("file_name");
                fileUrl = response.getJson().optString("url");
                imageUrl = response.getJson().optString("img_url");
                imageName = response.getJson().optString("img_name");
                fillCreateDate();
                ApiRequests.publishDate(this.createDate).execute(getSelf(), 112,"createdate");
            } else {
                dismissDialog();
                showMessageToast(response.getJson().optString("msg"));
            }
        } else if(requestCode == 112) {
            dismissDialog();
            if(response.getJson().optInt("ret") == 0) {
				UserDataConfig userDataConfig=MyApplication.userDataConfig;
                // The success toast differs depending on whether date review is switched on in the
                // loaded config.
                if(userDataConfig!=null&&userDataConfig.isDateReviewOn()){
                    showMessageToast(getString(R.string.dy));
                }else{
    				showMessageToast(getString(R.string.e_));
                }
                // The new date id, the user id and the page tag are stored for the detail screen;
                // the theme prefs are cleared so the next onCreate starts without a theme.
                SharedPrefs.putLong("appointmentID", response.getJson().optLong("date_id"));
                SharedPrefs.putLong("issueID", MyApplication.getUserLongId());
				SharedPrefs.putString("pageTag", "CreateDate");
                SharedPrefs.putString("date_theme_adress",null);
                SharedPrefs.putString("date_theme_latitude",null);
                SharedPrefs.putString("date_theme_longitude",null);
                SharedPrefs.putString("date_theme_id",null);
                SharedPrefs.putString("date_theme_img_url",null);
                themeAddress=null;
                themeLatitude=null;
                themeLongitude=null;
                themeId=null;
                themeImageUrl=null;
                hasTheme = false;
                startActivity2(DetailTestActivitiy.class);
                UserDataConfig config = MyApplication.userDataConfig;
				// The count is only updated when userDataConfig is loaded.
				if (config != null) {
				    config.setCreatedDateCount(config.getCreatedDateCount() + 1);
				}
                MyApplication.saveUserData();
                MobclickAgentUtil.reportRegistrationEvent();
                MicrospotEvents.trackCreateDate();
                finish();
            } else {
                showMessageToast(response.getJson().optString("msg"));
            }
        } else if(requestCode == 333) {
            // Cover upload reply: it stores coverFileName and publishes as code 112, like the code
            // 111 path.
            if (response.getJson().optInt("ret") == 0) {
                coverFileName = response.getJson().optString("file_name");
                fillCreateDate();
                ApiRequests.publishDate(this.createDate).execute(getSelf(), 112,"createdate");
            } else {
                dismissDialog();
                showMessageToast(response.getJson().optString("msg"));
            }
        } else if (requestCode == 51) {
            dismissDialog();
            if (response.getJson().optInt("ret") == 0) {
                places = ResponseParser.parseRecommendPlaces(response.getJson());
                // A null or empty list hides the place strip; otherwise the strip is refilled and
                // shown.
                if (places != null && places.size() > 0) {
                    setupPlaceList(true);
                } else {
                    placeLayout.setVisibility(View.GONE);
                }
            } else {
                showMessageToast(response.getJson().optString("msg"));
            }
            LogUtil.Log2("xxx",""+placeLayout.getScrollY());
        }
    }

	@Override
	public void onOptionSelected(boolean b, boolean c) {
		// Only records the two flags.
		keyboardVisible = b;
		panelVisible = c;
	}
	
	@Override
	public void onNetworkError(int index) {
		super.onNetworkError(index);
        placeLayout.setVisibility(View.GONE);
	}

    /**
     * Returns true when the permission is already granted; otherwise it requests it and the answer
     * arrives in onRequestPermissionsResult under requestCode.
     */
    public boolean checkPermission(String permissionName, int requestCode) {
        if(ContextCompat.checkSelfPermission(this, permissionName)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ permissionName }, requestCode);
            return false;
        }

        return true;
    }

    /**
     * Refilled on each call; if any permission is missing, the whole array is requested, not just
     * the missing ones.
     */
    private List<String> deniedPermissions = new ArrayList<String>();
    public boolean checkPermissions(String[] permissions, int requestCode) {
        deniedPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            return false;
        }

        return true;
    }

    /**
     * The false call must come first, because it creates placeListView and placeAdapter; a true
     * call reuses them, shows the strip and attaches the item click listener.
     */
    private void setupPlaceList(boolean isReloading) {
        if (!isReloading) {
            placeListView = (HorizontalListView) findViewById(R.id.vl);
            placeAdapter = new PlaceAdapter(this, handler, places);
            placeListView.setAdapter(placeAdapter);
        } else {
            placeAdapter.setPlaces(places);
            placeLayout.setVisibility(View.VISIBLE);
            placeListView.setOnItemClickListener(new CreateDateItemClickListener(this));
        }
    }

    /**
     * With an image the photo becomes a square of screen width, 720 × 720 on a 720-pixel screen;
     * without one the add-image layout returns and the container gets a 15 dp bottom margin.
     */
    void setImageMode(boolean hasImage) {
        if (hasImage) {
            addImageLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);

            ((RelativeLayout.LayoutParams)imageContainer.getLayoutParams()).setMargins(0, 0, 0,0);
            photoView.getLayoutParams().height = MyApplication.screenInfo.width;
            photoView.getLayoutParams().width = MyApplication.screenInfo.width;
        } else {
            addImageLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams)imageContainer.getLayoutParams()).setMargins(0, 0, 0,MyApplication.screenInfo.dpToPx(15));
        }
    }
}
