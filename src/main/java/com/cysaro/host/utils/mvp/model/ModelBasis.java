/*
 * Base view model that sends a request described by BaseApiParams through the shared OkHttp helper
 * and hands the finished HttpResult to the subclass's process method. Each request is identified
 * by the builder's requester id, which is the value cancelRequest accepts. An optional Handler
 * carries messages. Every send is dropped while the Handler is null, either because the
 * no-argument constructor was used or because destroyModel has run.
 */
package com.cysaro.host.utils.mvp.model;

import android.arch.lifecycle.ViewModel;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.common.http.HttpCallback;
import com.cysaro.host.utils.common.http.HttpResult;
import com.cysaro.host.utils.common.http.OkHttpUtil;
import com.cysaro.host.utils.common.http.RequestBuilder;

public abstract class ModelBasis extends ViewModel {

    private Handler mHandler;

    public ModelBasis(){
    }

    /**
     * Copies the method, file type, repeat flag, URL, headers, type, params and parse name from
     * the bean. The returned tag is the builder's requester id, the value to pass later to
     * cancelRequest.
     */
    public String request(final BaseApiParams bean,final IModelCallback apiCallback){
        RequestBuilder builder = RequestBuilder.create()
                .setRequestMethod(bean.isPost()? RequestBuilder.Method.POST: RequestBuilder.Method.GET)
                .setFileType(bean.isImgFile()? RequestBuilder.FileType.IMG: RequestBuilder.FileType.FILE)
                .setIsRepeat(bean.isRepeat())
                .setUrl(bean.getUrl())
                .header(bean.getHeaderMap())
                .setType(bean.getApiType())
                .params(bean.getParamsMap())
                .setParseName(bean.getParseName())
                .setHttpCallback(new HttpCallback() {
            @Override
            public void onFinish(HttpResult result) {
                process(result,apiCallback,bean);
            }
        });
        String tag = builder.getRequesterId();
        OkHttpUtil.getInstance().execute(builder);
        return tag;
    }

    protected abstract void process(HttpResult result, IModelCallback apiCallback,BaseApiParams bean);

    /**
     * A null or empty tag is ignored rather than passed to cancelByTag.
     */
    protected void cancelRequest(String tag){
        if(!TextUtils.isEmpty(tag)){
            OkHttpUtil.getInstance().cancelByTag(tag);
        }
    }

    protected String getShowText(int resId) {
        return "";
    }

    public ModelBasis(Handler handler){
        this.mHandler = handler;
    }

    protected Handler getHandler(){
        return this.mHandler;
    }

    protected void sendMessageDelayed(int what,int arg1,int arg2,Object obj,long delayMillis){
        Message msg = MessageUtils.getMessage(what,arg1,arg2,obj);
        sendMessageDelayed(msg,delayMillis);
    }

    protected void sendMessageDelayed(Message msg,long delayMillis){
        if(mHandler!=null) {
            // A delay of exactly 0 posts with no delay; any other value, negative ones included,
            // goes to sendMessageDelayed.
            if(delayMillis==0){
                mHandler.sendMessage(msg);
            }else{
                mHandler.sendMessageDelayed(msg, delayMillis);
            }
        }
    }

    public void sendMessage(Message msg){
        if(mHandler!=null){
            mHandler.sendMessage(msg);
        }
    }

    public void destroyModel(){
        if(mHandler!=null) {
            // Removing with a null token clears every pending callback and message on this handler
            // before it is dropped.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    protected void sendMsgForListener(IBackMessage callBackListener, Message newmsg){
        if(callBackListener!=null){
            callBackListener.returnMsg(newmsg);
        }
    }

}
