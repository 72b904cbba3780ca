/*
 * A Serializable bag of app settings. The constructor fills in defaults, including localized texts
 * read through MyApplication.getInstance(), and setters then overwrite those values as given. The
 * second field group holds per-day limits, counts, prices, tip texts and switches. The getters
 * after the setters expose these under caller-facing names, and several names share one field, so
 * a count written through one setter is seen by every matching getter.
 */
package cn.pelderix.meetoftuhao.bean;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.Serializable;
import java.util.List;

public class UserDataConfig implements
        Serializable {
    private static final long serialVersionUID = -848065730559413655L;
    /**
     * Comma-grouped declarations; each name is its own field with its own getter or setter below.
     */
    private String title, subject, hintText, note, subtitle;
    private String tipText, description, shareUrl, subHint, linkText;
    private String bannerText, detailText, agreement;
    private int limitCount, maxGifts, spendLimit, waitTime, defaultLevel;
    private int recordCount, minCount, maxCount, maxLevel, timeout;
    private int freeMinutes, retryCount, maxDuration, minDuration,
            defaultStatus, startIndex, pageSize;
    /**
     * Field initializers run before the constructor body, so defaultType is 3 and basePrice is
     * 100.0 by the time the constructor reads basePrice.
     */
    private int defaultType = 3;
    private int priority, minRetry, maxRetry, cacheSize;
    private Double basePrice = 100.0;
    private Double unitPrice, ceilPrice, fee;
    private double rate;
    private Integer chargeCount;
    private Boolean autoPlay;
    private boolean showTips, enableVoice, enableVideo, enableGift,
            enableRecord, enableFilter, enableSound, showBadge, showAvatar, enableBeauty;
    /**
     * Stored by reference through setOptionIds; there is no getter for it in this class.
     */
    private List<Integer> optionIds;

    public UserDataConfig() {
        this.maxDuration = 100;
        this.minDuration = 0;
        this.unitPrice = 10.0;
        this.maxGifts = 0;
        // Takes the basePrice reference, 100.0, at construction; a later setBasePrice leaves
        // ceilPrice unchanged because only the immutable Double reference was copied.
        this.ceilPrice = basePrice;
        this.recordCount = 0;
        this.spendLimit = 0;
        this.defaultLevel = 1;
        // Each text comes from string resources through the application instance, so these
        // defaults depend on MyApplication.getInstance() and on the resources it has when the
        // config is built.
        this.tipText = MyApplication.getInstance().getString(R.string.gk);
        this.description = MyApplication.getInstance().getString(R.string.gl);
        this.shareUrl = MyApplication.getInstance().getString(R.string.gm);
        this.note = MyApplication.getInstance().getString(R.string.gj);
        // Order matters: subHint copies description, then linkText copies subHint, so both get the
        // R.string.gl text. Swapping the two lines would leave linkText null, and a later
        // setDescription changes neither.
        this.subHint = description;
        this.linkText = subHint;
        this.bannerText = MyApplication.getInstance().getString(R.string.go);
        this.detailText = MyApplication.getInstance().getString(R.string.gn);
        this.startIndex = 1;
        // rate starts at 0.1, and getRate returns it as a primitive double.
        this.rate = 0.1;
    }

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPriority() {
        return priority;
    }

    public double getRate() {
        return rate;
    }

    public int getFreeMinutes() {
        return freeMinutes;
    }

    /**
     * A boxed Boolean that stays null until setAutoPlay is called.
     */
    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public String getBannerText() {
        return bannerText;
    }

    public boolean getShowTips() {
        return showTips;
    }

    public boolean getEnableVoice() {
        return enableVoice;
    }

    public boolean getEnableRecord() {
        return enableRecord;
    }

    public boolean getEnableVideo() {
        return enableVideo;
    }

    public boolean getShowAvatar() {
        return showAvatar;
    }

    public boolean getEnableSound() {
        return enableSound;
    }

    public boolean getEnableGift() {
        return enableGift;
    }

    public boolean getEnableFilter() {
        return enableFilter;
    }

    public boolean getEnableBeauty() {
        return enableBeauty;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    /**
     * fee and chargeCount are boxed and stay null until set, so a caller that unboxes them must
     * check for null first.
     */
    public Double getFee() {
        return fee;
    }

    public Integer getChargeCount() {
        return chargeCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setMaxGifts(int maxGifts) {
        this.maxGifts = maxGifts;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public String getSubHint() {
        return subHint;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getSpendLimit() {
        return spendLimit;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public String getTipText() {
        return tipText;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setFreeMinutes(int freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public String getSubject() {
        return subject;
    }

    public String getHintText() {
        return hintText;
    }

    public String getNote() {
        return note;
    }

    public void setSubHint(String subHint) {
        this.subHint = subHint;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setEnableBeauty(boolean enableBeauty) {
        this.enableBeauty = enableBeauty;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public int getMaxGifts() {
        return maxGifts;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getMinRetry() {
        return minRetry;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setEnableGift(boolean enableGift) {
        this.enableGift = enableGift;
    }

    public void setEnableFilter(boolean enableFilter) {
        this.enableFilter = enableFilter;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSpendLimit(int spendLimit) {
        this.spendLimit = spendLimit;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setChargeCount(Integer chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setEnableVoice(boolean enableVoice) {
        this.enableVoice = enableVoice;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setEnableRecord(boolean enableRecord) {
        this.enableRecord = enableRecord;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCeilPrice(Double ceilPrice) {
        this.ceilPrice = ceilPrice;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setMinRetry(int minRetry) {
        this.minRetry = minRetry;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setOptionIds(List<Integer> optionIds) {
        this.optionIds = optionIds;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * Server config values, each stored by its setter without checks. No method of this class
     * assigns agoraId or sendCompleteFlag, so their getters return 0 for a constructed object.
     */
    private int agoraId;
    private int sendCompleteFlag;
    private int loginCount;
    private String serviceNumber;
    private String ymCity;
    private int publishLimitToday;
    private int publishedNumToday;
    private Double publishPrivilegePrice;
    private int invitatedLimitToday;
    private int invitatedNumToday;
    private Double invitatedPrivilegePrice;
    private Double agreePrivilegePrice;
    private int freeToAgreeLimitToday;
    private int freeToAgreeNumToday;
    private int freeToChatLimitToday;
    private int freeToChatNumToday;
    private int copperCoinSwitch;
    private boolean rcLog;
    private String rcLogTime;
    private String rcLogStart;
    private int handwriteRelationshipLimit;
    private int handwriteRelationshipNum;
    private boolean hiddenVipServiceEntrance;
    private boolean openNewStrategy;
    private boolean vipOpenH5DateList;
    private boolean newPlanRecallStrategy;
    private boolean voiceNoVipServiceStrategy;
    private int beforeVipBuyFcoinWindow;
    private int beforeVipBuyFcoinSetting;
    private int beforeVipMyFcoinBuy;
    private int beforeVipInterceptVipSetting;
    private boolean contentAudit;
    private int bookstoreRedeemCodeSwitch;
    private boolean miniAppsDiversionEnabled;
    private int miniRegistConfig;
    /**
     * Stored by reference through setMiniTimeIntervalList.
     */
    private List<Integer> miniTimeIntervalList;
    private int miniBannerConfig;
    private boolean useStampChat;
    private int stampEnter;
    private double stampUnitPrice;
    private int helloGiftSwitch;
    private String helloGiftStr;
    private String helloChargeVip;
    private String dateAnswer;
    private String dateAgree;
    private String dateChargeVip;
    private String addrDateChargeVip;
    private String addrDateOverUi;
    private String addrDateUiSendMsg;
    /**
     * A boxed value that stays null until setTalkEnabled; getRtmEnabled returns it unchanged, null
     * included.
     */
    private Boolean talkEnabled;
    private String agoraAccount;
    private Double audioTalkPayFcoin;
    private Integer audioTalkPayTimeUnit;
    private boolean voiceEnabled;
    private int presentIsClose;

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setYmCity(String ymCity) {
        this.ymCity = ymCity;
    }

    public void setPublishLimitToday(int publishLimitToday) {
        this.publishLimitToday = publishLimitToday;
    }

    public void setPublishedNumToday(int publishedNumToday) {
        this.publishedNumToday = publishedNumToday;
    }

    public void setPublishPrivilegePrice(Double publishPrivilegePrice) {
        this.publishPrivilegePrice = publishPrivilegePrice;
    }

    public void setInvitatedLimitToday(int invitatedLimitToday) {
        this.invitatedLimitToday = invitatedLimitToday;
    }

    public void setInvitatedNumToday(int invitatedNumToday) {
        this.invitatedNumToday = invitatedNumToday;
    }

    public void setInvitatedPrivilegePrice(Double invitatedPrivilegePrice) {
        this.invitatedPrivilegePrice = invitatedPrivilegePrice;
    }

    public void setAgreePrivilegePrice(Double agreePrivilegePrice) {
        this.agreePrivilegePrice = agreePrivilegePrice;
    }

    public void setFreeToAgreeLimitToday(int freeToAgreeLimitToday) {
        this.freeToAgreeLimitToday = freeToAgreeLimitToday;
    }

    public void setFreeToAgreeNumToday(int freeToAgreeNumToday) {
        this.freeToAgreeNumToday = freeToAgreeNumToday;
    }

    public void setFreeToChatLimitToday(int freeToChatLimitToday) {
        this.freeToChatLimitToday = freeToChatLimitToday;
    }

    public void setFreeToChatNumToday(int freeToChatNumToday) {
        this.freeToChatNumToday = freeToChatNumToday;
    }

    public void setCopperCoinSwitch(int copperCoinSwitch) {
        this.copperCoinSwitch = copperCoinSwitch;
    }

    public void setRcLog(boolean rcLog) {
        this.rcLog = rcLog;
    }

    public void setRcLogTime(String rcLogTime) {
        this.rcLogTime = rcLogTime;
    }

    public void setRcLogStart(String rcLogStart) {
        this.rcLogStart = rcLogStart;
    }

    public void setHandwriteRelationshipLimit(int handwriteRelationshipLimit) {
        this.handwriteRelationshipLimit = handwriteRelationshipLimit;
    }

    public void setHandwriteRelationshipNum(int handwriteRelationshipNum) {
        this.handwriteRelationshipNum = handwriteRelationshipNum;
    }

    public void setHiddenVipServiceEntrance(boolean hiddenVipServiceEntrance) {
        this.hiddenVipServiceEntrance = hiddenVipServiceEntrance;
    }

    public void setOpenNewStrategy(boolean openNewStrategy) {
        this.openNewStrategy = openNewStrategy;
    }

    public void setVipOpenH5DateList(boolean vipOpenH5DateList) {
        this.vipOpenH5DateList = vipOpenH5DateList;
    }

    public void setNewPlanRecallStrategy(boolean newPlanRecallStrategy) {
        this.newPlanRecallStrategy = newPlanRecallStrategy;
    }

    public void setVoiceNoVipServiceStrategy(boolean voiceNoVipServiceStrategy) {
        this.voiceNoVipServiceStrategy = voiceNoVipServiceStrategy;
    }

    public void setBeforeVipBuyFcoinWindow(int beforeVipBuyFcoinWindow) {
        this.beforeVipBuyFcoinWindow = beforeVipBuyFcoinWindow;
    }

    public void setBeforeVipBuyFcoinSetting(int beforeVipBuyFcoinSetting) {
        this.beforeVipBuyFcoinSetting = beforeVipBuyFcoinSetting;
    }

    public void setBeforeVipMyFcoinBuy(int beforeVipMyFcoinBuy) {
        this.beforeVipMyFcoinBuy = beforeVipMyFcoinBuy;
    }

    public void setBeforeVipInterceptVipSetting(int beforeVipInterceptVipSetting) {
        this.beforeVipInterceptVipSetting = beforeVipInterceptVipSetting;
    }

    public void setContentAudit(boolean contentAudit) {
        this.contentAudit = contentAudit;
    }

    public void setBookstoreRedeemCodeSwitch(int bookstoreRedeemCodeSwitch) {
        this.bookstoreRedeemCodeSwitch = bookstoreRedeemCodeSwitch;
    }

    public void setMiniAppsDiversionEnabled(boolean miniAppsDiversionEnabled) {
        this.miniAppsDiversionEnabled = miniAppsDiversionEnabled;
    }

    public void setMiniRegistConfig(int miniRegistConfig) {
        this.miniRegistConfig = miniRegistConfig;
    }

    public void setMiniTimeIntervalList(List<Integer> miniTimeIntervalList) {
        this.miniTimeIntervalList = miniTimeIntervalList;
    }

    public void setMiniBannerConfig(int miniBannerConfig) {
        this.miniBannerConfig = miniBannerConfig;
    }

    public void setUseStampChat(boolean useStampChat) {
        this.useStampChat = useStampChat;
    }

    public void setStampEnter(int stampEnter) {
        this.stampEnter = stampEnter;
    }

    public void setStampUnitPrice(double stampUnitPrice) {
        this.stampUnitPrice = stampUnitPrice;
    }

    public void setHelloGiftSwitch(int helloGiftSwitch) {
        this.helloGiftSwitch = helloGiftSwitch;
    }

    public void setHelloGiftStr(String helloGiftStr) {
        this.helloGiftStr = helloGiftStr;
    }

    public void setHelloChargeVip(String helloChargeVip) {
        this.helloChargeVip = helloChargeVip;
    }

    public void setDateAnswer(String dateAnswer) {
        this.dateAnswer = dateAnswer;
    }

    public void setDateAgree(String dateAgree) {
        this.dateAgree = dateAgree;
    }

    public void setDateChargeVip(String dateChargeVip) {
        this.dateChargeVip = dateChargeVip;
    }

    public void setAddrDateChargeVip(String addrDateChargeVip) {
        this.addrDateChargeVip = addrDateChargeVip;
    }

    public void setAddrDateOverUi(String addrDateOverUi) {
        this.addrDateOverUi = addrDateOverUi;
    }

    public void setAddrDateUiSendMsg(String addrDateUiSendMsg) {
        this.addrDateUiSendMsg = addrDateUiSendMsg;
    }

    public void setTalkEnabled(Boolean talkEnabled) {
        this.talkEnabled = talkEnabled;
    }

    public void setAgoraAccount(String agoraAccount) {
        this.agoraAccount = agoraAccount;
    }

    public void setAudioTalkPayFcoin(Double audioTalkPayFcoin) {
        this.audioTalkPayFcoin = audioTalkPayFcoin;
    }

    public void setAudioTalkPayTimeUnit(Integer audioTalkPayTimeUnit) {
        this.audioTalkPayTimeUnit = audioTalkPayTimeUnit;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public void setPresentIsClose(int presentIsClose) {
        this.presentIsClose = presentIsClose;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public int getSendCompleteFlag() {
        return sendCompleteFlag;
    }

    public int getAgoraId() {
        return agoraId;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    // Names the callers use for the values parsed above.

    /** Users a non-VIP man may write to for free (handwrite_relationship_limit). */
    public int getFreeChatUserLimit() {
        return handwriteRelationshipLimit;
    }

    /** Free messages per user (handwrite_relationship_num). */
    public int getFreeChatMessageLimit() {
        return handwriteRelationshipNum;
    }

    /** New messages open the recall popup instead of a notification (newplan_recall_strategy). */
    public boolean isCallPushEnabled() {
        return newPlanRecallStrategy;
    }

    /**
     * Reads hiddenVipServiceEntrance.
     */
    public boolean isVip7DayHidden() {
        return hiddenVipServiceEntrance;
    }

    /** Chat is paid per message with stamps (usestamp_chat). */
    public boolean isPaidChatEnabled() {
        return useStampChat;
    }

    /**
     * Reads the same field as isPaidChatEnabled, so the two always agree.
     */
    public boolean isCoinHintEnabled() {
        return useStampChat;
    }

    /**
     * Reads stampEnter.
     */
    public int getOpenMode() {
        return stampEnter;
    }

    /**
     * getStatus and getPaidChatMode both read helloGiftSwitch.
     */
    public int getStatus() {
        return helloGiftSwitch;
    }

    public int getPaidChatMode() {
        return helloGiftSwitch;
    }

    /**
     * getHelloTip and getDateGiftTip both return helloGiftStr.
     */
    public String getHelloTip() {
        return helloGiftStr;
    }

    /**
     * The tip getters map as follows: getFreePayTip to helloChargeVip, getPayTip to dateAnswer,
     * getReplyPayTip to dateChargeVip, getRequestTip to dateAgree, getReplyOptionTip to
     * addrDateUiSendMsg, getThemePayTip to addrDateChargeVip and getThemeLimitTip to
     * addrDateOverUi.
     */
    public String getFreePayTip() {
        return helloChargeVip;
    }

    public String getPayTip() {
        return dateAnswer;
    }

    public String getReplyPayTip() {
        return dateChargeVip;
    }

    public String getRequestTip() {
        return dateAgree;
    }

    public String getReplyOptionTip() {
        return addrDateUiSendMsg;
    }

    public String getDateGiftTip() {
        return helloGiftStr;
    }

    public String getThemePayTip() {
        return addrDateChargeVip;
    }

    public String getThemeLimitTip() {
        return addrDateOverUi;
    }

    /** Non-VIP users wait for the other side's reply instead of a pay tip (open_new_strategy). */
    public boolean isWaitReplyEnabled() {
        return openNewStrategy;
    }

    /**
     * Returns serviceNumber.
     */
    public String getTipValue() {
        return serviceNumber;
    }

    /** Talk config present (set true when the server sends it). */
    public Boolean getRtmEnabled() {
        return talkEnabled;
    }

    /**
     * isRtmCallEnabled and isAudioCallEnabled both read voiceEnabled.
     */
    public boolean isRtmCallEnabled() {
        return voiceEnabled;
    }

    public boolean isAudioCallEnabled() {
        return voiceEnabled;
    }

    /** The user may pay calls with copper coins too (copper_coin_sw). */
    public int getRtmFlag() {
        return copperCoinSwitch;
    }

    public int getPresentIsClose() {
        return presentIsClose;
    }

    /**
     * agoraAccount is also returned by getRtmUserId and getRtmAccount.
     */
    public String getAgoraAccount() {
        return agoraAccount;
    }

    /**
     * audioTalkPayFcoin backs getAudioCallPrice, getCoinThreshold and getCallPrice, and is null
     * until setAudioTalkPayFcoin.
     */
    public Double getAudioCallPrice() {
        return audioTalkPayFcoin;
    }

    public Double getCoinThreshold() {
        return audioTalkPayFcoin;
    }

    /**
     * Boxed, so it is null until setAudioTalkPayTimeUnit is called.
     */
    public Integer getChargeIntervalSeconds() {
        return audioTalkPayTimeUnit;
    }

    /**
     * getAudioCallVipMode and getAudioCallType both read beforeVipInterceptVipSetting.
     */
    public int getAudioCallVipMode() {
        return beforeVipInterceptVipSetting;
    }

    public int getAudioCallType() {
        return beforeVipInterceptVipSetting;
    }

    /**
     * getQuickPayMode and getBuyCoinType both read beforeVipBuyFcoinWindow.
     */
    public int getQuickPayMode() {
        return beforeVipBuyFcoinWindow;
    }

    public int getBuyCoinType() {
        return beforeVipBuyFcoinWindow;
    }

    /** Free date agreements today (freetoagree_limit_today / _num_today). */
    public int getVipLimit() {
        return freeToAgreeLimitToday;
    }

    /**
     * freeToAgreeNumToday is read by getVipCount, getAgreeCount, getAgreeApptCount and
     * getAgreedCount, and written by their setters and setFreeToAgreeNumToday; its limit is read
     * by getVipLimit, getAgreeLimit and getAgreeApptLimit.
     */
    public int getVipCount() {
        return freeToAgreeNumToday;
    }

    public void setVipCount(int count) {
        this.freeToAgreeNumToday = count;
    }

    /** Date replies today (invitated_limit_today / _num_today). */
    public int getAddReplyLimit() {
        return invitatedLimitToday;
    }

    /**
     * invitatedNumToday has many names: getAddReplyCount, getReplyCount, getReplyCountToday,
     * getDailyCount and getTodayReplyCount read it and their setters write it, so setDailyCount(2)
     * makes getReplyCount return 2.
     */
    public int getAddReplyCount() {
        return invitatedNumToday;
    }

    public void setAddReplyCount(int count) {
        this.invitatedNumToday = count;
    }

    /** Free greetings today (freetochat_limit_today / _num_today). */
    public int getSayHelloLimit() {
        return freeToChatLimitToday;
    }

    public int getSayHelloCount() {
        return freeToChatNumToday;
    }

    public void setSayHelloCount(int count) {
        this.freeToChatNumToday = count;
    }

    /**
     * getChargeLimit and getPublishLimit both return publishLimitToday.
     */
    public int getChargeLimit() {
        return publishLimitToday;
    }

    /**
     * The privilege prices are boxed and stay null until set; getReplyDatePrice reads
     * invitatedPrivilegePrice.
     */
    public Double getDateCoin() {
        return publishPrivilegePrice;
    }

    public Double getReplyDatePrice() {
        return invitatedPrivilegePrice;
    }

    /**
     * Returns the same limit as getAddReplyLimit.
     */
    public int getReplyLimit() {
        return invitatedLimitToday;
    }

    public int getReplyCount() {
        return invitatedNumToday;
    }

    public int getReplyCountToday() {
        return invitatedNumToday;
    }

    public void setReplyCountToday(int replyCountToday) {
        this.invitatedNumToday = replyCountToday;
    }

    public int getDailyCount() {
        return invitatedNumToday;
    }

    public void setDailyCount(int dailyCount) {
        this.invitatedNumToday = dailyCount;
    }

    public int getAgreeLimit() {
        return freeToAgreeLimitToday;
    }

    public int getAgreeCount() {
        return freeToAgreeNumToday;
    }

    /**
     * Reads vipOpenH5DateList.
     */
    public boolean isVipDateEnabled() {
        return vipOpenH5DateList;
    }

    /**
     * Reads the same field as getRtmFlag.
     */
    public int getRechargeSwitch() {
        return copperCoinSwitch;
    }

    // No config key carries these yet, so the level entry of the "mine" page stays hidden.
    private boolean levelEnabled;
    private int levelShowMode;

    /**
     * contentAudit backs isRestricted, initAgeIcons, isEnabled, isNoticeEnabled and
     * isDateReviewOn, so all five return the same value.
     */
    public boolean isRestricted() {
        return contentAudit;
    }

    public boolean initAgeIcons() {
        return contentAudit;
    }

    /**
     * Reads miniBannerConfig.
     */
    public int getAdSwitch() {
        return miniBannerConfig;
    }

    public boolean isLevelEnabled() {
        return levelEnabled;
    }

    public int getLevelShowMode() {
        return levelShowMode;
    }

    public int getPublishLimit() {
        return publishLimitToday;
    }

    /**
     * publishedNumToday is read by getPublishedCount, getCreateDateCount and getCreatedDateCount.
     */
    public int getPublishedCount() {
        return publishedNumToday;
    }

    public Double getCallPrice() {
        return audioTalkPayFcoin;
    }

    public int getAgreeApptLimit() {
        return freeToAgreeLimitToday;
    }

    public int getAgreeApptCount() {
        return freeToAgreeNumToday;
    }

    public void setAgreeApptCount(int count) {
        this.freeToAgreeNumToday = count;
    }

    public String getRtmUserId() {
        return agoraAccount;
    }

    public boolean isEnabled() {
        return contentAudit;
    }

    public boolean isNoticeEnabled() {
        return contentAudit;
    }

    /**
     * Separate from invitatedNumToday; only getFreeReplyCount and setFreeReplyCount reach it.
     */
    private int freeReplyCount;

    public int getCreateDateCount() {
        return publishedNumToday;
    }

    public void setCreateDateCount(int createDateCount) {
        this.publishedNumToday = createDateCount;
    }

    public int getCreatedDateCount() {
        // Delegates, so the "created" and "create" names both read and write publishedNumToday.
        return getCreateDateCount();
    }

    public void setCreatedDateCount(int createdDateCount) {
        setCreateDateCount(createdDateCount);
    }

    public int getFreeReplyCount() {
        return freeReplyCount;
    }

    public void setFreeReplyCount(int freeReplyCount) {
        this.freeReplyCount = freeReplyCount;
    }

    public int getTodayReplyCount() {
        return invitatedNumToday;
    }

    public void setTodayReplyCount(int todayReplyCount) {
        this.invitatedNumToday = todayReplyCount;
    }

    public int getAgreedCount() {
        return freeToAgreeNumToday;
    }

    public void setAgreedCount(int agreedCount) {
        this.freeToAgreeNumToday = agreedCount;
    }

    public boolean isDateReviewOn() {
        return contentAudit;
    }

    public String getRtmAccount() {
        return agoraAccount;
    }
}
