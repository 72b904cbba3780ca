/*
 * Receives a message list from the RongIM client and reports analytics events based on the first
 * one or two messages and on who sent the first. It reads each message's extra JSON through
 * ChatMessageHelper and compares the first message's sender with MyApplication.currentUser; errors
 * are ignored.
 */
package cn.pelderix.meetoftuhao.utils;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

import org.json.JSONObject;

import app.prefs.LogUtil;

final class MessageHistoryCallback extends RongIMClient.ResultCallback<List<Message>> {
    @Override
    public void onSuccess(List<Message> messages) {

        LogUtil.Log2("xxx","onSuccess");
        if(messages!=null&&messages.size()>0) {

            String extra = ChatMessageHelper.extractExtra(messages.get(0));

            // The say-hello reply event fires when a second message exists with an empty extra and
            // the first message is not from the current user; the user id is compared as its
            // decimal string.
            if(messages.size()>1){
                String extra_other = ChatMessageHelper.extractExtra(messages.get(1));
                if(TextUtils.isEmpty(extra_other) && !TextUtils.equals(messages.get(0).getSenderUserId(),""+ MyApplication.currentUser.getUserId().longValue())){
                    MobclickAgentUtil.reportSayHelloReply();//总手动回复统计
                    LogUtil.Log2("xxx","总手动回复统计");
                }
            }


            // parseJson runs once for this test and again to get the object.
            // isNull("replycontent") is true when the key is absent or JSON null, so a sayhello
            // extra that carries reply content is not counted.
            if(ChatMessageHelper.parseJson(extra)!=null){
                JSONObject jsonObject  = ChatMessageHelper.parseJson(extra);
                if(jsonObject!=null&&TextUtils.equals(jsonObject.optString("extratype"),"sayhello")
                        &&jsonObject.isNull("replycontent")&&!TextUtils.equals(messages.get(0).getSenderUserId(),""+MyApplication.currentUser.getUserId().longValue())){
                    MobclickAgentUtil.reportChatSend();//回复二次qa
                    LogUtil.Log2("xxx","回复二次QA");
                }
                // The extratype value alone separates this case from the sayhello one, so at most
                // one of the two events fires per callback.
                if(jsonObject!=null&&TextUtils.equals(jsonObject.optString("extratype"),"hello_gift")&&!TextUtils.equals(messages.get(0).getSenderUserId(),""+MyApplication.currentUser.getUserId().longValue())){
                    MobclickAgentUtil.reportChatOpen();//回复礼物消息
                    LogUtil.Log2("xxx","回复送礼消息");
                }

                }



        }
        else{
            LogUtil.Log2("xxx","null  onsucess");
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
