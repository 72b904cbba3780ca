/*
 * Asks the spectator/rongYun/getUserInfos.do endpoint for one user's info through
 * BaseModel.request, with a UserInfoCallback bound to this model. sendResult wraps a what code and
 * optional object in a Message and passes it to sendMessage.
 */
package cn.pelderix.meetoftuhao.live;

import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.plugin.body.ui.livehot.LiveHotParams;

public class GetUserInfoModel extends BaseModel {
    public GetUserInfoModel(Handler uiHandler) {
        super(uiHandler);
    }

    public void getUserInfo(String userId) {
        LiveHotParams liveParams = new LiveHotParams();
        liveParams.put( "userId", userId)
                .setUrl("spectator/rongYun/getUserInfos.do");

        request(liveParams,new UserInfoCallback(this));
    }

    final void sendResult(int what, Object obj) {
        // A null obj leaves the Message's obj null, so the receiver must check it.
        Message res = new Message();
        res.what = what;

        if (obj != null) {
            res.obj = obj;
        }

        sendMessage(res);
    }
}
