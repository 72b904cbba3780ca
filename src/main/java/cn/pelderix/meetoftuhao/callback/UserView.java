package cn.pelderix.meetoftuhao.callback;

import cn.pelderix.meetoftuhao.bean.User;

/**
 * Description : View接口
 */
public interface UserView {
    /**
     * 显示用户数据
     */
    void showUser(User user);

    /**
     * 显示消息
     */
    void showMessage(String msg);

    /**
     * 显示错误
     */
    void showError(String msg);

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示对方的输入状态(null 时恢复标题)
     */
    void showTextOnUi(String text);
}
