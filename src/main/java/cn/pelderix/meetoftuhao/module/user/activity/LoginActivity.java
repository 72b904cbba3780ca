/*
 * Login screen: it prefills the last account and avatar, asks the server for public settings on
 * start, and turns a successful login reply into the app's signed-in state. Server replies arrive
 * through onResult, keyed by handler id. Id 122 carries the settings and every other id is treated
 * as a login reply. On success, handleLoginResult stores the user globally and in preferences and
 * saves the account and avatar that onResume later reads back. It then broadcasts two
 * service-start actions and replaces the task with NearbyActivity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;
import app.image.ImageLoadTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity
{
    private TextView nicknameView;
    private TextView registerLinkView;
    EditText accountInput;
    EditText passwordInput;
    Button loginButton;
    ImageView headImage;
    
    
    String loginName;
    String headUrl;
    private LinearLayout otherLoginLayout;
    
    /**
     * Built during field initialization with this activity, so the listener can reach the input
     * fields once initView has assigned them.
     */
    View.OnClickListener loginClickListener = new LoginSubmitListener(this);
    TextWatcher accountWatcher = new LoginAvatarWatcher(this);
    protected Class jumpClass;
    /**
     * 保存注册日期和最近一次登陆日期
     */
    private void saveLoginDates(String serverTime){
        // The server registration time is reformatted with the same yyyy-MM-dd pattern as today's
        // local date, so the two strings compared below have the same shape.
        String dateString = DateUtils.formatDate(serverTime, "yyyy-MM-dd");// 注册时间
        String ld = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());// 登录时间
        SharedPrefs.putString("userRegistDate", dateString);
        SharedPrefs.putString("userLoginDate", ld);
        // The flag is true only when the registration day string equals today's login day string,
        // that is, the account logs in on the calendar day it was created.
        MyApplication.analyticsFlag = ld.equals(dateString)?true:false;
    }
    
    void initView()
    {
        nicknameView = (TextView)this.findViewById(R.id.z9);
        registerLinkView = (TextView)this.findViewById(R.id.z4);
        accountInput = (EditText)this.findViewById(R.id.z6);
        passwordInput = (EditText)this.findViewById(R.id.z8);
        headImage = (ImageView)this.findViewById(R.id.z5);
        loginButton = (Button)this.findViewById(R.id.z7);
        
        // The watcher is attached before onResume fills the field, so the prefilled account name
        // also passes through it.
        accountInput.addTextChangedListener(accountWatcher);

        loginButton.setOnClickListener(loginClickListener);
        nicknameView.setOnClickListener(new LoginRegistClickListener(this));
        registerLinkView.setOnClickListener(new LoginFindPassClickListener(this));
        otherLoginLayout = (LinearLayout)findViewById(R.id.aio);
        otherLoginLayout.setOnClickListener(new LoginBackClickListener(this));
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ho);
        // Read from the launching intent; it is null when the caller passed no jumpClass extra.
        jumpClass = (Class)getIntent().getSerializableExtra("jumpClass");
        
        initView();
        
        // Handler id 122 routes the reply to the settings branch of onResult rather than the login
        // branch.
        ApiRequests.fetchPublicData().send(
                getThisActivity(), 122, "RandomName");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        LogUtil.Log2("onKeyDown", "" + getIntent().getBooleanExtra("back", false));
        // Back restarts to the loading screen only when the launching intent set back=true; the
        // event is still passed to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("back", false))
            MyApplication.restartToLoading(getThisActivity());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        loginName = SharedPrefs.getString("loginName", "");
        headUrl = SharedPrefs.getString("head_url", "");
        // handleLoginResult writes both of these keys, so nothing is prefilled before a login has
        // succeeded. The avatar falls back to the default drawable when no URL was saved.
        if(!"".equals(loginName)){
            accountInput.setText(loginName);
            if(!"".equals(headUrl)){
                new ImageLoadTask(headUrl,"head_url",0).load(headImage, R.drawable.q5, 200);
            }else{
                headImage.setImageResource(R.drawable.q5);
            }
        }
    }

    @Override
    public void onResult(ApiResponse result, int handlerId)
    {
        JSONObject json = result.getJson();
	    // The progress dialog is dismissed for every reply, before ret is checked.
	    dismissDialog();
	    int ret = json.optInt("ret");
	    // Id 122 is the public-data reply from onCreate. Every other id is treated as a login
	    // reply: a nonzero ret shows the server message and stops there, and zero goes on to
	    // handleLoginResult.
	    if(handlerId == 122){
	        if(ret == 0){
	            // The female-registration switch from the public data is kept as openExamine; a
	            // nonzero ret leaves the stored value unchanged.
	            SharedPrefs.putBoolean("openExamine", json.optBoolean("isOpenFemaleRegister"));
	        }
	    }else
	    if (ret != 0)
	        showMessageToast("" + json.optString("msg"));
	    else
	        handleLoginResult(handlerId, json);
    }

    void handleLoginResult(int handlerId, JSONObject json)
    {
        String token = json.optString("token");
        String rctoken = json.optString("rctoken");

        User u = ResponseParser.parseUser(json);
        u.setToken(token);
        u.setRcToken(rctoken);

        // The user, with both tokens set, is made global before saveUserData and initRongIM run;
        // both calls take no arguments.
        MyApplication.currentUser = u;
        MyApplication.saveUserData();
        MyApplication.initRongIM();
        ChatCacheHelper.reset();
        
        String phone = getTrimmedText(accountInput);
        // The account text is saved as the bound phone only when it is non-empty and passes
        // isValidPhone, so a plain account name is not stored under that key.
        if(!TextUtils.isEmpty(phone)){
            if(AppUtils.isValidPhone(phone))
            {
                SharedPrefs.putString("bound_phone_number", phone);
            }
        }
        
        //保存注册日期，登陆日期
        String serverTime = json.optString("regist_time");
        saveLoginDates(serverTime);
        
        // These two keys are what onResume reads to prefill the form on the next visit.
        SharedPrefs.putString("loginName", getTrimmedText(accountInput));
        SharedPrefs.putString("head_url", u.getHeadUrl());
        Intent loaderIntent = new Intent(LoginActivity.this,Receiver.class);
        loaderIntent.setAction("startNewsService");
        LoginActivity.this.sendBroadcast(loaderIntent);
        
        Intent dataConfigIntent = new Intent(this,Receiver.class);
        dataConfigIntent.setAction("startDataConfigService");
        LogUtil.Log2("xxx", "登录成功开始发送请求运营配置数据广播");
        sendBroadcast(dataConfigIntent);
        
        // VIP users get customer-service tag 2, while the one-key registration in
        // LoginEnterActivity may set tag 1 instead.
        if (MyApplication.hasVipLevel()) {
            //设置客服中心入口标志为2
            SharedPrefs.putInt("CUSTOMER_SERVICE_OPEN_TAG", 2);
        }
        
        // When is_regist_new is not yet set, this pass also stores the edit user id and token and
        // then sets the flag. Both paths open NearbyActivity with a cleared task and close this
        // screen.
        boolean isNewUser = SharedPrefs.getBoolean("is_regist_new");
        if (!isNewUser) {
            MyApplication.setEditUserId(u.getUserId());
            MyApplication.setEditUserToken(token);
            startActivityClearTask(NearbyActivity.class);
            SharedPrefs.putBoolean("is_regist_new",true);
            finish();
        } else {
            startActivityClearTask(NearbyActivity.class);
            finish();
        }
    }

}
