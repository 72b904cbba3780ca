/*
 * Chainable request parameters with a settable API type, a session switch and an attached object.
 * Each overridden setter calls the parent and returns this, so a chain keeps the CommonParams
 * type.
 */
package com.cysaro.host.utils.mode;

public class CommonParams extends YxApiParams{

    /**
     * The parent's setUrl reads this through isUseSession: while it is true, setUrl adds the
     * session under key "ss".
     */
    private boolean mIsUserSession = true;//默认有session

    private int mApiType;

    private Object obj;

    @Override
    public int getApiType() {
        return mApiType;
    }

    /**
     * Creates a placeholder object on first read, so getObj never returns null.
     */
    public Object getObj(){
        if(obj==null){
            obj = new Object();
        }
        return obj;
    }

    @Override
    public boolean isUseSession() {
        return mIsUserSession;
    }

    @Override
    public CommonParams put(String key, Object val) {
        super.put(key, val);
        return this;
    }

    public CommonParams putParam(String key, String value) {
        put_2(key, value);
        return this;
    }

    public CommonParams setApiType(int apiType) {
        mApiType = apiType;
        return this;
    }

    public CommonParams setIsUseSession(boolean hasSession) {
        // Turning the session off also drops an "ss" that setUrl already added, so it works before
        // or after setUrl; turning it back on does not add it again.
        if (!hasSession) {
            if (getParamsMap().containsKey("ss")) {
                getParamsMap().remove("ss");
            }
        }
        mIsUserSession = hasSession;
        return this;
    }

    public void setObj(Object obj){
        this.obj = obj;
    }

    @Override
    public CommonParams putHeader(String key, String value) {
        super.putHeader(key, value);
        return this;
    }

    @Override
    public CommonParams setCustomUrl(String url) {
        super.setCustomUrl(url);
        return this;
    }

    @Override
    public CommonParams setNameOfParse(String nameOfParse) {
        super.setParseName(nameOfParse);
        return this;
    }

    @Override
    public CommonParams setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public CommonParams setParseName(String parseName) {
        super.setParseName(parseName);
        return this;
    }

}
