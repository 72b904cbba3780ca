/*
 * Entry screen offering login, phone registration and a one-key registration that needs only an
 * age. On create it asks the server for its time (handler 121) and for public data holding a
 * random name and feature switches (handler 122). The time seeds birthCalendar. The switches
 * decide whether the male button opens RegistActivity or the age picker. Confirming the picker
 * turns the chosen age into a birthday and sends the one-key request (111). That request's success
 * reply builds the signed-in user, broadcasts service actions, schedules a daily alarm once and
 * replaces the task with NearbyActivity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.AlarmScheduler;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import com.chat.videochat.R;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.service.MyBackService;

import imagecache.ImagePipelineHelper;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

public class LoginEnterActivity extends BaseActivity implements View.OnClickListener
{
    private SimpleDraweeView avatarView;
	private ImageView registerView;
	private ImageView loginView;
    private Button maleRegisterButton;
    private TextView loginLinkText;
    private Button femaleRegisterButton;
    private RelativeLayout contentLayout;
    /**
     * Fallback names from a string-array resource, drawn from only when the server supplied no
     * random name.
     */
    private String[] randomNames;
    /**
     * First name parsed from the 122 reply; it stays empty until that reply arrives with at least
     * one name.
     */
    private String randomName;
    /**
     * Base date for the age arithmetic: device time in GMT+8 at first, then the server's time4
     * date once reply 121 parses.
     */
    private Calendar birthCalendar;
    private AlertDialog pickerDialog;        
    private WheelView agePicker;
    private Button pickerConfirmButton;
    /**
     * Shared by the birthday sent with registration and by the parsing of the server time, so both
     * use yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Filled from the 122 reply and false until it arrives, so an early tap on the male button
     * shows the age picker.
     */
    private boolean phoneRegisterOpen = false;
    private boolean femaleRegisterOpen = false;

	private void initView() {
        avatarView = (SimpleDraweeView) this.findViewById(R.id.z0);
		registerView = (ImageView) this.findViewById(R.id.z3);
		loginView = (ImageView) this.findViewById(R.id.z2);
		
		// The bundled resource image is requested at half the screen's width and height.
		DraweeController controller = ImagePipelineHelper.loadImage(avatarView,
				  Uri.parse("res://cn.pelderix.meetoftuhao/2131166171"),
				  MyApplication.screenInfo.width/2,MyApplication.screenInfo.height/2);
		avatarView.setController(controller);
		
		registerView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		
		contentLayout = (RelativeLayout) this.findViewById(R.id.z1);
		femaleRegisterButton = (Button) this.findViewById(R.id.b0c);
		maleRegisterButton = (Button) this.findViewById(R.id.b0b);
		loginLinkText = (TextView) this.findViewById(R.id.b0d);
		loginLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		loginLinkText.getPaint().setAntiAlias(true);//去锯齿
		femaleRegisterButton.setOnClickListener(this);
		maleRegisterButton.setOnClickListener(this);
		loginLinkText.setOnClickListener(this);
    }
    
    private void requestRandomName() {
       // The loading dialog shown here is dismissed when reply 122 comes back.
       showLoadingDialog(null);
       ApiRequests.fetchPublicData().send(getThisActivity(), 122, "RandomName");
    }

    private void requestServerTime() {
        // birthCalendar is created here, so this call must come before any picker confirmation,
        // which reads it; onCreate calls it first.
        birthCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        ApiRequests.fetchRecommendList().send(
                getThisActivity(), 121);
    }
    
    private void saveRegisterState() {
        // Registration day and login day are both today, which makes analyticsFlag true, the same
        // result LoginActivity computes for a same-day login.
        String ld = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());// 登录时间
        SharedPrefs.putString("userRegistDate", ld);
        SharedPrefs.putString("userLoginDate", ld);
        MyApplication.analyticsFlag = true;
        MobclickAgentUtil.reportBaseEvent();
        MobclickAgentUtil.reportRegistrationMode();
    }
    
    private void doAkeyRegister() {
        // A server-supplied name wins, and a random resource name is drawn only if none arrived.
        // The resource array must not be empty, since nextInt throws on a bound of zero.
        if(TextUtils.isEmpty(randomName)) {
            Random rnd = new Random();
            randomName = randomNames[rnd.nextInt(randomNames.length)];
        }
        // Formatted while birthCalendar still holds the age-adjusted date; onClick restores the
        // base date right after this call returns.
        String birthday = dateFormat.format(birthCalendar.getTime());
        
        showLoadingDialog(null);
        ApiRequests.registerOneKey(randomName, 1, birthday, null)
        .send(getThisActivity(), 111, "akeyRegist");
        
        // The confirm button is locked to stop repeat submissions. onNetworkError, and a nonzero
        // ret in reply 111, unlock it and restore its background and text.
        pickerConfirmButton.setEnabled(false);
        pickerConfirmButton.setBackgroundResource(R.drawable.ab);
        pickerConfirmButton.setText(R.string.kc);
    }
    
    @SuppressLint("InflateParams") 
    private void showBirthdayPicker() {
        // The dialog and wheel are built once and reused, so the wheel keeps the last chosen
        // position between openings.
        if(pickerDialog == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.d8, null);
            agePicker = (WheelView) contentView.findViewById(R.id.b07);
            pickerConfirmButton = (Button) contentView.findViewById(R.id.b08);
            
            agePicker.setAdapter(new AgeWheelAdapter(this));
            agePicker.setCyclic(false);
            // Index 17 is preselected on first build only.
            agePicker.setCurrentItem(17);
            agePicker.setItemColor(Color.parseColor("#4c4c4c"));
            agePicker.setValueColor(Color.parseColor("#4c4c4c"));
            agePicker.setItemSize(AppUtils.spToPx(this, 12.0F));
            agePicker.setValueSize(AppUtils.spToPx(this, 15.0F));
            pickerConfirmButton.setOnClickListener(this);
            
            pickerDialog = builder.create();
            pickerDialog.setCanceledOnTouchOutside(true);
            pickerDialog.setCancelable(true);
            
            Window window = pickerDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));  
            // setContentView comes after show because AlertDialog installs its own layout when
            // first shown, which would otherwise replace the custom view.
            pickerDialog.show();
            pickerDialog.setContentView(contentView);
            
            // The window is narrowed to 198 dp, converted to pixels, and centered.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = AppUtils.dpToPx(this, 198.0F);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent); 
        }  else
            pickerDialog.show();
    }

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.z3:// 点击注册
			// The jumpClass extra from this screen's own intent is forwarded to each screen opened
			// from here.
			startActivityWithExtra(RegistActivity.class, "jumpClass", getIntent().getSerializableExtra("jumpClass"));
			break;
		case R.id.z2:// 点击登录
			startActivityWithExtra(LoginActivity.class, "jumpClass", getIntent().getSerializableExtra("jumpClass"));
			break;
		case R.id.b0c: // 女注册
		    // The female button always goes to phone registration with sex 0, whatever the server
		    // switches say.
		    startActivityWithExtras(RegistActivity.class,
	                "sex", Integer.valueOf(0), "jumpClass", getIntent().getSerializableExtra("jumpClass"));
			break;
		case R.id.b0b: // 男注册
	        // The switch from reply 122 picks the path. With phone registration open, the male
	        // button goes to RegistActivity with sex 1; otherwise it goes to one-key registration
	        // through the age picker.
	        if(phoneRegisterOpen)
	            startActivityWithExtras(RegistActivity.class,
	                    "sex", Integer.valueOf(1), "jumpClass", getIntent().getSerializableExtra("jumpClass"));
	        else
	            showBirthdayPicker();
			break;
		case R.id.b0d: // 点击登录
		    startActivityWithExtra(LoginActivity.class, "jumpClass", getIntent().getSerializableExtra("jumpClass"));
		    break;
		case R.id.b08:
			String item = agePicker.getAdapter().getItem(agePicker.getCurrentItem());
			// This assumes the adapter item is a plain integer string, otherwise valueOf throws.
			// The birthday becomes January 1 of (current year minus age), e.g. age 18 in 2020
			// gives 2002-01-01. The shared calendar is restored afterwards, so a second confirm
			// after a failure starts again from the same date.
			Calendar baseCalendar = (Calendar) birthCalendar.clone();
			birthCalendar.add(Calendar.YEAR, -Integer.valueOf(item));
			birthCalendar.set(Calendar.MONTH, 0);// 默认1月
			birthCalendar.set(Calendar.DATE, 1);// 默认1号
			doAkeyRegister();
			birthCalendar = baseCalendar;
			// The picker closes right after sending, while the request is still in flight.
			pickerDialog.dismiss();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm);
		randomNames = getResources().getStringArray(R.array.j);
		initView();
		// The time request goes first because it creates birthCalendar; the name request then
		// shows the loading dialog.
		requestServerTime();
		requestRandomName();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		LogUtil.Log2("onKeyDown", "" + getIntent().getBooleanExtra("back", false));
		// Same back handling as the login screen: restart to loading only when the intent carries
		// back=true.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("back", false))
			MyApplication.restartToLoading(getThisActivity());

		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onNetworkError(int handlerId)
    {
        super.onNetworkError(handlerId);
        // Only the one-key request needs recovery here; the confirm button gets back its enabled
        // state, background and label.
        if (handlerId == 111) {
            pickerConfirmButton.setEnabled(true);
            pickerConfirmButton.setBackgroundResource(R.drawable.aa);
            pickerConfirmButton.setText(R.string.b9);
        }
    }

    @Override
    public void onResult(ApiResponse result, int handlerId)
    {
        JSONObject json = result.getJson();
        switch(handlerId) {
        case 111:
            // This closes the loading dialog shown by doAkeyRegister, on both failure and success.
            dismissDialog();
            if(json.optInt("ret") != 0)
            {
                showMessageToast(json.optString("msg"));
                pickerConfirmButton.setEnabled(true);
                pickerConfirmButton.setBackgroundResource(R.drawable.aa);
                pickerConfirmButton.setText(R.string.b9);
                return;
            }
            showMessageToast(getString(R.string.v0));
            
            String token = json.optString("token");
            String rctoken = json.optString("rctoken");
            
            // The parsed user, with both tokens set, becomes the global current user before
            // saveUserData and initRongIM run.
            User u = ResponseParser.parseUser(json);
            u.setToken(token);
            u.setRcToken(rctoken);
            
            MyApplication.currentUser = u;
            MyApplication.saveUserData();
            MyApplication.initRongIM();
            Intent loaderIntent = new Intent(LoginEnterActivity.this,Receiver.class);
            loaderIntent.setAction("startNewsService");
            LoginEnterActivity.this.sendBroadcast(loaderIntent);
            Intent dataConfigIntent = new Intent(this,Receiver.class);
            dataConfigIntent.setAction("startDataConfigService");
            LogUtil.Log2("xxx", "登录成功开始发送请求运营配置数据广播");
            sendBroadcast(dataConfigIntent);
            // Unlike the login screen, registration also broadcasts startShowDialogTimer.
            Intent showDialogIntent = new Intent(this,Receiver.class);
            showDialogIntent.setAction("startShowDialogTimer");
            sendBroadcast(showDialogIntent);
            
            // The registration moment is stored in milliseconds since the epoch.
            SharedPrefs.putLong("userRegisterTime", System.currentTimeMillis());
            
            // 注册OCPA转化
            ServiceStarter.startServiceCompat(this,
                    new Intent(this, MyBackService.class)
                    .setAction("frame.analytics.service.MyBackService.OCPAConversion")
                    .putExtra("conversionType",
                            "MOBILEAPP_REGISTER"));
            // Tag 1 is set only when the app's channel id appears in ApiUrls.supportedVersions.
            if (Arrays.asList(ApiUrls.supportedVersions).
                    contains(ApiUrls.channelId)) {
                SharedPrefs.putInt("CUSTOMER_SERVICE_OPEN_TAG",1);
            }

            startActivityClearTask(NearbyActivity.class);
            // cachedUser is cleared and is_regist_new is set, so the first-login branch in
            // LoginActivity is skipped later on this device.
            MyApplication.cachedUser = null;
            SharedPrefs.putBoolean("is_regist_new",true);

            // The isAlarmReceiver flag makes the daily alarm get scheduled at most once, starting
            // from the current time.
            if (!SharedPrefs.getBoolean("isAlarmReceiver")) {
                SharedPrefs.putBoolean("isAlarmReceiver", true);
                AlarmScheduler.scheduleDailyAlarm(getThisActivity(), System.currentTimeMillis());
            }

            // 保存注册日期、登录日期
            saveRegisterState();            
            finish();
            break;
        case 122:
            dismissDialog();
            // A nonzero ret leaves randomName and both switches unchanged.
            if (json.optInt("ret") == 0) {
                // Only the first parsed name is kept. An empty list leaves randomName empty, so
                // doAkeyRegister falls back to the resource names.
                LinkedList<String> list = ResponseParser.parseNames(json);
                if (!list.isEmpty())
                    randomName = list.get(0);
                phoneRegisterOpen = json.optBoolean("isOpenPhoneRegister");
                femaleRegisterOpen = json.optBoolean("isOpenFemaleRegister");
            }
            break;
        case 121:
            // Reply 121 only moves birthCalendar to the server date in time4. A missing or
            // malformed value fails to parse, is logged, and keeps the device date.
            if(json.optInt("ret") == 0)
            {
                String time4 = json.optString("time4");
                try {
                    Date date = dateFormat.parse(time4);
                    birthCalendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }
}
