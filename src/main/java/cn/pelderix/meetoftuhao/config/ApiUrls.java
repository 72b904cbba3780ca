/*
 * Builds the server addresses kept here by appending a fixed path to one base address, and exposes
 * static version and channel values. Static setup runs in declaration order: the supported version
 * list, appVersion and channelId from the application instance, baseUrl from the app.baseUrl
 * system property or a built-in default, and then INSTANCE, whose constructor evaluates each
 * instance field as baseUrl plus a path. INSTANCE is the one shared object holding those
 * addresses, and Web copies one of them into a static constant.
 */
package cn.pelderix.meetoftuhao.config;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * Addresses are public, non-final instance fields, so code can reassign one on INSTANCE at
 * runtime; later reads through INSTANCE see the change, but Web.codaPayUrl does not once Web has
 * been loaded.
 */
public class ApiUrls {
    /**
     * Fifteen seven-digit strings in ascending order, built once during static setup; the array
     * reference is final but its elements are not, so code holding it can overwrite an entry.
     * Being Strings like appVersion, an entry matches it only by exact text, e.g. "1150700" equals
     * a version code of 1150700 passed through String.valueOf.
     */
    public static final String[] supportedVersions =
            new String[]{"1010700", "1020700", "1030700", "1040700", "1050700", "1060700", "1070700", "1080700", "1090700", "1100700", "1110700", "1120700", "1130700", "1140700", "1150700"};
    /**
     * Computed once at class load, so a version code of 1150700 becomes "1150700" and stays fixed
     * for the process. If MyApplication.getInstance() returned null here, the dereference would
     * throw during static setup, surfacing as ExceptionInInitializerError and leaving ApiUrls
     * unusable.
     */
    public static final String appVersion = String.valueOf(MyApplication.getInstance().getVersionCode());
    /**
     * Channel read once through Umeng's AnalyticsConfig.getChannel for the application at class
     * load; later channel changes are not picked up. Runs after appVersion because static fields
     * initialize in declaration order.
     */
    public static final String channelId = com.umeng.analytics.AnalyticsConfig.getChannel(MyApplication.getInstance());
    public static String baseUrl = defaultBaseUrl();

    /**
     * The system property "app.baseUrl", when set, replaces the built-in address (runs and tests
     * point it at a server on this machine).
     */
    public static String defaultBaseUrl() {
        return System.getProperty("app.baseUrl", "https://api.service.example");
    }

    /**
     * Must stay below the baseUrl declaration: static initializers run top to bottom, and
     * constructing ApiUrls evaluates every instance field from baseUrl. Declared earlier, baseUrl
     * would still be null and each address would begin with the text null, e.g. null/login. Values
     * on this object are fixed at construction, so reassigning baseUrl later does not update them.
     */
    public static ApiUrls INSTANCE = new ApiUrls();


    /**
     * 排行榜
     */
    public String rankingListUrl = baseUrl + "/ranking/list";

    /**
     * 检查更新api
     */
    public String versionUrl = baseUrl + "/version";

    /**
     * 一键注册
     */
    public String registUrl = baseUrl + "/regist";


    /**
     * 完善个人资料
     */
    public String updateUserInfoUrl = baseUrl + "/updUserInfo";

    /**
     * 定位api
     */
    public String uploadGeoUrl = baseUrl + "/uploadGeo";

    /**
     * 上传头像
     */
    public String uploadHeadPortraitUrl = baseUrl + "/uploadHeadPortrait";

    /**
     * 上传推送信息
     */
    public String updatePushInfoUrl = baseUrl + "/updPushInfo";

    /**
     * 上传录像
     */
    public String uploadVideoUrl = baseUrl + "/uploadVideo";


    /**
     * 登录
     */
    public String loginUrl = baseUrl + "/login";

    /**
     * 合作伙伴联合登陆
     */
    public String partnerLoginUrl = baseUrl + "/partnerlogin";


    /**
     * 重新获取验证码
     */
    public String checkCodeUrl = baseUrl + "/checkcode";


    /**
     * 上传我的视频和照片
     */
    public String uploadMyMediaUrl = baseUrl + "/uploadMyVideoOrPhoto";


    /**
     * 删除我的视频或照片
     */
    public String mediaUrl = baseUrl + "/delVideoOrPhoto";
    /**
     * 点击底部导航栏首页（热门）
     */
    public String homeUrl = baseUrl + "/homev2";
    /**
     * 首页刷新附近的人列表
     */
    public String refreshNbhUrl = baseUrl + "/refreshNBH";

    /**
     * 我的约会：附近约会列表
     */
    public String dateFilterUrl = baseUrl + "/date/nearby";

    /**
     * 附近页面约会列表（同城页面）
     */
    public String dateListUrl = baseUrl + "/date/samecity";

    /**
     * 附近页面约会列表（推荐页面）
     */
    public String dateRecommendUrl = baseUrl + "/date/recommend";

    /**
     * 点击底部导航栏首页（附近）
     */
    public String activePersonUrl = baseUrl + "/activeperson";

    /**
     * 点击底部导航栏首页（最新）
     */
    public String newPeopleUrl = baseUrl + "/newpeople";

    /**
     * 点击底部导航栏商城
     */
    public String mallHomeUrl = baseUrl + "/mall/home";

    /**
     * 我的约会：发起约会
     */
    public String dateCreateUrl = baseUrl + "/date/create";

    /**
     * 我的约会：获取发起约会配置参数
     */
    public String dateCreateListUrl = baseUrl + "/date/create_date_list";

    /**
     * 我的约会：屏蔽某人
     */
    public String dateTypeUrl = baseUrl + "/date/shield";

    /**
     * 我的约会：查看约会详情
     */
    public String dateDetailUrl = baseUrl + "/date/detail";

    /**
     * 我的约会：评论赞接口
     */
    public String dateCommentUrl = baseUrl + "/date/comment";

    /**
     * Same string as dateCommentUrl and dateCommentAddUrl; the three are separate fields, so
     * giving one a new path leaves the other two at /date/comment.
     */
    public String dateCommentUrl2 = baseUrl + "/date/comment";

    /**
     * Adds a comment to a date; same path as dateCommentUrl.
     */
    public String dateCommentAddUrl = baseUrl + "/date/comment";

    /**
     * 我的约会：添加评论或回复接口
     */
    public String dateAddReplyUrl = baseUrl + "/date/add_reply";

    /**
     * 上传音频接口
     */
    public String uploadPictureUrl = baseUrl + "/uploadAudio";


    /**
     * 主页：点赞，取消赞
     */
    public String dateZanUrl = baseUrl + "/date/zan";

    /**
     * 查广福利
     **/
    public String activityHomeUrl = baseUrl + "/activity/activity_home";

    /**
     * 活动详情
     **/
    public String activityDetailUrl = baseUrl + "/activity/activity_detail";

    /**
     * 福利活动添加评论
     **/
    public String activityCommentUrl = baseUrl + "/activity/activity_comment";

    /**
     * 活动详情：添加评论或回复接口
     **/
    public String activityCommentUrl2 = baseUrl + "/activity/activity_comment";

    /**
     * 福利活动报名
     **/
    public String activityEnrollUrl = baseUrl + "/activity/activity_enroll";


    /**
     * 取消报名活动
     **/
    public String enrollCancelUrl = baseUrl + "/activity/enroll_cancel";


    /**
     * 活动参与人列表
     **/
    public String activityEnrollListUrl = baseUrl + "/activity/activity_enroll_list";


    /**
     * 好友/同意请求列表
     */
    public String requestListUrl = baseUrl + "/requestList";

    /**
     * 发送添加好友请求
     */
    public String friendRequestUrl = baseUrl + "/friendrequest";

    /**
     * 同意添加好友请求
     */
    public String agreeRequestUrl = baseUrl + "/agreerequest";


    /**
     * 谁想认识我
     */
    public String intervieweeUrl = baseUrl + "/interviewee";


    /**
     * 最近来访
     */
    public String visitorUrl = baseUrl + "/visitor";


    /**
     * 聊天（获取融云信息）
     */
    public String getRongUserInfoUrl = baseUrl + "/getRongUserInfo";

    /**
     * 我的好友
     */
    public String followListUrl = baseUrl + "/myFriends";


    public String delFriendUrl = baseUrl + "/delfriend";

    /**
     * 我的黑名单
     */
    public String myBlacklistUrl = baseUrl + "/myblacklist";


    public String blackControlUrl = baseUrl + "/blackcontrol";


    /**
     * Root-level path /addIdol, paired with delIdolUrl below; both keep camel-case segments
     * exactly as written.
     */
    public String addIdolUrl = baseUrl + "/addIdol";

    /**
     * Root-level path /delIdol, the counterpart of addIdolUrl; the two differ only in their first
     * three letters.
     */
    public String delIdolUrl = baseUrl + "/delIdol";

    /**
     * 查看我的联系方式
     */
    public String myContactsUrl = baseUrl + "/my_contacts";


    /**
     * Root-level /impeach, a different path from dynamicImpeachUrl, which resolves under
     * /dynamic/dynamic_impeach.
     */
    public String impeachUrl = baseUrl + "/impeach";


    /**
     * 跳转到充值页接口
     */
    public String vipInfoUrl = baseUrl + "/pay/payTagConfig";


    /**
     * 充值界面标签
     */
    public String countryOptionsUrl = baseUrl + "/pay/payTagList";


    /**
     * 充值金币
     */
    public String rechargeUrl = baseUrl + "/pay/recharge";

    /**
     * 第三方充值金币
     */
    public String rechargeYbUrl = baseUrl + "/pay/recharge_yb";

    /**
     * 跳转到购买关系界面接口
     */
    public String vipPriceConfigUrl = baseUrl + "/pay/vipPriceConfig";

    /**
     * 购买VIP
     */
    public String rechargeWithCouponUrl = baseUrl + "/pay/buyvip";


    /**
     * 跳到印币配置接口
     */
    public String stampConfigUrl = baseUrl + "/pay/stamp_config";

    /**
     * 跳到印币充值接口
     */
    public String stampCfUrl = baseUrl + "/pay/stamp_cf";


    /**
     * 购买印币
     */
    public String stampPayUrl = baseUrl + "/pay/recharge_stamp";


    /**
     * 我的约会：回复约会列表
     */
    public String replyDateListUrl = baseUrl + "/date/reply_date_list";

    /**
     * 我的约会：剔除未选中的用户
     */
    public String cancelUnselectedUrl = baseUrl + "/date/cancel_unselected";


    /**
     * 我的约会：删除约会
     */
    public String replyDetailUrl = baseUrl + "/date/delete";

    /**
     * 我的约会：确认约会
     */
    public String dateConfirmUrl = baseUrl + "/date/confirm";

    /**
     * 我的约会：刷新约会
     */
    public String dateUpdateUrl = baseUrl + "/date/raise";

    /**
     * 我的约会：回复约会列表(女点进来后，不是发起人)
     */
    public String replyListUrl = baseUrl + "/date/reply_list";

    /**
     * 我的约会：回复约会列表(女生点进来后，是发起人)
     */
    public String replyListTopUrl = baseUrl + "/date/reply_list_top";

    /**
     * 我的约会：回复约会列表(女点进来后，是发起人)
     */
    public String replyListShieldUrl = baseUrl + "/date/reply_list_shield";

    /**
     * 回复约会
     */
    public String dateAgreeUrl = baseUrl + "/date/agree";

    /**
     * 约会结束后，用户进入约会评分
     */
    public String dateScoreUrl = baseUrl + "/date/scoreDate";

    /**
     * 进入拍拍商城（商城第一页）货架商品列表
     */
    public String mallGoodsUrl = baseUrl + "/mall/goods";

    /**
     * 点击查看商品品牌系列
     */
    public String brandGoodsUrl = baseUrl + "/mall/searchBrandGoods";

    /**
     * 点击专属商品分类下内容，进入专属商品列表接口
     */
    public String searchSpecialGoodsUrl = baseUrl + "/mall/searchSpecialGoods";

    /**
     * 输入框搜索商品(非专属)
     */
    public String searchGoodsUrl = baseUrl + "/mall/searchGoods";

    /**
     * 查看商品详情,跳转到商品详情页面
     */
    public String lockOnGoodsUrl = baseUrl + "/mall/lockOnGoods";

    /**
     * 购买商品接口
     */
    public String goodsBuyUrl = baseUrl + "/mall/buyGoods";


    /**
     * 查看自己商品
     */
    public String personCategoryPageUrl = baseUrl + "/myStore";


    /**
     * 我的礼物
     */
    public String myGiftUrl = baseUrl + "/myGift";


    /**
     * 我的礼物中戴上某一件接口
     */
    public String wearUrl = baseUrl + "/wear";

    /**
     * 我的背包赠送礼物接口
     */
    public String wearForPersonUrl = baseUrl + "/give";


    /**
     * 第一次获取校验码
     */
    public String retrieveCheckCodeUrl = baseUrl + "/retrieveCheckCode";


    public String searchDateUrl = baseUrl + "/search";


    /**
     * Path /reCheckCode, distinct from checkCodeUrl (/checkcode) and retrieveCheckCodeUrl
     * (/retrieveCheckCode); the three differ only in path and case.
     */
    public String reCheckCodeUrl = baseUrl + "/reCheckCode";


    /**
     * Path /fixPWD keeps its uppercase segment as written; it is a separate address from
     * newPasswordUrl, which resolves to /newpassword.
     */
    public String fixPwdUrl = baseUrl + "/fixPWD";


    /**
     * 意见反馈
     */
    public String feedbackUrl = baseUrl + "/system/feedback";


    /**
     * 新密码
     */
    public String newPasswordUrl = baseUrl + "/newpassword";

    /**
     * 查看个人信息
     */
    public String viewUserInfoUrl = baseUrl + "/viewUserInfo";


    /**
     * 我正在进行的约会：指定人约会广播接口
     */
    public String myUnderwayDateUrl = baseUrl + "/myUnderwayDate";

    /**
     * 好友相册
     */
    public String myPhotoAndVideoUrl = baseUrl + "/myPhotoAndVideo";

    /**
     * 支付详情
     */
    public String myDealDetailUrl = baseUrl + "/mydealdetail";


    /**
     * 约会详情：举报功能接口
     */
    public String reportAtUrl = baseUrl + "/date/reportAT";

    /**
     * 跳转我的金库界面接口
     */
    public String coffersUrl = baseUrl + "/coffers";


    /**
     * Path /uploadIMG at the root; the other upload fields, such as uploadHeadPortraitUrl,
     * uploadVideoUrl and uploadMyMediaUrl, each use a distinct path.
     */
    public String uploadImageUrl = baseUrl + "/uploadIMG";


    /**
     * 刷新印币数量
     */
    public String refreshCoinUrl = baseUrl + "/refreshcoin";

    /**
     * 刷新金币数量
     */
    public String refreshMoneyUrl = baseUrl + "/refreshMoney";

    /**
     * Path /shareReward, separate from shareHtmlRewardUrl, which resolves to /sharehtmlreward.
     */
    public String shareRewardUrl = baseUrl + "/shareReward";


    /**
     * 接口作用：我的小红点接口
     */
    public String redPointUrl = baseUrl + "/redpoint";

    /**
     * 发布动态
     */
    public String dynamicPovUrl = baseUrl + "/dynamic/dynamic_POV";

    /**
     * Path /dynamic/dynamic_publish, a different address from dynamicPovUrl, which resolves to
     * /dynamic/dynamic_POV in the same directory.
     */
    public String dynamicPublishUrl = baseUrl + "/dynamic/dynamic_publish";

    /**
     * 同城列表
     */
    public String dynamicSameCityUrl = baseUrl + "/dynamic/dynamic_samecity";

    /**
     * 热门列表
     */
    public String dynamicHotUrl = baseUrl + "/dynamic/dynamic_hot";

    /**
     * 关注列表
     */
    public String dynamicMyIdolUrl = baseUrl + "/dynamic/dynamic_myidol";

    /**
     * 动态评论
     */
    public String dynamicCommentUrl = baseUrl + "/dynamic/dynamic_comment";

    /**
     * 动态点赞
     */
    public String dynamicZanUrl = baseUrl + "/dynamic/dynamic_zan";

    /**
     * 动态举报
     */
    public String dynamicImpeachUrl = baseUrl + "/dynamic/dynamic_impeach";

    /**
     * 删除动态
     */
    public String deleteDynamicUrl = baseUrl + "/dynamic/delete_dynamic";

    /**
     * 动态详情
     */
    public String dynamicDetailUrl = baseUrl + "/dynamic/dynamic_detail";

    /**
     * 点赞列表
     */
    public String dynamicCommentListUrl = baseUrl + "/dynamic/dynamic_zanlist";

    /**
     * 我的动态
     */
    public String dynamicMyselfUrl = baseUrl + "/dynamic/dynamic_myself";

    /**
     * 删除评论
     */
    public String dynamicDeleteCommentUrl = baseUrl + "/dynamic/dynamic_deleteComment";

    /**
     * 话题下的动态
     */
    public String topicDynamicUrl = baseUrl + "/dynamic/topic_dynamic";

    /**
     * 我的任务状态
     */
    public String myTaskStatusUrl = baseUrl + "/mytaskstatus";


    /**
     * One of the /system paths, alongside feedbackUrl, nowTimeUrl, shareContentUrl, appNoticeUrl,
     * cityStrategyUrl and payWayUrl; resolves to baseUrl plus /system/launch_page.
     */
    public String launchPageUrl = baseUrl + "/system/launch_page";


    /**
     * 每日签到记录
     */
    public String daySignLogUrl = baseUrl + "/daysignlog";


    /**
     * 每日签到
     */
    public String userStatusUrl = baseUrl + "/daysign";


    /**
     * 钱包列表接口
     */
    public String cardListUrl = baseUrl + "/cashout/cardlist";


    /**
     * 体现手续费率接口
     */
    public String cashoutTaxRateUrl = baseUrl + "/cashout/cashout_taxrate";


    /**
     * 我的提现接口
     */
    public String cashoutRegistUrl = baseUrl + "/cashout/cashout_regist";


    /**
     * 获取手机号接口
     */
    public String myMobileUrl = baseUrl + "/cashout/mymobile";


    /**
     * 添加选择银行卡
     */
    public String addCardUrl = baseUrl + "/cashout/addcard";

    /**
     * 验证码绑定银行卡接口
     */
    public String checkCodeBindUrl = baseUrl + "/cashout/checkcode_bind";


    /**
     * 重发验证码
     */
    public String checkCodeAddCardUrl = baseUrl + "/cashout/checkcode_addcard";


    /**
     * 银行卡列表接口
     */
    public String bankListUrl = baseUrl + "/cashout/banklist";


    /**
     * 删除银行卡发送验证码
     */
    public String checkCodeDeleteCardUrl = baseUrl + "/cashout/checkcode_deletecard";


    /**
     * 鉴定用户身份是否被解绑
     */
    public String unbindCheckUrl = baseUrl + "/cashout/unbindcheck";


    /**
     * 绑定手机号接口
     */
    public String bindingMobileUrl = baseUrl + "/cashout/bindingmobile";


    /**
     * 绑定删除银行卡接口
     */
    public String removeCardUrl = baseUrl + "/cashout/removecard";


    /**
     * 全部概念列表接口
     */
    public String marketAllUrl = baseUrl + "/market/all";


    /**
     * 跳转到我的出售界面接口
     */
    public String marketMySellingGoodsUrl = baseUrl + "/market/mysellinggoods";


    /**
     * 跳转到补差价界面接口(金币不足)
     */
    public String marketExtraPayUrl = baseUrl + "/market/extrapay";


    /**
     * 取消出售接口
     */
    public String marketCancelCellUrl = baseUrl + "/market/cancel_cell";


    /**
     * 回收概念接口
     */
    public String marketRecycleUrl = baseUrl + "/market/recycle";


    /**
     * 出售概念接口
     */
    public String marketSellUrl = baseUrl + "/market/sell";


    /**
     * 购买概念接口
     */
    public String marketBuyUrl = baseUrl + "/market/buy";


    /**
     * Same string as refreshMoneyUrl; as separate fields, reassigning one on INSTANCE leaves the
     * other unchanged.
     */
    public String refreshMoneyUrl2 = baseUrl + "/refreshMoney";

    /**
     * F币列表接口
     */
    public String mallFcoinUrl = baseUrl + "/mall/fcoin";


    /**
     * 充值接口
     */
    public String mallBuyFcoinUrl = baseUrl + "/mall/buyFcoin";


    /**
     * 话题列表
     */
    public String topicListUrl = baseUrl + "/dynamic/topic_list";


    /**
     * 首页下拉刷新（动态）
     */
    public String homeDynamicUrl = baseUrl + "/home_dynamic";


    /**
     * 请求话题兴趣选取接口
     */
    public String collectTopicUrl = baseUrl + "/dynamic/collect_topic";


    /**
     * 话题列表接口
     */
    public String cityThemeListUrl = baseUrl + "/theme/list";


    /**
     * 大话题下的小标签
     */
    public String themeNodesUrl = baseUrl + "/theme/nodes";


    /**
     * 标签详情
     */
    public String themeDetailUrl = baseUrl + "/theme/detail";


    /**
     * 获取现在的时间
     */
    public String nowTimeUrl = baseUrl + "/system/nowtime";


    /**
     * 标签感兴趣
     */
    public String themeTypeUrl = baseUrl + "/theme/interest";


    /**
     * 我的等级
     */
    public String myLevelDetailUrl = baseUrl + "/myleveldetail";


    /**
     * One of the /mall paths with mallBuyFcoinUrl and goodsBuyUrl; resolves to baseUrl plus
     * /mall/buyWC, case kept as written.
     */
    public String mallBuyWcUrl = baseUrl + "/mall/buyWC";

    public String finishTaskUrl = baseUrl + "/finishtask";


    /**
     * 兴趣标签列表
     */
    public String themeInterestListUrl = baseUrl + "/theme/theme_interestlist";


    /**
     * 用户兴趣列表
     */
    public String userInterestThemeListUrl = baseUrl + "/theme/userinterestthemelist";


    /**
     * 回收总体结果
     */
    public String recycleTotalUrl = baseUrl + "/recycle_total";


    /**
     * 分享内容获取
     */
    public String shareContentUrl = baseUrl + "/system/sharecontent";


    /**
     * 标签约会列表
     */
    public String themeUserListUrl = baseUrl + "/theme/theme_datelist";


    /**
     * 分享页数据
     */
    public String dataForShareUrl = baseUrl + "/dataforshare";


    /**
     * 新网页版分享奖励接口
     */
    public String shareHtmlRewardUrl = baseUrl + "/sharehtmlreward";


    /**
     * 约会预览页
     */
    public String dateNoticUrl = baseUrl + "/datenotic";


    /**
     * 预览页约会犹豫接口
     */
    public String dateHesitateUrl = baseUrl + "/datehesitate";


    /**
     * 动态预览页
     */
    public String dynamicNoticUrl = baseUrl + "/dynamicnotic";

    /**
     * 约会延长
     */
    public String dateDelayUrl = baseUrl + "/date/delay";

    /**
     * 同城页推荐标签约会
     */
    public String cityDateListUrl = baseUrl + "/date/recommendtheme";

    /**
     * 约会懂你-打招呼
     */
    public String sayHelloUrl = baseUrl + "/sayhello";

    /**
     * 动态页点击联系对方
     */
    public String contactUrl = baseUrl + "/contact";

    /**
     * 发起约会页获取推荐礼物列表
     */
    public String recommendGiftsUrl = baseUrl + "/mall/recommendgifts";

    /**
     * 通过礼物Id获取礼物详情
     */
    public String checkGiftUrl = baseUrl + "/checkgift";

    /**
     * 网页版获取资料配置接口
     */
    public String myDataConfigUrl = baseUrl + "/mydataconfig";


    /**
     * 点击领取【暂不开通】按钮接口
     */
    public String buyPrivilegeForOneUrl = baseUrl + "/date/buy_privilege_for_one";


    /**
     * 确认约会接口
     */
    public String dateConfirmUrl2 = baseUrl + "/date/confirm";


    /**
     * 获取我的约会和助力任务状态接口
     */
    public String phoneBillStatusUrl = baseUrl + "/return_phone_bill/status";


    /**
     * 我的约会和领取接口
     */
    public String phoneBillReceiveUrl = baseUrl + "/return_phone_bill/receive";


    /**
     * 电话激活接口
     */
    public String activateUrl = baseUrl + "/activate";

    /**
     * 根据orderId查询订单数据
     */
    public String checkOrderStatUrl = baseUrl + "/pay/checkorderstat";

    /**
     * 提交邀请码
     */
    public String subInvitationUrl = baseUrl + "/subinvitation";


    /**
     * 订单成功后上传其他内容
     */
    public String payResultUrl = baseUrl + "/pay/syncmsg";


    /**
     * 拒绝视频通话弹框后打招呼
     */
    public String refusedVideoSayHelloUrl = baseUrl + "/refusedvideo_sayhello";


    /**
     * 话费余额兑换话费
     */
    public String fcoinToPhoneBillUrl = baseUrl + "/fcointophonebill";


    /**
     * F币任务：换名字
     */
    public String randomNameUrl = baseUrl + "/randomname";


    /**
     * 视频语音界面默认文案
     */
    public String agoraWakeUpUrl = baseUrl + "/agora/wakeUp";


    /**
     * 视频通话过程中记录方法
     */
    public String talkUrl = baseUrl + "/talk";


    /**
     * One of three /agora paths, with agoraWakeUpUrl and agoraRtmTokenUrl; resolves to baseUrl
     * plus /agora/state.
     */
    public String agoraStateUrl = baseUrl + "/agora/state";


    /**
     * 约会二次确认页礼物列表接口
     */
    public String presentConfigUrl = baseUrl + "/present/presentConfig";


    /**
     * 约会二次确认页点击发送接口
     */
    public String presentSendUrl = baseUrl + "/present/send";


    /**
     * 现金券抵用券领取接口
     */
    public String receiveCashCouponUrl = baseUrl + "/coupon/receive_cashcoupon";


    /**
     * 兑换码使用接口
     */
    public String useBsCodeUrl = baseUrl + "/redeem/use_bscode";

    /**
     * 小程序推广链接返回分流链接
     */
    public String miniAppsDiversionUrl = baseUrl + "/mini_apps/diversion";


    /**
     * 首页获取应用内公告
     */
    public String appNoticeUrl = baseUrl + "/system/appnotice";


    /**
     * codapay支付发送订单
     */
    public String codaPayUrl = baseUrl + "/codapay/codapayServlet";

    /**
     * Directory /googlepay with the mixed-case segment googlePlayCallbackServlet; the two
     * spellings differ, so both must be kept exactly as written.
     */
    public String googlePayCallbackUrl = baseUrl + "/googlepay/googlePlayCallbackServlet";


    /**
     * 根据经纬度查询城市并返回主题推荐类型、推荐文案以及更多文案
     */
    public String cityStrategyUrl = baseUrl + "/system/city/strategy";


    /**
     * 获取支付渠道信息
     */
    public String countryConfigUrl = baseUrl + "/dokypay/getInfo";


    /**
     * Resolves to baseUrl plus /log/uploadLog, the only path here under /log.
     */
    public String uploadLogUrl = baseUrl + "/log/uploadLog";


    /**
     * 保存用户邮箱地址
     */
    public String emailSaveUrl = baseUrl + "/user/emailSave";

    /**
     * Resolves to baseUrl plus /agora/getRTMToken, with the uppercase RTM kept as written.
     */
    public String agoraRtmTokenUrl = baseUrl + "/agora/getRTMToken";


    /**
     * Resolves to baseUrl plus /adjust/callBack, the only path here under /adjust.
     */
    public String adjustCallBackUrl = baseUrl + "/adjust/callBack";

    /**
     * 校验订单状态
     */
    public String doOrderUrl = baseUrl + "/doorder/getOrder";


    /**
     * Resolves to baseUrl plus /system/payWay, alongside the other /system paths such as
     * launchPageUrl.
     */
    public String payWayUrl = baseUrl + "/system/payWay";

    /**
     * Addresses opened in a web page rather than sent as API requests.
     */
    public static class Web {
        /**
         * Copied from INSTANCE when Web is first loaded, which triggers ApiUrls' own static setup
         * first; as a final static copy it keeps that value even if INSTANCE.codaPayUrl is
         * reassigned afterwards.
         */
        public static final String codaPayUrl = INSTANCE.codaPayUrl;
    }
}
