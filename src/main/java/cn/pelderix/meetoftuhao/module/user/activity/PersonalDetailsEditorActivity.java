/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birth date, signature,
 * relationship, personality, height and weight, job, area, hobby and place. onCreate copies
 * MyApplication.currentUser into editedUser and the row views. When the host user mode exists, it
 * also builds two UserInfoData copies, userInfo to be edited and originalUserInfo kept as the
 * baseline. A new avatar goes from the camera or photo selector through a crop activity to an
 * upload (request id 222). Other changes are sent from the exit dialog's confirm button (request
 * 112). onResult merges the server's user into currentUser through applyUserInfo, saves it, passes
 * the userInfo changes to LiveHostManager, and refreshes the RongIM user cache.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.ImageData;
import com.cysaro.host.utils.UserInfoData;
import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.module.user.view.TwoChoiceDialog;
import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;
import cn.pelderix.meetoftuhao.module.user.view.DateSelectDialog;
import cn.pelderix.meetoftuhao.module.user.view.ChoiceDialog;
import cn.pelderix.meetoftuhao.module.user.view.ProfileOptionDialog;
import cn.pelderix.meetoftuhao.module.user.view.ReportOptionDialog;
import cn.pelderix.meetoftuhao.module.user.view.TwoInputDialog;
import cn.pelderix.meetoftuhao.module.user.view.RegionPickerDialog;
import app.prefs.SharedPrefs;
import app.prefs.LogUtil;
import app.net.http.ApiResponse;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;

public class PersonalDetailsEditorActivity extends BaseActivity {


    /**
     * Working copy of the profile, filled field by field from currentUser in onCreate. The exit
     * dialog overwrites its fields from the edit boxes and sends it. recordDailyLogin compares it
     * with currentUser to decide whether to ask before leaving.
     */
    User editedUser = new User();
    LinearLayout rootLayout;
    TextView avatarHint;
    RelativeLayout nicknameRow;
    RelativeLayout genderRow;

    private LinearLayout avatarLayout, nicknameRowLayout;
    private RelativeLayout headRow;
    private SimpleDraweeView avatarImage;
    TextView genderText, nicknameText;
    View headDivider, nicknameDivider;
    TextView areaText;


    private RelativeLayout birthRow;
    TextView birthHint;
    TextView birthText;
    View signDivider, hobbyDivider, jobDivider;
    private RelativeLayout signRow, relationshipRow, personalityRow, heightRow, jobRow, weightRow, placeRow;
    TextView hobbyText;
    TextView placeText;
    EditText nicknameEdit, signEdit, jobEdit, hobbyEdit, placeEdit;
    TextView signText, relationshipHint, relationshipText, personalityHint, personalityText, heightHint,
            heightText, weightText, jobText, areaHint;

    /**
     * Static, and reassigned in initViews on every create, so it always refers to the row of the
     * most recently created instance and can be reached without an instance.
     */
    public static RelativeLayout areaRow;
    /**
     * Stay null unless onCreate finds both height and weight on currentUser, or they are set
     * later. The exit dialog sends height or weight only when the matching value is non-null.
     */
    Double heightValue, weightValue;
    TwoChoiceDialog heightPicker;
    MediaChooseDialog weightPicker;
    DateSelectDialog birthPicker;
    ChoiceDialog jobPicker;
    ProfileOptionDialog relationshipPicker;
    ReportOptionDialog personalityPicker;
    TwoInputDialog signPicker;
    RegionPickerDialog hobbyPicker;

    /**
     * Set to true only after a successful avatar upload response (id 222).
     */
    private Boolean avatarUploaded = false;
    /**
     * Filled from the "time4" field of response 121, which onCreate requests. It is "" when the
     * field is absent.
     */
    String serverTime;
    /**
     * The pattern "#0" formats a number as a whole number with no fraction digits, rounding
     * half-even. For example, 170.6 becomes "171", 170.5 becomes "170" and 171.5 becomes "172".
     * The exit dialog uses it to round height and weight before sending them.
     */
    Format decimalFormat = new DecimalFormat("#0");

    /**
     * Image the crop step reads from. It is either the camera's output file set in openCamera or
     * the file picked in the photo selector (request 3).
     */
    private Uri cropSourceUri;
    /**
     * File the crop activity writes to. cropImage creates it, and result code 4 uploads it.
     */
    private File cropOutputFile;

    /**
     * Taken from the "jumpClass" intent extra and null when that extra is absent. After a
     * successful response 111 this class is started with the task cleared, with HomeActivity used
     * when it is null.
     */
    private Class jumpTargetClass;

    /**
     * Both stay null when onCreate finds no host user mode, which is why every use of userInfo
     * below checks for null first. originalUserInfo is never edited, so it serves as the "before"
     * side when changes are pushed.
     */
    private UserInfoData userInfo, originalUserInfo;
    /**
     * Absolute path of the most recent avatar file sent for upload.
     */
    private String avatarPath;
    /**
     * Set by applyUserInfo when the server's name or thumbnail URL differs from currentUser.
     * Response 112 then refreshes the RongIM user cache and clears the chat cache.
     */
    private boolean userChanged;

    // Swallows enter and D-pad center so they don't trigger the focused view
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int eventCode = event.getKeyCode();
        switch (eventCode) {
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
        }

        // All other keys, back included, go through normal dispatch and can reach onKeyDown.
        return super.dispatchKeyEvent(event);
    }

    // Request codes: 1 camera capture, 2 returned bitmap, 3 photo selector, 4 crop result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled. A cancelled or failed result is dropped and leaves
        // cropSourceUri and cropOutputFile as they were.
        switch (resultCode) {
            default:
                break;
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The camera wrote its photo to cropSourceUri, set in openCamera, so the
                        // crop reads from there. The crop produces a 720x720 square and returns
                        // under code 4.
                        this.cropImage(720, 720, 4);
                        break;
                    case 2:
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");

                            try {
                                // The bitmap is always written under the fixed name avatar.png,
                                // replacing any earlier one. mkdirs creates the cache directory if
                                // it is missing.
                                File imgFile = new File(MyApplication.imageCacheDir2, "avatar.png");
                                imgFile.getParentFile().mkdirs();

                                FileOutputStream fos = new FileOutputStream(imgFile);
                                // PNG is lossless, so the quality argument of 100 has no effect on
                                // the output.
                                photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                this.avatarPath = imgFile.getAbsolutePath();
                                // The loading dialog is closed by dismissDialog in the 222 branch
                                // of onResult.
                                this.showLoadingWithCancel("uploadImg");

                                // The server's reply comes back to onResult with request id 222.
                                ApiRequests.uploadAvatar(imgFile, MyApplication.getUserLongId(), MyApplication.getUserIdentifier())
                                        .request(this.getSelf(), 222, "uploadHead");

                            } catch (Exception e) {
                                // Any failure here, such as a missing bitmap or a write error,
                                // shows an error toast and skips the upload.
                                e.printStackTrace();
                                this.showMessageToast(this.getString(com.chat.videochat.R.string.r0));
                            }
                        }
                        break;
                    case 3:
                        // PhotoSelectorActivity returns the chosen path in "filePath". A missing
                        // extra gives null, new File(null) throws, and the catch below shows a
                        // toast.
                        String filePath = intent.getStringExtra("filePath");

                        try {
                            this.cropSourceUri = Uri.fromFile(new File(filePath));
                            this.cropImage(720, 720, 4);
                        } catch (Exception e) {
                            this.showMessageToast(this.getString(com.chat.videochat.R.string.rc));
                        }
                        break;
                    case 4:
                        // cropOutputFile is assigned at the start of cropImage, so this guard only
                        // skips the upload if cropImage has not run in this instance.
                        if (cropOutputFile != null) {
                            this.avatarPath = cropOutputFile.getAbsolutePath();
                            this.showLoadingWithCancel("uploadImg");

                            ApiRequests.uploadAvatar(cropOutputFile, MyApplication.getUserLongId(), MyApplication.getUserIdentifier())
                                    .request(this.getSelf(), 222, "uploadHead");
                        }
                }
        }

    }

    /**
     * Only delegates to the superclass; no views are rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.i0);

        // Starts the request whose response (id 121) fills serverTime. The rest of setup does not
        // wait for it.
        ApiRequests.fetchRecommendList().request(getSelf(), 121);

        // Must run before the code below, because everything after it reads the view fields that
        // initViews assigns.
        this.initViews();
        if (HostCommUtils.getInstance().getmUserMode() != null) {
            try {
                // Starting values come from JSON stored under "user_info_json". When that is
                // empty, both copies are built from currentUser through fillUserInfo instead, so
                // the two copies start out equal either way.
                String s = LiveHostManager.getInstance().getConfig().getString("user_info_json", "");
                this.userInfo = new UserInfoData();
                originalUserInfo = new UserInfoData();
                if (TextUtils.isEmpty(s)) {
                    this.fillUserInfo(this.userInfo);
                    this.fillUserInfo(originalUserInfo);
                } else {
                    // Each copy is given its own parsed JSONObject rather than sharing one.
                    this.userInfo.setDataFromJson(new JSONObject(s));
                    this.originalUserInfo.setDataFromJson(new JSONObject(s));
                }
            } catch (JSONException e) {
                // userInfo is assigned before parsing, so after a JSON error it is non-null but
                // may be only partly filled.
                e.printStackTrace();
            }
        }

        // The serializable extra is cast to a Class and is null when the caller did not pass one.
        jumpTargetClass = (Class) this.getIntent().getSerializableExtra("jumpClass");

        // Clears the listener that initViews set, so tapping the gender row does nothing on this
        // screen.
        genderRow.setOnClickListener(null);
        editedUser.setSex(MyApplication.currentUser.getSex());
        editedUser.setName(MyApplication.currentUser.getName());
        editedUser.setBirth(MyApplication.currentUser.getBirth());
        editedUser.setSign(MyApplication.currentUser.getSign());
        editedUser.setPersonality(MyApplication.currentUser.getPersonality());
        editedUser.setRelationship(MyApplication.currentUser.getRelationship());
        editedUser.setHeight(MyApplication.currentUser.getHeight());
        editedUser.setWeight(MyApplication.currentUser.getWeight());
        editedUser.setJob(MyApplication.currentUser.getJob());
        editedUser.setProvince(MyApplication.currentUser.getProvince());
        editedUser.setCity(MyApplication.currentUser.getCity());
        editedUser.setHobby(MyApplication.currentUser.getHobby());
        editedUser.setPlace(MyApplication.currentUser.getPlace());


        // The thumbnail URL is normalised by AppUtils.ensureHttpUrl before Fresco loads it.
        avatarImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(MyApplication.currentUser.getThumbUrl())));
        avatarHint.setVisibility(View.GONE);
        genderText.setVisibility(View.VISIBLE);
        // Only sex values 0 and 1 have labels. Any other value leaves genderText showing whatever
        // the layout put there.
        if (MyApplication.currentUser.getSex() == 0) {
            genderText.setText(R.string.a0m);
        } else if (MyApplication.currentUser.getSex() == 1) {
            genderText.setText(R.string.a0o);
        }
        nicknameText.setVisibility(View.VISIBLE);
        nicknameEdit.setVisibility(View.GONE);
        nicknameText.setText(MyApplication.currentUser.getName());
        // Each optional row switches from its hint or edit box to the text view only when the
        // value is non-null and non-empty.
        if (MyApplication.currentUser.getBirth() != null && !"".equals(MyApplication.currentUser.getBirth())) {
            birthHint.setVisibility(View.GONE);
            birthText.setVisibility(View.VISIBLE);
            birthText.setText(MyApplication.currentUser.getBirth());
        }
        if (MyApplication.currentUser.getSign() != null && !"".equals(MyApplication.currentUser.getSign())) {
            signEdit.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            signText.setText(MyApplication.currentUser.getSign());
        }
        // Height and weight share one row, so both must be non-null; if either is missing, neither
        // is shown and heightValue and weightValue stay null. A height of 170.0 prints as the
        // label followed by "170.0cm", because the Double is concatenated as is.
        if (MyApplication.currentUser.getHeight() != null && MyApplication.currentUser.getWeight() != null) {
            heightText.setVisibility(View.VISIBLE);
            heightHint.setVisibility(View.GONE);
            heightText.setText(this.getString(R.string.a0k) + MyApplication.currentUser.getHeight() + "cm");
            weightText.setText(this.getString(R.string.a0p) + MyApplication.currentUser.getWeight() + "kg");
            heightValue = MyApplication.currentUser.getHeight();
            weightValue = MyApplication.currentUser.getWeight();
        }
        if (MyApplication.currentUser.getJob() != null && !"".equals(MyApplication.currentUser.getJob())) {
            jobEdit.setVisibility(View.GONE);
            jobText.setVisibility(View.VISIBLE);
            jobText.setText(MyApplication.currentUser.getJob());
        }
        // Requires a non-null province and a non-empty city, and is shown as "province-city".
        if (MyApplication.currentUser.getProvince() != null && MyApplication.currentUser.getCity() != null
                && !"".equals(MyApplication.currentUser.getCity())) {
            areaHint.setVisibility(View.VISIBLE);
            areaHint.setVisibility(View.GONE);
            areaText.setText(MyApplication.currentUser.getProvince() + "-" + MyApplication.currentUser.getCity());
        }
        if (MyApplication.currentUser.getHobby() != null && !"".equals(MyApplication.currentUser.getHobby())) {
            hobbyEdit.setVisibility(View.GONE);
            hobbyText.setVisibility(View.VISIBLE);
            hobbyText.setText(MyApplication.currentUser.getHobby());
        }
        if (MyApplication.currentUser.getPlace() != null && !"".equals(MyApplication.currentUser.getPlace())) {
            placeEdit.setVisibility(View.GONE);
            placeText.setVisibility(View.VISIBLE);
            placeText.setText(MyApplication.currentUser.getPlace());
        }
        // Null or 0 counts as unset. Codes 1 to 5 each map to a string, and any other code leaves
        // the text view visible with no text set here.
        if (MyApplication.currentUser.getRelationship() != null && MyApplication.currentUser.getRelationship() != 0) {
            relationshipHint.setVisibility(View.GONE);
            relationshipText.setVisibility(View.VISIBLE);

            switch (MyApplication.currentUser.getRelationship()) {
                case 1:
                    relationshipText.setText(R.string.ll);
                    break;
                case 2:
                    relationshipText.setText(R.string.li);
                    break;
                case 3:
                    relationshipText.setText(R.string.lj);
                    break;
                case 4:
                    relationshipText.setText(R.string.lh);
                    break;
                case 5:
                    relationshipText.setText(R.string.lk);
                    break;
            }
        }
        if (MyApplication.currentUser.getPersonality() != null && MyApplication.currentUser.getPersonality() != 0) {
            personalityHint.setVisibility(View.GONE);
            personalityText.setVisibility(View.VISIBLE);
            // The personality value is used as an index into MyApplication.ageRanges, so it must
            // be less than that array's length.
            personalityText.setText(MyApplication.ageRanges[MyApplication.currentUser.getPersonality()]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs recordDailyLogin, which either finishes the activity or asks about unsaved
        // changes. Because super is not called and false is returned for every key, leaving the
        // screen depends on that method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.recordDailyLogin();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the camera permission request. An empty result array, such as from a
        // cancelled request, is treated as not granted. The value 0 is PERMISSION_GRANTED.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == 0) {
            this.openCamera();
        }

    }

    final void openCamera() {
        // Each capture gets its own timestamped file in imageCacheDir2. Its Uri is kept in
        // cropSourceUri so result code 1 can crop it.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.cropSourceUri = Uri.fromFile(new File(MyApplication.imageCacheDir2,
                "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        intent.putExtra("output", this.cropSourceUri);

        try {
            intent.putExtra("return-data", true);
            // The photo comes back under request code 1. If no camera app can handle the intent,
            // the exception is printed and nothing else happens.
            this.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the camera may be used; otherwise asks for it under code 3, and
     * onRequestPermissionsResult opens the camera once it is granted.
     */
    final boolean hasCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 3);
        return false;
    }

    final void openPhotoSelector() {
        // Single selection only. The chosen path comes back under request code 3 in the "filePath"
        // extra.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("multiselect", false);
        this.startActivityForResult(intent, 3);
    }

    /**
     * Hides the keyboard and moves focus to the root layout so no edit box keeps it, then decides
     * whether to leave. Only the account and a non-empty nickname are compared with currentUser.
     * Any other unsaved edit closes the screen without the confirmation dialog.
     */
    void recordDailyLogin() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure while hiding the keyboard is ignored so that the exit check below still
            // runs.
            imm.hideSoftInputFromWindow(placeEdit.getWindowToken(), 0);
        } catch (Exception e) {
        }

        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        if (!editedUser.getAccount().equals(MyApplication.currentUser.getAccount())) {
            showExitDialog();
        } else if (editedUser.getName() != null && !editedUser.getName().equals("")) {
            if (!TextUtils.equals(editedUser.getName(), MyApplication.currentUser.getName())) {
                showExitDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    protected boolean checkCameraPermission() {
        // Uses request code 3, the same code onRequestPermissionsResult checks before opening the
        // camera.
        return this.checkPermission("android.permission.CAMERA", 3);
    }


    /**
     * Confirm sends the profile update as request 112, and the screen closes only when that
     * succeeds. Cancel closes the screen and discards the edits.
     */
    void showExitDialog() {
        final InputDialog inputDialog = new InputDialog(this, R.style.dn);
        inputDialog.setTitleText(getString(R.string.r5));
        inputDialog.cancelButton.setText(R.string.r3);
        inputDialog.confirmButton.setText(R.string.r4);

        inputDialog.setListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

                // These flags decide which optional fields go into the request; a field that is
                // not flagged is sent as null. Name, birth date, province and city are always
                // sent.
                boolean saveAvatar = false;
                boolean saveBirth = false;
                boolean saveSign = false;
                boolean saveJob = false;
                boolean saveRelationship = false;
                boolean saveHeight = false;
                boolean saveWeight = false;
                boolean saveHobby = false;
                boolean savePlace = false;

                // Text from an edit box is used only when editedUser already has a value for that
                // field and the box is not blank after trimming.
                if (!TextUtils.isEmpty(editedUser.getName()) && !TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
                    editedUser.setName(nicknameEdit.getText().toString().trim());
                }

                if (!TextUtils.isEmpty(editedUser.getSign()) && !TextUtils.isEmpty(signEdit.getText().toString().trim())) {
                    // The emptiness test trims the text but this comparison does not. For example,
                    // a current sign of "hi" and box text of "hi " set saveSign to true.
                    saveSign = !TextUtils.equals(MyApplication.currentUser.getSign(), signEdit.getText().toString());
                    editedUser.setSign(signEdit.getText().toString());
                }

                if (editedUser.getRelationship() != null && editedUser.getRelationship() != 0) {
                    // Maps the displayed text to codes 1 to 5 by exact match. The flag becomes
                    // true only when the code changes: code 2 shown as "single" gives "2" against
                    // "1", so it is flagged and set to 1. Text that matches none of the five cases
                    // leaves both the code and the flag unchanged.
                    switch (relationshipText.getText().toString()) {
                        case "single":
                            saveRelationship = !TextUtils.equals(editedUser.getRelationship() + "", "1");
                            editedUser.setRelationship(1);
                            break;
                        case "dating":
                            saveRelationship = !TextUtils.equals(editedUser.getRelationship() + "", "2");
                            editedUser.setRelationship(2);
                            break;
                        case "engaged":
                            saveRelationship = !TextUtils.equals(editedUser.getRelationship() + "", "3");
                            editedUser.setRelationship(3);
                            break;
                        case "married":
                            saveRelationship = !TextUtils.equals(editedUser.getRelationship() + "", "4");
                            editedUser.setRelationship(4);
                            break;
                        case "divorced":
                            saveRelationship = !TextUtils.equals(editedUser.getRelationship() + "", "5");
                            editedUser.setRelationship(5);
                            break;
                    }
                    editedUser.setRelationship(editedUser.getRelationship());
                }

                if (!TextUtils.isEmpty(editedUser.getJob()) && !TextUtils.isEmpty(jobEdit.getText().toString().trim())) {
                    editedUser.setJob(jobEdit.getText().toString().trim());
                    // Both sides of this comparison are trimmed, unlike the sign comparison above.
                    saveJob = !TextUtils.equals(MyApplication.currentUser.getJob(), jobEdit.getText().toString().trim());
                }

                if (heightValue != null) {
                    // Rounds to a whole number before storing it. For example, 170.6 becomes "171"
                    // and is stored as 171.0, while 170.5 becomes "170" because rounding is
                    // half-even.
                    editedUser.setHeight(Double.parseDouble(decimalFormat.format(heightValue).replace(',', '.')));
                    saveHeight = !TextUtils.equals(editedUser.getHeight() + "", decimalFormat.format(heightValue).replace(',', '.'));
                }

                if (weightValue != null) {
                    editedUser.setWeight(Double.parseDouble(decimalFormat.format(weightValue).replace(',', '.')));
                    saveWeight = !TextUtils.equals(editedUser.getWeight() + "", decimalFormat.format(weightValue).replace(',', '.'));
                }

                // Follows the same rule as job: the box text is used only when editedUser already
                // has a hobby and the box is not blank after trimming.
                if (editedUser.getHobby() != null && !TextUtils.isEmpty(editedUser.getHobby()) && !TextUtils.isEmpty(hobbyEdit.getText().toString().trim())) {
                    editedUser.setHobby(hobbyEdit.getText().toString().trim());
                    saveHobby = !TextUtils.equals(MyApplication.currentUser.getHobby(), hobbyEdit.getText().toString().trim());
                }
                if (editedUser.getPlace() != null && !TextUtils.isEmpty(editedUser.getPlace()) && !TextUtils.isEmpty(placeEdit.getText().toString().trim())) {
                    editedUser.setPlace(placeEdit.getText().toString().trim());
                    savePlace = !TextUtils.equals(MyApplication.currentUser.getPlace(), placeEdit.getText().toString().trim());
                }
                // The loading dialog is closed by dismissDialog in the 112 branch of onResult.
                showLoadingWithCancel("uploadDetail");
                // Height and weight are sent as text of the stored Double, for example "171.0".
                // The reply arrives in onResult as request id 112.
                ApiRequests.uploadProfile(saveAvatar ? avatarPath : null, editedUser.getName(),
                        editedUser.getBirth(),
                        saveSign ? editedUser.getSign() : null, saveJob ? editedUser.getJob() : null,
                        saveRelationship ? editedUser.getRelationship() : null, saveHeight ? "" + editedUser.getHeight() : null,
                        saveWeight ? "" + editedUser.getWeight() : null, editedUser.getProvince(), editedUser.getCity(),
                        saveHobby ? editedUser.getHobby() : null, savePlace ? editedUser.getPlace() : null
                ).request(getSelf(), 112);
            }
        });

        // Replaces the cancel button's handling, so it both dismisses the dialog and closes the
        // screen without sending anything.
        inputDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
                finish();
            }
        });
        inputDialog.show();
    }

    /**
     * Looks up every row and wires the clickable rows to clickListener and the edit boxes to
     * focusListener. Both listeners are created by field initializers, which run during
     * construction before onCreate, so they are non-null here.
     */
    void initViews() {
        headDivider = findViewById(R.id.a67);
        nicknameDivider = findViewById(R.id.a6q);
        signDivider = findViewById(R.id.a5o);
        hobbyDivider = findViewById(R.id.a6e);
        jobDivider = findViewById(R.id.a6a);
        nicknameRowLayout = (LinearLayout) findViewById(R.id.a75);
        nicknameRowLayout.setOnFocusChangeListener(focusListener);
        // This row gets its own PersonalEditorClickListener instead of the shared clickListener.
        nicknameRowLayout.setOnClickListener(new PersonalEditorClickListener(this));

        rootLayout = (LinearLayout) findViewById(R.id.a5p);
        rootLayout.setOnClickListener(clickListener);

        avatarLayout = (LinearLayout) findViewById(R.id.a56);
        avatarLayout.setOnClickListener(clickListener);
        headRow = (RelativeLayout) findViewById(R.id.a58);
        headRow.setOnClickListener(clickListener);

        avatarImage = (SimpleDraweeView) this.findViewById(R.id.a57);
        genderRow = (RelativeLayout) findViewById(R.id.a6i);
        genderRow.setOnClickListener(clickListener);
        avatarHint = (TextView) findViewById(R.id.a6m);
        genderText = (TextView) findViewById(R.id.a6j);
        nicknameRow = (RelativeLayout) findViewById(R.id.a65);
        nicknameRow.setOnClickListener(clickListener);
        nicknameEdit = (EditText) findViewById(R.id.a64);
        nicknameEdit.setOnFocusChangeListener(focusListener);
        nicknameText = (TextView) findViewById(R.id.a66);

        birthRow = (RelativeLayout) findViewById(R.id.a53);
        birthRow.setOnClickListener(clickListener);
        birthHint = (TextView) findViewById(R.id.a55);
        birthText = (TextView) findViewById(R.id.a54);

        signRow = (RelativeLayout) findViewById(R.id.a6o);
        signRow.setOnClickListener(clickListener);
        signEdit = (EditText) findViewById(R.id.a6n);
        signEdit.setOnFocusChangeListener(focusListener);
        signText = (TextView) findViewById(R.id.a6p);

        relationshipRow = (RelativeLayout) findViewById(R.id.a5w);
        relationshipRow.setOnClickListener(clickListener);
        relationshipHint = (TextView) findViewById(R.id.a63);
        relationshipText = (TextView) findViewById(R.id.a5x);

        personalityRow = (RelativeLayout) findViewById(R.id.a6f);
        personalityRow.setOnClickListener(clickListener);
        personalityHint = (TextView) findViewById(R.id.a6h);
        personalityText = (TextView) findViewById(R.id.a6g);


        heightRow = (RelativeLayout) findViewById(R.id.a5g);
        heightRow.setOnClickListener(clickListener);
        heightHint = (TextView) findViewById(R.id.a5h);
        heightText = (TextView) findViewById(R.id.a5f);
        weightText = (TextView) findViewById(R.id.a6r);

        jobRow = (RelativeLayout) findViewById(R.id.a69);
        jobRow.setOnClickListener(clickListener);
        jobEdit = (EditText) findViewById(R.id.a68);
        jobEdit.setOnFocusChangeListener(focusListener);
        jobText = (TextView) findViewById(R.id.a6_);


        // Assigns the static areaRow, replacing the row from any earlier instance.
        areaRow = (RelativeLayout) findViewById(R.id.a5i);
        areaRow.setOnClickListener(clickListener);
        areaHint = (TextView) findViewById(R.id.a5k);
        areaText = (TextView) findViewById(R.id.a5j);


        weightRow = (RelativeLayout) findViewById(R.id.a5m);
        weightRow.setOnClickListener(clickListener);
        hobbyEdit = (EditText) findViewById(R.id.a5l);
        hobbyEdit.setOnFocusChangeListener(focusListener);
        hobbyText = (TextView) findViewById(R.id.a5n);

        placeRow = (RelativeLayout) findViewById(R.id.a6c);
        placeRow.setOnClickListener(clickListener);
        placeEdit = (EditText) findViewById(R.id.a6b);
        placeEdit.setOnFocusChangeListener(focusListener);
        placeText = (TextView) findViewById(R.id.a6d);
    }

    /**
     * Merges a server user into currentUser and, when it exists, userInfo. Most fields are copied
     * only when they are non-empty or valid, but job is always overwritten, so an empty job from
     * the server clears it. At the end it passes the baseline and edited copies to
     * LiveHostManager.
     */
    void applyUserInfo(User user) {

        // This check runs before the null check below, so user and currentUser's name and
        // thumbnail URL must all be non-null. A server name that differs only by being empty still
        // sets userChanged, even though an empty name is not copied below.
        if (!MyApplication.currentUser.getName().equals(user.getName()) ||
                !MyApplication.currentUser.getThumbUrl().equals(user.getThumbUrl())) {
            this.userChanged = true;
        }

        ImageData imageData;
        if (user != null) {
            if (!TextUtils.isEmpty(user.getName())) {
                MyApplication.currentUser.setName(user.getName());
                if (this.userInfo != null) {
                    this.userInfo.setNickName(user.getName());
                    // userInfo is only created when the host user mode exists, so getmUserMode()
                    // is non-null inside this block.
                    HostCommUtils.getInstance().getmUserMode().setNickname(user.getName());
                }
            }

            if (!TextUtils.isEmpty(user.getBirth())) {
                MyApplication.currentUser.setBirth(user.getBirth());
                if (this.userInfo != null) {
                    // The birth date is parsed as yyyy-MM-dd into epoch milliseconds, and text
                    // that cannot be parsed gives 0.
                    this.userInfo.setBirth(parseDate(user.getBirth(), "yyyy-MM-dd"));
                }
            }
            if (!TextUtils.isEmpty(user.getSign())) {
                MyApplication.currentUser.setSign(user.getSign());
                if (this.userInfo != null) {
                    this.userInfo.setSign(user.getSign());
                }
            }


            if (!TextUtils.isEmpty(user.getRelationship() + "")) {
                MyApplication.currentUser.setRelationship(user.getRelationship());
                if (this.userInfo != null) {
                    this.userInfo.setRelationship(user.getRelationship());
                }
            }

            if (!TextUtils.isEmpty(user.getPersonality() + "")) {
                MyApplication.currentUser.setPersonality(user.getPersonality());
                if (this.userInfo != null) {
                    this.userInfo.setPersonality(user.getPersonality());
                }
            }
            // NaN is skipped. currentUser keeps the Double, while userInfo gets the value
            // truncated to an int, so 170.9 becomes 170.
            if (!(user.getHeight() == null) && !user.getHeight().isNaN()) {
                MyApplication.currentUser.setHeight(user.getHeight());
                if (this.userInfo != null) {
                    this.userInfo.setHeight(doubleToInt(user.getHeight()));
                }
            }
            if (!(user.getWeight() == null) && !user.getWeight().isNaN()) {
                MyApplication.currentUser.setWeight(user.getWeight());
                if (this.userInfo != null) {
                    this.userInfo.setWeight(doubleToInt(user.getWeight()));
                }
            }
            if (!TextUtils.isEmpty(user.getHobby())) {
                MyApplication.currentUser.setHobby(user.getHobby());
                if (this.userInfo != null) {
                    this.userInfo.setHobby(user.getHobby());
                }
            }
            if (!TextUtils.isEmpty(user.getPlace())) {
                MyApplication.currentUser.setPlace(user.getPlace());
                if (this.userInfo != null) {
                    this.userInfo.setPlace(user.getPlace());
                }
            }
            MyApplication.currentUser.setJob(user.getJob());
            if (this.userInfo != null) {
                this.userInfo.setJob(user.getJob());
            }
            if (!TextUtils.isEmpty(user.getCity())) {
                MyApplication.currentUser.setCity(user.getCity());
            }
            if (!TextUtils.isEmpty(user.getProvince())) {
                MyApplication.currentUser.setProvince(user.getProvince());

            }
            // Skips null and any value equal to the string "NaN".
            if (!(user.getLatitude() == null) && !"NaN".equals(user.getLatitude())) {
                MyApplication.currentUser.setLatitude(user.getLatitude());
            }
            if (!(user.getLongitude() == null) && !"NaN".equals(user.getLongitude())) {
                MyApplication.currentUser.setLongitude(user.getLongitude());
            }
            imageData = new ImageData();
            // Unlike the picture URL, the thumbnail URL reaches currentUser only when userInfo
            // exists.
            if (!TextUtils.isEmpty(user.getThumbUrl()) && this.userInfo != null) {

                MyApplication.currentUser.setThumbUrl(user.getThumbUrl());
                imageData.setThumbUrl(user.getThumbUrl());
            }

            if (!TextUtils.isEmpty(user.getPicUrl())) {

                MyApplication.currentUser.setPicUrl(user.getPicUrl());
                if (this.userInfo != null) {

                    imageData.setPicUrl(user.getPicUrl());
                }
            }
            // A thumbnail is collected only when userInfo is non-null, so when both URLs are
            // present userInfo cannot be null here.
            if (!TextUtils.isEmpty(imageData.getPicUrl()) && !TextUtils.isEmpty(imageData.getThumbUrl())) {
                this.userInfo.setAvatar(imageData);
            }

            if (user.getLevel() != null) {
                MyApplication.currentUser.setLevel(user.getLevel());
            }

            if (user.getVipLevel() != null) {
                MyApplication.currentUser.setVipLevel(user.getVipLevel());
            }
            if (user.getAge() != null) {
                MyApplication.currentUser.setAge(user.getAge());
                if (this.userInfo != null) {
                    this.userInfo.setAge(user.getAge());
                }
            }
        }
        // Sends the differences between the untouched baseline and the edited copy to
        // LiveHostManager.
        if (this.userInfo != null) {
            try {
                LiveHostManager.getInstance().pushUserInfoChanges(this.originalUserInfo, this.userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResult(ApiResponse response, int reqId) {
        JSONObject objRet = response.getJson();
        switch (reqId) {
            case 111:
                dismissDialog();
                // optInt returns 0 when "ret" is missing, so a reply without "ret" is treated as
                // success.
                if (response.getJson().optInt("ret") == 0) {
                    if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isEnabled()) {
                        this.showMessageToast(this.getString(R.string.r8));
                    } else {
                        this.showMessageToast(this.getString(R.string.r7));
                    }

                    User user = ResponseParser.parseUser(objRet);
                    // The parsed user becomes currentUser only when none exists yet; otherwise
                    // applyUserInfo merges it into the existing one.
                    if (MyApplication.currentUser == null) {
                        MyApplication.currentUser = user;
                    }

                    // The id and token come from MyApplication's edit-session values, not from the
                    // response.
                    MyApplication.currentUser.setUserId(MyApplication.getEditUserId());
                    MyApplication.currentUser.setToken(MyApplication.getEditUserToken());
                    MyApplication.currentUser.setRcToken(response.getJson().optString("rctoken"));
                    this.applyUserInfo(user);
                    MyApplication.saveUserData();
                    MyApplication.initRongIM();
                    if (this.jumpTargetClass != null) {
                        // Clearing the task removes this activity and the screens below it, so the
                        // user lands on a fresh target screen.
                        this.startActivityClearTask(this.jumpTargetClass);
                    } else {
                        this.startActivityClearTask(HomeActivity.class);
                    }

                    this.finish();
                } else {
                    this.showMessageToast(response.getString("msg"));
                }
                break;
            case 112:
                dismissDialog();
                if (response.getJson().optInt("ret") == 0) {
                    if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isEnabled()) {
                        this.showMessageToast(this.getString(com.chat.videochat.R.string.r8));
                    } else {
                        this.showMessageToast(this.getString(com.chat.videochat.R.string.r7));
                    }

                    // The merge runs first so that saveUserData stores the merged fields, and so
                    // that userChanged is up to date before it is checked below. optString gives
                    // "" when "rctoken" is absent, and that empty value is stored.
                    this.applyUserInfo(ResponseParser.parseUser(objRet));
                    MyApplication.currentUser.setRcToken(response.getJson().optString("rctoken"));
                    MyApplication.saveUserData();
                    if (this.userChanged) {
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + MyApplication.currentUser.getUserId(), MyApplication.currentUser.getName(),
                                Uri.parse(MyApplication.currentUser.getThumbUrl())));
                        ChatCacheHelper.clearCache(getSelf());
                    }
                    finish();
                } else {
                    this.showMessageToast(response.getString("msg"));
                }
                break;
            case 121:
                serverTime = response.getJson().optString("time4");
                LogUtil.Log2("aaaaaaaaaaabbbbbbbbb",serverTime);
                break;
            case 222:
                dismissDialog();
                if (response.getJson().optInt("ret") == 0) {
                    try {
                        this.avatarUploaded = true;
                        String url = response.getJson().optString("url");
                        // Removes any query string. For example, "a.jpg?v=2" becomes "a.jpg", and
                        // a URL without '?' is kept whole. The plugin copy and RongIM get the
                        // stripped URL, while currentUser and SharedPrefs keep the full one.
                        String url2 = url.split("\\?")[0];
                        // userInfo stays null when HostCommUtils had no user mode in onCreate (the
                        // plugin host not started); then only the plugin's copy is not updated.
                        if (this.userInfo != null) {
                            // Requires userInfo to already hold an avatar object. fillUserInfo
                            // always sets one.
                            this.userInfo.getAvatar().setNpicUrl(url2);
                            LiveHostManager.getInstance().pushUserInfoChanges(this.originalUserInfo, this.userInfo);
                        }
                        SharedPrefs.putString("head_url",url);
                        MyApplication.currentUser.setThumbUrl(url);
                        MyApplication.currentUser.setPicUrl(url);
                        String rctoken = response.getJson().optString("rctoken");
                        if (rctoken != null) {
                            MyApplication.currentUser.setRcToken(rctoken);
                        }
                        MyApplication.saveUserData();
                        SharedPrefs.putString("userphoto", url);
                        if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isEnabled()) {
                            this.showMessageToast(this.getString(com.chat.videochat.R.string.r9));
                        } else {
                            this.showMessageToast(this.getString(com.chat.videochat.R.string.r_));
                        }
                        this.avatarImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(url)));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + MyApplication.currentUser.getUserId(), MyApplication.currentUser.getName(),
                                Uri.parse(url2)));
                        ChatCacheHelper.clearCache(getSelf());
                        // On success, leaves the switch here. If anything above throws, the
                        // exception is printed and control reaches the break below without a
                        // toast.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.showMessageToast(response.getString("msg"));
                }
                break;
        }
    }

    /**
     * Parses with the given pattern in the default locale and returns epoch milliseconds. Any
     * failure, including parse errors and a null string, returns 0.
     */
    public static long parseDate(String dateString, String format) {
        try {
            try {
                Date date = (new SimpleDateFormat(format)).parse(dateString);
                return date == null ? 0L : date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return 0L;
    }

    /**
     * Created during construction with this activity, so initViews can attach it to the rows.
     */
    View.OnClickListener clickListener = new PersonalDetailsClickListener(this);


    /**
     * Set up the same way as clickListener. initViews attaches it to the edit boxes and
     * nicknameRowLayout.
     */
    View.OnFocusChangeListener focusListener = new PersonalDetailsFocusListener(this);

    /**
     * Creates the timestamped output file first, then checks that some app handles the crop
     * action. If none does, it shows a short toast and returns, and cropOutputFile still names a
     * file that was never written. The crop is 1:1 at w by h pixels, is written to the output Uri
     * rather than returned as bitmap data, and comes back under requestCode.
     */
    private void cropImage(int w, int h, int requestCode) {
        this.cropOutputFile = new File(MyApplication.imageCacheDir2,
                "tmp_avatar2_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri outputUri = Uri.fromFile(this.cropOutputFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(this.cropSourceUri, "image/*");
        intent.putExtra("crop", "true");
        List list = this.getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", 0).show();
            return;
        }

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes 0 as the flags; the view normally needs to have focus for the keyboard to appear.
     */
    void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Returns true when the permission is already granted. Otherwise it requests the permission
     * under requestCode and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission(String permission, int requestCode) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            result = false;
        }

        return result;
    }


    /**
     * Builds the plugin copy from currentUser, which must be non-null. A null or NaN height or
     * weight becomes 0. Other values are truncated through their text form, so 170.8 becomes
     * "170.8", then "170", then 170.
     */
    private void fillUserInfo(UserInfoData userInfo) {
        User user = MyApplication.currentUser;
        userInfo.setNickName(user.getName());
        userInfo.setAge(user.getAge());
        ImageData imageData = new ImageData();
        imageData.setPicUrl(user.getPicUrl());
        imageData.setThumbUrl(user.getThumbUrl());
        userInfo.setAvatar(imageData);
        userInfo.setBirth(parseDate(user.getBirth(), "yyyy-MM-dd"));
        if (user.getHeight() == null || user.getHeight().isNaN()) {
            userInfo.setHeight(0);
        } else {
            String userHeightStr = user.getHeight() + "";
            userHeightStr = userHeightStr.substring(0,userHeightStr.indexOf("."));
            userInfo.setHeight(Integer.parseInt(userHeightStr));
        }
        if (user.getWeight() == null || user.getWeight().isNaN()) {
            userInfo.setWeight(0);
        } else {
            String userWeightStr = user.getWeight() + "";
            userWeightStr = userWeightStr.substring(0,userWeightStr.indexOf("."));
            userInfo.setWeight(Integer.parseInt(userWeightStr));
        }
        userInfo.setHobby(user.getHobby());
        // Place is built as "province-city" from those two fields, not taken from user.getPlace().
        userInfo.setPlace(user.getProvince() + "-" + user.getCity());
        userInfo.setJob(user.getJob());
        userInfo.setSign(user.getSign());
        userInfo.setRelationship(user.getRelationship());
        userInfo.setSex(user.getSex());
    }

    /**
     * Truncates through the text form, cutting at the first '.'. For example, 65.9 becomes "65"
     * and then 65, and -3.7 becomes -3.
     */
    public int doubleToInt(double d){
        String s = d + "";
        s = s.substring(0,s.indexOf("."));
        return Integer.parseInt(s);
    }
}
