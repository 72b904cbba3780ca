/*
 * Shows the stored user's avatar while the typed account equals the locally saved loginName, and
 * the default q5 image otherwise. onTextChanged keeps the latest text in lastText, and
 * afterTextChanged, which runs after it, compares that text and loads headUrl when it is not
 * empty.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.videochat.R;

import app.image.ImageLoadTask;

/**
 * [输入手机号加载头像]
 */
class LoginAvatarWatcher implements TextWatcher {
    private CharSequence lastText;
    final LoginActivity activity;

    LoginAvatarWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) { //输入框文本变化后执行

        // Example: with loginName "user1", typing the final "1" loads headUrl, and deleting it
        // again falls to the else branch and restores q5. A match with an empty headUrl leaves the
        // current image unchanged.
        if (lastText.toString().equals(activity.loginName) && !"".equals(activity.loginName)) {
            //判断出手机号与本地登陆手机号相同，且输入框不为空，加载头像
            if (!"".equals(activity.headUrl)) {
                //有头像的url加载头像
                ImageLoadTask request = new ImageLoadTask(activity.headUrl, "photo", 0);
                request.display(activity.headImage, R.drawable.q5, 100);
            }
        } else {
            //默认头像
            activity.headImage.setImageResource(R.drawable.q5);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s; //记录编辑中的手机号
    }
}
