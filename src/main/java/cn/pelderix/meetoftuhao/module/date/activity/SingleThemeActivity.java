/*
 * Shows one theme's hot places in a SingleThemeFragment whose adapter shares hotPlaceList with
 * this activity. The theme id comes from the theme_id extra or, after recreation, from the saved
 * bundle. When a screen started with request code 1 returns OK, the place at the prefs index
 * refresh_index is brought in line with the returned interest flag, adjusting its user list and
 * score locally. sendInterestRequest sends an add or remove to the server, and the result comes
 * back as 201.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.HotPlaceAdapter;
import cn.pelderix.meetoftuhao.date.list.SingleThemeFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.bean.PageList;

import java.util.List;

import org.json.JSONObject;

public class SingleThemeActivity extends BaseActivity {

    private String themeId;
    private RelativeLayout titleLayout;
    private ImageView backButton;//返回键
    private SingleThemeFragment themeFragment;
    private FragmentTransaction fragmentTransaction;
    private SingleThemeActivity.BackClickListener backClickListener2 = new SingleThemeActivity.BackClickListener();
    private Handler mHandler = new SingleThemeHandler(this);
    PageList<HotPlace> hotPlaceList = new PageList<>();
    HotPlaceAdapter themeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeId = getIntent().getStringExtra("theme_id");
        // When the extra is absent, the id falls back to the value saved in onSaveInstanceState.
        if (themeId == null) {
            themeId = savedInstanceState.getString("yk_single_theme_themeId");
        }

        setContentView(R.layout.eg);
        initDefaults();
        initView();
        loadThemeFragment(themeId);
    }

    /**
     * 加载Fragement
     */
    private void loadThemeFragment(String themeId) {
        // The adapter and fragment share the key "child_themes" plus themeId, e.g. "child_themes7"
        // for id 7.
        themeAdapter = new HotPlaceAdapter(getSelf(),hotPlaceList,mHandler,"child_themes"+themeId);
        themeFragment=new SingleThemeFragment(themeAdapter,themeId,"child_themes"+themeId);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.aui,themeFragment);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, where
        // commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.aui);
        backButton = (ImageView) findViewById(R.id.auh);
        backButton.setOnClickListener(backClickListener2);
    }

    private void initDefaults() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("yk_single_theme_themeId",themeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: with refresh_index 3, hasInterest true and place 3 not online, the place is
        // removed, marked online, given the current user at the front with its score raised by
        // one, and reinserted at index 3. An index of -1, an index past the end or an unchanged
        // flag does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            boolean hasInterest = data.getBooleanExtra("hasInterest", false);
            int position = SharedPrefs.getInt("refresh_index", -1);
            if (position != -1) {
                if (hotPlaceList.getPages().size() > position) {
                    HotPlace place = (HotPlace) hotPlaceList.getPages().get(position);
                    if (hasInterest != place.isOnline()) {
                        hotPlaceList.removePage(position);
                        place.setOnline(hasInterest);
                        LogUtil.Log2("xxx",hasInterest+"  "+position);
                        if (hasInterest){
                            LogUtil.Log2("xxx","add");
                            hotPlaceList.getPages().add(position,updateInterest(place, "add"));
                        }else {
                            LogUtil.Log2("xxx","remove");
                            hotPlaceList.getPages().add(position,updateInterest(place,"remove"));
                        }
                        // The adapter gets the same list back and is told to redraw.
                        themeAdapter.setPages(hotPlaceList);
                        themeAdapter.notifyDataSetChanged();

                    }

                }
            }
        }
    }



    /**
     * remove sends type 1 and add sends type 0 for the target; any other action sends nothing.
     */
    protected void sendInterestRequest(String action, long targetId) {//检索想去逛逛请求
        if ("remove".equals(action)) {//删除
            ApiRequests.fetchThemeType(targetId,1).send(getSelf(), 201);
        } else if ("add".equals(action)){//添加
            ApiRequests.fetchThemeType(targetId,0).send(getSelf(), 201);
        }
    }

    /**
     * Changes the place's own user list in place and returns the same place. remove drops only the
     * first user whose id matches the current user and lowers the score by one; with no match
     * nothing changes. add puts the current user at index 0 and raises the score by one.
     */
    protected HotPlace updateInterest(HotPlace place, String action) {
        List<User> likes = place.getUsers();
        if ("remove".equals(action)) {
            for (int i = 0; i < likes.size(); i++) {
                User u = likes.get(i);
                if (MyApplication.currentUser.getUserId().longValue() == u.getUserId().longValue()) {
                    likes.remove(i);

                    place.setScore(place.getScore() - 1);
                    LogUtil.Log2("xxx","-1操作     "+likes.size());
                    break;
                }
            }
        } else if ("add".equals(action)) {
            likes.add(0, MyApplication.currentUser);
            place.setScore(place.getScore() + 1);
        }
        place.setUsers(likes);
        return place;
    }

    @Override
    public void onResult(ApiResponse response, int actionType) {
        JSONObject json = response.getJson();
        switch (actionType) {
            case 201: {
                // Success only logs; failure shows the server's msg.
                dismissDialog();
                int result = json.optInt("ret");
                if (result == 0) {
                    LogUtil.Log2("xxx","想去请求成功");

                } else {
                    showMessageToast(json.optString("msg"));
                }
                break;
            }


            default:
                break;
        }
    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes only for the auh back button.
            if (v.getId() == R.id.auh) {//返回
                finish();
            }
        }
    }

}
