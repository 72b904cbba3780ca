/*
 * Gives each tracked action a fixed event name and hands it to LocalMicrospotUtil.recordEvent, so
 * each call adds one hit to that name's count, or to its pending count in pending mode. Every call
 * also counts toward the 30-event total that starts a submit. The names become JSON keys in the
 * uploaded points exactly as written, mixed case included, so changing a string's spelling or case
 * makes the server see a different key. Most methods take no input; the last group builds the name
 * from a prefix plus a string from the caller.
 */
package frame.analytics;

/**
 * 微触点事件
 */
public class MicrospotEvents {

    /**
     * Counted under "enterPay"; each call adds 1 to that key and 1 to the running total.
     */
    public static void trackEnterPay() {
        LocalMicrospotUtil.recordEvent("enterPay");
    }

    public static void trackEnterVip() {
        LocalMicrospotUtil.recordEvent("enterVip");
    }

    /**
     * Click and close below use separate keys, so a click followed by a close leaves
     * floatWindowClick:1 and floatWindowClose:1.
     */
    public static void trackFloatWindowClick() {
        LocalMicrospotUtil.recordEvent("floatWindowClick");
    }

    public static void trackFloatWindowClose() {
        LocalMicrospotUtil.recordEvent("floatWindowClose");
    }

    public static void trackInitiateQA() {
        LocalMicrospotUtil.recordEvent("initiateQA");
    }

    /**
     * This key differs from "mailEnterVip" and "QAMailEnterVip" only by prefix, and each is
     * counted on its own.
     */
    public static void trackJZMailEnterVip() {
        LocalMicrospotUtil.recordEvent("JZMailEnterVip");
    }

    public static void trackJZMailReceive() {
        LocalMicrospotUtil.recordEvent("JZMailReceive");
    }

    public static void trackJZMailSee() {
        LocalMicrospotUtil.recordEvent("JZMailSee");
    }

    public static void trackMailEnterVip() {
        LocalMicrospotUtil.recordEvent("mailEnterVip");
    }

    public static void trackMailSee() {
        LocalMicrospotUtil.recordEvent("mailSee");
    }

    /**
     * Starts with a capital letter, unlike "mailSee" and other lower-camel names; keys are
     * case-sensitive, so the case must stay as written.
     */
    public static void trackMineBuyCoinSuccess() {
        LocalMicrospotUtil.recordEvent("MineBuyCoinSuccess");
    }

    public static void trackMineCreateCoinOrder() {
        LocalMicrospotUtil.recordEvent("MineCreateCoinOrder");
    }

    public static void trackMineRechargeStamp() {
        LocalMicrospotUtil.recordEvent("MineRechargeStamp");
    }

    public static void trackMineToMyStamp() {
        LocalMicrospotUtil.recordEvent("MineToMyStamp");
    }

    public static void trackNonAdminMailSee() {
        LocalMicrospotUtil.recordEvent("nonAdminMailSee");
    }

    /**
     * The attempt and the success below are separate keys, so the two counts can be compared.
     */
    public static void trackOpenNotification() {
        LocalMicrospotUtil.recordEvent("OpenNotification");
    }

    public static void trackOpenNotificationSuccess() {
        LocalMicrospotUtil.recordEvent("OpenNotificationSuccess");
    }

    public static void trackQAMailAnswer() {
        LocalMicrospotUtil.recordEvent("QAMailAnswer");
    }

    public static void trackQAMailEnterVip() {
        LocalMicrospotUtil.recordEvent("QAMailEnterVip");
    }

    public static void trackQAMailSee() {
        LocalMicrospotUtil.recordEvent("QAMailSee");
    }

    public static void trackQAVideoEnterVip() {
        LocalMicrospotUtil.recordEvent("QAVideoEnterVip");
    }

    public static void trackQAVideoPlusEnterVip() {
        LocalMicrospotUtil.recordEvent("QAVideoPlusEnterVip");
    }

    /**
     * The show, receive and refuse events for this feature each get their own key.
     */
    public static void trackQAVideoPlusReceive() {
        LocalMicrospotUtil.recordEvent("QAVideoPlusReceive");
    }

    public static void trackQAVideoPlusRefuse() {
        LocalMicrospotUtil.recordEvent("QAVideoPlusRefuse");
    }

    public static void trackQAVideoPlusShow() {
        LocalMicrospotUtil.recordEvent("QAVideoPlusShow");
    }

    public static void trackQAVideoReceive() {
        LocalMicrospotUtil.recordEvent("QAVideoReceive");
    }

    /**
     * The audio-talk events below share the "AudioTalk" prefix but are separate keys in the
     * counts.
     */
    public static void trackAudioTalkActiveCall() {
        LocalMicrospotUtil.recordEvent("AudioTalkActiveCall");
    }

    public static void trackQAVideoRefuse() {
        LocalMicrospotUtil.recordEvent("QAVideoRefuse");
    }

    public static void trackAudioTalkActiveCallAnswer() {
        LocalMicrospotUtil.recordEvent("AudioTalkActiveCallAnswer");
    }

    public static void trackQAVideoShow() {
        LocalMicrospotUtil.recordEvent("QAVideoShow");
    }

    public static void trackAudioTalkAutoCall() {
        LocalMicrospotUtil.recordEvent("AudioTalkAutoCall");
    }

    public static void trackReceiveRelation() {
        LocalMicrospotUtil.recordEvent("receiveRelation");
    }

    public static void trackAudioTalkAutoCallAnswer() {
        LocalMicrospotUtil.recordEvent("AudioTalkAutoCallAnswer");
    }

    public static void trackRechargeStamp() {
        LocalMicrospotUtil.recordEvent("RechargeStamp");
    }

    public static void trackAudioTalkAutoCallAnswerSuccess() {
        LocalMicrospotUtil.recordEvent("AudioTalkAutoCallAnswerSuccess");
    }

    public static void trackSendRelation() {
        LocalMicrospotUtil.recordEvent("sendRelation");
    }

    public static void trackAudioTalkAutoCallRefuse() {
        LocalMicrospotUtil.recordEvent("AudioTalkAutoCallRefuse");
    }

    public static void trackStampBlock() {
        LocalMicrospotUtil.recordEvent("StampBlock");
    }

    public static void trackAudioTalkBuyCoinSuccess() {
        LocalMicrospotUtil.recordEvent("AudioTalkBuyCoinSuccess");
    }

    public static void trackAudioTalkCallBack() {
        LocalMicrospotUtil.recordEvent("AudioTalkCallBack");
    }

    public static void trackAudioTalkCallBackAnswer() {
        LocalMicrospotUtil.recordEvent("AudioTalkCallBackAnswer");
    }

    public static void trackAudioTalkCreateCoinOrder() {
        LocalMicrospotUtil.recordEvent("AudioTalkCreateCoinOrder");
    }

    public static void trackAudioTalkEnterCoinBlock() {
        LocalMicrospotUtil.recordEvent("AudioTalkEnterCoinBlock");
    }

    public static void trackAudioTalkMatchFailed() {
        LocalMicrospotUtil.recordEvent("AudioTalkMatchFailed");
    }

    /**
     * The key keeps the spelling "Successed" as written; changing it starts a new key.
     */
    public static void trackAudioTalkMatchSuccessed() {
        LocalMicrospotUtil.recordEvent("AudioTalkMatchSuccessed");
    }

    public static void trackBlockRechargeStamp() {
        LocalMicrospotUtil.recordEvent("BlockRechargeStamp");
    }

    public static void trackBuyStampSuccess() {
        LocalMicrospotUtil.recordEvent("BuyStampSuccess");
    }

    public static void trackCreateDate() {
        LocalMicrospotUtil.recordEvent("createDate");
    }

    public static void trackDateDetailReply() {
        LocalMicrospotUtil.recordEvent("dateDetailReply");
    }

    public static void trackDateMailEnterVip() {
        LocalMicrospotUtil.recordEvent("dateMailEnterVip");
    }

    public static void trackDateMailReply() {
        LocalMicrospotUtil.recordEvent("dateMailReply");
    }

    public static void trackDateMailSee() {
        LocalMicrospotUtil.recordEvent("dateMailSee");
    }

    public static void trackEnterCity() {
        LocalMicrospotUtil.recordEvent("enterCity");
    }

    public static void trackEnterDate() {
        LocalMicrospotUtil.recordEvent("enterDate");
    }

    public static void trackEnterDateDetail() {
        LocalMicrospotUtil.recordEvent("enterDateDetail");
    }

    public static void trackEnterFind() {
        LocalMicrospotUtil.recordEvent("enterFind");
    }

    public static void trackEnterMailBox() {
        LocalMicrospotUtil.recordEvent("enterMailBox");
    }

    public static void trackEnterOthersHome() {
        LocalMicrospotUtil.recordEvent("enterOthersHome");
    }

    /**
     * Dots in the package name become underscores, so "com.foo.bar" gives "ADClick_com_foo_bar".
     * replaceAll takes a regex, so the dot is escaped. adPkg must be non-null because it is called
     * on directly.
     */
    public static void trackAdClick(final String adPkg) {
        LocalMicrospotUtil.recordEvent("ADClick_" + adPkg.replaceAll("\\.", "_"));
    }

    /**
     * Uses the same dot-to-underscore rewrite as trackAdClick, under the "ADDownloadComplete_"
     * prefix.
     */
    public static void trackAdDownloadComplete(final String adPkg) {
        LocalMicrospotUtil.recordEvent("ADDownloadComplete_" + adPkg.replaceAll("\\.", "_"));
    }

    public static void trackAdDownloadRequest(final String adPkg) {
        LocalMicrospotUtil.recordEvent("ADDownloadRequest_" + adPkg.replaceAll("\\.", "_"));
    }

    /**
     * money is appended as given, so each distinct amount string becomes its own key; "6" gives
     * "AudioTalkBuyCoinSuccess_Money_6".
     */
    public static void trackAudioTalkBuyCoinSuccessMoney(final String money) {
        LocalMicrospotUtil.recordEvent("AudioTalkBuyCoinSuccess_Money_" + money);
    }

    public static void trackBuyStampSuccessMoney(final String money) {
        LocalMicrospotUtil.recordEvent("BuyStampSuccess_Money_" + money);
    }

    /**
     * Unlike the other money methods, this one has no "_Money_" infix, so "12" gives
     * "CreateStampOrder_12".
     */
    public static void trackCreateStampOrder(final String money) {
        LocalMicrospotUtil.recordEvent("CreateStampOrder_" + money);
    }

    public static void trackMineBuyCoinSuccessMoney(final String money) {
        LocalMicrospotUtil.recordEvent("MineBuyCoinSuccess_Money_" + money);
    }
}
