/*
 * Builds ApiRequest objects for the app's server calls, one static factory per call, and sends
 * nothing itself. Most factories fill a JSONObject from their arguments and from session, location
 * and config getters on MyApplication, then pass its text to createRequest. createRequest wraps
 * that text with buildRequestParams into a form map of jsonData, a key derived from the same text
 * and fixed client fields, and selects JsonParser for the response. The file-upload factories skip
 * that path: they fill a multipart map through setFileParams and pick a String or File parser
 * instead. All MyApplication state is read when a factory runs, not when the caller later executes
 * the request.
 */
package cn.pelderix.meetoftuhao.api;

import android.os.Build;
import android.text.TextUtils;

import app.prefs.HashUtil;

import app.net.parser.BitmapParser;
import app.net.parser.FileParser;
import app.net.parser.JsonParser;
import app.net.parser.StringParser;
import app.net.http.ApiRequest;
import app.net.request.FileBody;
import app.progress.ProgressListener;

import cn.pelderix.meetoftuhao.bean.BankCard;
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.RechangeCard;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.analytics.AdjustUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {
    /**
     * Parser class that createRequest sets on each JSON-form request, so every request built
     * through createRequest has its response parsed as JSON.
     */
    private static final Class<JsonParser> jsonParserClass = JsonParser.class;
    /**
     * Plain-text response parser, set by uploadPicture, uploadLogFile, uploadAvatar and
     * uploadFileWithQuality on their multipart requests.
     */
    private static final Class<StringParser> stringParserClass = StringParser.class;
    /**
     * Response parser used only by uploadImage, which differs from the other uploads here by
     * parsing through FileParser.
     */
    private static final Class<FileParser> fileParserClass = FileParser.class;
    private static final Class<BitmapParser> bitmapParserClass = BitmapParser.class;

    /**
     * Shared tail of the JSON factories: it wraps the finished JSON text in the form map from
     * buildRequestParams and selects the JSON parser. The jsonString must be the final text,
     * because key is derived from that exact string; changing jsonData in the map afterwards would
     * leave key out of step. When a JSONException interrupts a caller's try block, the remaining
     * puts are skipped, yet the partial object still reaches this method and is sent.
     */
    private static ApiRequest createRequest(String url, String jsonString) {
        ApiRequest request = new ApiRequest(url);
        request.setParams(buildRequestParams(jsonString));
        request.setResponseClass(jsonParserClass);
        return request;
    }

    /**
     * Posts to myDataConfigUrl with four optional groups, each added only when its own test
     * passes. Example: type 3, savedState "12", config flag 1 and sendComplete 0 give
     * because_who_user_id "12", type 3 and sendcomplete 1 but no isopter. A null type drops both
     * because_who_user_id and type even when savedState is set.
     */
    public static ApiRequest sendChatMessage( Integer type,int sendComplete) {
        JSONObject obj = new JSONObject();
        try {
            // user_id and token are added together and only when a user id is stored; with none,
            // both keys are absent and the request carries no session. Nearly every factory below
            // opens with this same guard.
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            if(!TextUtils.isEmpty(MyApplication.savedState) && type!=null ){
                obj.put("because_who_user_id", MyApplication.savedState);
                obj.put("type", type);
            }
            // userDataConfig may still be null; the check leaves sendcomplete out instead of
            // throwing a NullPointerException.
            if(MyApplication.userDataConfig!=null && MyApplication.userDataConfig.getSendCompleteFlag() == 1){
                obj.put("sendcomplete", 1);
            }
            if(sendComplete == 1){
                obj.put("isopter", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.myDataConfigUrl, obj.toString());
    }

    /**
     * Greeting with op_type 2 on sayHelloUrl; sendHello uses the same URL with op_type 1, so
     * op_type is what tells the two apart. A null a_id makes JSONObject.put remove the key, so it
     * is not sent.
     */
    public static ApiRequest sendAutoHello(final String hello_userid, final Long a_id,int strategyType) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("hello_userid", hello_userid);
            obj.put("a_id", a_id);
            obj.put("op_type", 2);
            obj.put("strategy_type",strategyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.sayHelloUrl, obj.toString());
    }

    /**
     * Greeting with op_type 1. The age argument is sent under hello_usersex and strategyType under
     * hello_step, so callers must pass values for those keys in those positions.
     */
    public static ApiRequest sendHello(final String hello_userid,String age,int strategyType) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            // Reads the sender's sex from currentUser. If currentUser or its sex is null, this
            // throws a NullPointerException that the JSONException handler does not catch, so it
            // reaches the caller.
            obj.put("sex", MyApplication.currentUser.getSex().intValue());
            obj.put("hello_userid", hello_userid);
            obj.put("hello_usersex", age);
            obj.put("hello_step", strategyType);
            obj.put("op_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.sayHelloUrl, obj.toString());
    }

    /**
     * Phone registration, register_type 0, which also carries the chosen name, sex and birthday;
     * registerByPhone sends the same base fields without them. Channel and location are whatever
     * MyApplication holds when this runs.
     */
    public static ApiRequest registerWithProfile(String phone, String password, String code, String userName,
                                                 int sex, String birthday) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("register_type", 0);
            obj.put("phone_no", phone);
            obj.put("code", code);
            obj.put("password", password);
            obj.put("phone_type", "android");
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("channel", MyApplication.getChannel());
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            // Client clock in milliseconds since the epoch, taken when the request is built rather
            // than when it is executed.
            obj.put("time", System.currentTimeMillis());
            obj.put("user_name", userName);
            obj.put("sex", sex);
            obj.put("birthday", birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.registUrl, obj.toString());
    }

    /**
     * Same registration payload as registerWithProfile minus the profile fields. username is sent
     * as phone_no and result as the verification code.
     */
    public static ApiRequest registerByPhone(String username, String password, String result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("register_type", 0);
            obj.put("phone_no", username);
            obj.put("code", result);
            obj.put("password", password);
            obj.put("phone_type", "android");
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("channel", MyApplication.getChannel());
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.registUrl, obj.toString());
    }

    /**
     * Device registration, register_type 2, keyed on the imei from MyApplication.screenInfo
     * instead of a phone number and password, and adding country, countryName and district, which
     * the phone flows leave out. screenInfo must be set first; otherwise reading imei throws a
     * NullPointerException that escapes the JSONException handler.
     */
    public static ApiRequest registerOneKey(String userName, int sex, String birthday, String headImg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("register_type", 2);
            obj.put("phone_type", "android");
            obj.put("imei", MyApplication.screenInfo.imei);
            obj.put("time", System.currentTimeMillis());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("country", MyApplication.getCountry());
            obj.put("countryName", MyApplication.getCountryName());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("channel", MyApplication.getChannel());
            obj.put("district", MyApplication.getDistrict());
            obj.put("time", System.currentTimeMillis());
            obj.put("user_name", userName);
            obj.put("sex", sex);
            obj.put("birthday", birthday);
            // headIMG is added only when an avatar URL exists; with null the key is simply absent.
            if (headImg != null) {
                obj.put("headIMG", headImg);
            }
            // The network name held in AdjustUtils.attributionNetwork is attached only once it is
            // non-empty; while it is null or "" the field is omitted.
            if (!TextUtils.isEmpty(AdjustUtils.attributionNetwork)) {
                obj.put("networkName", AdjustUtils.attributionNetwork);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.registUrl, obj.toString());
    }

    /**
     * Code login: sends only login_name and code to reCheckCodeUrl, with no session guard and no
     * device or location fields.
     */
    public static ApiRequest loginByCode(String username, String result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("login_name", username);
            obj.put("code", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.reCheckCodeUrl, obj.toString());
    }

    /**
     * Password login on loginUrl. Besides the credentials it reports Build.MODEL, the imei and the
     * stored location and district, all read at build time; screenInfo must be non-null or reading
     * imei throws outside the JSONException handler.
     */
    public static ApiRequest loginByPassword(String phone, String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("login_name", phone);
            obj.put("password", password);
            obj.put("phone_type", "android");
            obj.put("imei", MyApplication.screenInfo.imei);
            obj.put("model", Build.MODEL);
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("district", MyApplication.getDistrict());
            obj.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.loginUrl, obj.toString());
    }

    /**
     * Sends login name, code and the new password to fixPwdUrl, the same URL that loginFromLocal
     * targets with a different field set.
     */
    public static ApiRequest loginWithCode(String loginName, String code, String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("login_name", loginName);
            obj.put("code", code);
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.fixPwdUrl, obj.toString());
    }

    /**
     * Full profile save: every listed field of user is copied, with userId and token taken from
     * the arguments rather than the session getters, so the caller chooses the account written.
     * Any getter that returns null makes put drop that key; user itself must be non-null.
     */
    public static ApiRequest updateUserProfile(long userId, String token, User user) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", userId);
            obj.put("token", token);
            obj.put("user_name", user.getName());
            obj.put("sex", user.getSex());
            obj.put("birthday", user.getBirthday());
            obj.put("signature", user.getSignature());
            obj.put("emotional_state", user.getEmotionalState());
            obj.put("temperament", user.getTemperament());
            obj.put("height", user.getHeight());
            obj.put("weight", user.getWeight());
            obj.put("job", user.getJob());
            obj.put("province", user.getProvince());
            obj.put("city", user.getCity());
            obj.put("hobby", user.getHobby());
            obj.put("date_address", user.getDateAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.updateUserInfoUrl, obj.toString());
    }

    /**
     * Profile fields edited one by one, to the same endpoint as updateUserProfile. A null argument
     * makes JSONObject.put drop its key, so only the changed fields are sent.
     */
    public static ApiRequest uploadProfile(String headUrl, String userName, String birthday, String signature,
                                           String job, Integer emotionalState, String height, String weight,
                                           String province, String city, String hobby, String dateAddress) {
        // user_id and token come from the session getters here, unlike updateUserProfile, which
        // takes them as arguments.
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("head_url", headUrl);
            obj.put("user_name", userName);
            obj.put("birthday", birthday);
            obj.put("signature", signature);
            obj.put("job", job);
            obj.put("emotional_state", emotionalState);
            obj.put("height", height);
            obj.put("weight", weight);
            obj.put("province", province);
            obj.put("city", city);
            obj.put("hobby", hobby);
            obj.put("date_address", dateAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.updateUserInfoUrl, obj.toString());
    }

    /**
     * Sends the given id as person_id, with the session fields, to impeachUrl.
     */
    public static ApiRequest fetchPersonAlbum(long username) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.impeachUrl, obj.toString());
    }


    /**
     * Looks up one theme by theme_id; logged out, the request carries only theme_id.
     */
    public static ApiRequest fetchThemeDetail(long themeId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("theme_id", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.themeDetailUrl, obj.toString());
    }

    /**
     * blackControlUrl with type 1; fetchPersonStatus posts to the same URL with type 0, so type is
     * what selects the operation for that person.
     */
    public static ApiRequest fetchOfferInfo(long personId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.blackControlUrl, obj.toString());
    }

    /**
     * op encodes the boolean: true sends 1 and false sends 2, never 0.
     */
    public static ApiRequest acceptGift(long giftId,boolean isSetView) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("gift_id", giftId);
            if(isSetView){
                obj.put("op", 1);
            }else{
                obj.put("op", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.checkGiftUrl, obj.toString());
    }

    /**
     * A null id makes put remove person_id, leaving only the session fields.
     */
    public static ApiRequest fetchPersonById(Long longCharSequence) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", longCharSequence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.viewUserInfoUrl, obj.toString());
    }

    /**
     * The userId argument is sent under reply_id, next to the integer condition filter.
     */
    public static ApiRequest fetchReplyList(String userId, int condition) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("condition", condition);
            obj.put("reply_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.replyDateListUrl, obj.toString());
    }

    /**
     * Builds the form body for every JSON request: the JSON text under jsonData, its derived key
     * and fixed client fields. ver, plat, appid and funver are literals that the multipart upload
     * maps below repeat by hand, so changing one here leaves the uploads unchanged. fromchannel
     * and appver are read from ApiUrls on each call, so they follow whatever ApiUrls holds at that
     * moment.
     */
    public static HashMap<String, String> buildRequestParams(String string) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("jsonData", string);
        params.put("ver", "3.3");
        params.put("plat", "android");
        // key is computed from the same string placed under jsonData, so both always describe one
        // text. A null string still signs, because string concatenation turns it into "null"
        // followed by the fixed suffix.
        params.put("key", signPayload(string));
        params.put("appid", "1");
        params.put("fromchannel", ApiUrls.channelId);
        params.put("appver", ApiUrls.appVersion);
        params.put("funver", "451");
        return params;
    }

    // 在参数中传入key
    private static String signPayload(String string) {
        // Applies HashUtil.hash twice: first to the payload with a fixed suffix appended, then to
        // that first result. Example: for payload "{}" the input is "{}" plus the suffix, and the
        // returned key is hash(hash(that text)).
        String key = HashUtil.hash(HashUtil.hash(string + "SIGN_SALT_PLACEHOLDER"));
        return key;
    }

    /**
     * Sends clothes_id and type_id to wearUrl; a null clothedId drops clothes_id.
     */
    public static ApiRequest fetchClothesType(Long clothedId, int typeId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("clothes_id", clothedId);
            obj.put("type_id", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.wearUrl, obj.toString());
    }

    /**
     * typeId is sent as is_anonymous and personId as person_id on wearForPersonUrl.
     */
    public static ApiRequest fetchClothesByPerson(Long clothedId, int typeId, Long personId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("clothes_id", clothedId);
            obj.put("person_id", personId);
            obj.put("is_anonymous", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.wearForPersonUrl, obj.toString());
    }

    /**
     * Paged list on myGiftUrl for one person and category; page is passed through unchanged, so
     * the caller decides where numbering starts.
     */
    public static ApiRequest fetchPersonCategory(int page, Long personId, int category) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("category", category);
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.myGiftUrl, obj.toString());
    }

    /**
     * The type argument travels under location on cityStrategyUrl.
     */
    public static ApiRequest fetchLocationInfo(String type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("location", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.cityStrategyUrl, obj.toString());
    }

    /**
     * The current password goes under password and the replacement under new_password; logged out,
     * no user_id or token is attached.
     */
    public static ApiRequest changePassword(String oldPassword, String newPassword) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("password", oldPassword);
            obj.put("new_password", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.newPasswordUrl, obj.toString());
    }

    /**
     * Agrees to a reply with coins, fcoins or both on dateAgreeUrl; each amount is added only when
     * non-null, so null leaves that currency out. A NaN or infinite Double makes put throw
     * JSONException, which is caught and leaves any later keys unset.
     */
    public static ApiRequest buyPrivileges(String replyId, long mDateId, Double coin,
                                           Double fcoin) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", mDateId);
            obj.put("reply_id", replyId);
            if (coin != null) {
                obj.put("buy_privileges_coin", coin);
            }
            if (fcoin != null) {
                obj.put("buy_privileges_fcoin", fcoin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateAgreeUrl, obj.toString());
    }

    /**
     * Carries only the session fields, to daySignLogUrl.
     */
    public static ApiRequest fetchOrderList() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.daySignLogUrl, obj.toString());
    }

    /**
     * Session fields only; when logged out the JSON sent to userStatusUrl is the empty object {}.
     */
    public static ApiRequest fetchHotDates() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.userStatusUrl, obj.toString());
    }

    /**
     * Copies the CreateDate fields into the create payload and adds the stored device location
     * under latitude and longitude, separate from the date's own address_latitude and
     * address_longitude. date must be non-null; a null object field simply drops its key.
     */
    public static ApiRequest publishDate(CreateDate date)

    {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("theme", date.content);
            obj.put("datetime", date.dateTime);
            obj.put("address", date.address);
            obj.put("address_longitude", date.longitude);
            obj.put("address_latitude", date.latitude);
            obj.put("date_type", date.timeType);
            obj.put("pay_type", date.createType);
            obj.put("by_car", date.status);
            obj.put("coin", date.coinCost);
            obj.put("phone_no", date.phone);
            obj.put("video_url", date.videoUrl);
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("district", MyApplication.getDistrict());
            obj.put("date_type_id", date.typeIndex);
            obj.put("video_img_url", date.videoImgUrl);
            obj.put("is_limit", date.isLimit);
            obj.put("img_url", date.coverFileName);

            // The coins a paid publish takes off its price (ChargeCreateDateActivity's discount).
            if (date.discountCoins > 0) {
                obj.put("buy_privileges_fcoin", date.discountCoins);
            }

            // A themeId of 0 is treated as unset and theme_id is omitted; any other value is sent.
            if (date.themeId != 0) {
                obj.put("theme_id", date.themeId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateCreateUrl, obj.toString());
    }

    /**
     * Sends the stored city alongside the caller's update type.
     */
    public static ApiRequest fetchPresentConfig(int updateTypes) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("city", MyApplication.getCity());
            obj.put("type", updateTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.presentConfigUrl, obj.toString());
    }

    /**
     * Paged goods listing by category. needTag is boxed, so null omits need_tag, while the
     * primitive sort, sex and page are sent on every call.
     */
    public static ApiRequest fetchCategoryList(long category, int sort, int sex, int page, Integer needTag) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("category", category);
            obj.put("sort", sort);
            obj.put("sex", sex);
            obj.put("page", page);
            obj.put("need_tag", needTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.mallGoodsUrl, obj.toString());
    }

    /**
     * Same fields and null rule as fetchCategoryList, keyed by brand_id and sent to brandGoodsUrl.
     */
    public static ApiRequest fetchBrandList(long brandId, int sort, int sex, int page, Integer needTag) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("brand_id", brandId);
            obj.put("sort", sort);
            obj.put("sex", sex);
            obj.put("page", page);
            obj.put("need_tag", needTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.brandGoodsUrl, obj.toString());
    }

    /**
     * Sends phone_num to phoneBillReceiveUrl.
     */
    public static ApiRequest checkPhoneNumber(String phoneNum) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("phone_num", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.phoneBillReceiveUrl, obj.toString());
    }

    /**
     * The int argument is sent as showpri on vipPriceConfigUrl.
     */
    public static ApiRequest fetchShowPrivilege(int userId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("showpri", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.vipPriceConfigUrl, obj.toString());
    }

    /**
     * The userId argument becomes dynamic_id, with the caller's type, on dynamicZanUrl.
     */
    public static ApiRequest fetchDynamicType(Long userId, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("type", type);
            obj.put("dynamic_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicZanUrl, obj.toString());
    }

    /**
     * Sends a single dynamic_id to dynamicImpeachUrl; null drops it.
     */
    public static ApiRequest fetchDynamicDetail(Long userId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("dynamic_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicImpeachUrl, obj.toString());
    }

    /**
     * Reports the stored longitude, latitude, province, city and district. Its catch takes any
     * Exception, not only JSONException, so a failure in a MyApplication getter is printed and the
     * partial object is still sent.
     */
    public static ApiRequest uploadLocation() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("district", MyApplication.getDistrict());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.uploadGeoUrl, obj.toString());
    }

    /**
     * Session fields only, to payWayUrl.
     */
    public static ApiRequest fetchAccountSettings() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.payWayUrl, obj.toString());
    }

    /**
     * Pages through a theme's entries in the stored city.
     */
    public static ApiRequest fetchThemeDatePage(long themeId, int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("city", MyApplication.getCity());
            obj.put("page", page);
            obj.put("theme_id", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.themeNodesUrl, obj.toString());
    }

    /**
     * Sends theme_id with the caller's type to themeTypeUrl.
     */
    public static ApiRequest fetchThemeType(long themeId, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("theme_id", themeId);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.themeTypeUrl, obj.toString());
    }

    /**
     * Sends date_id with the caller's type to dateTypeUrl.
     */
    public static ApiRequest fetchDateType(long dateId, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", dateId);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateTypeUrl, obj.toString());
    }

    public static ApiRequest bindEmail(String email) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            // The user id is sent again as userId outside the guard; logged out, getUserLongId
            // returns null so put drops userId too, leaving only email.
            obj.put("userId", MyApplication.getUserLongId());
            obj.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.emailSaveUrl, obj.toString());
    }

    /**
     * Sends the empty JSON object {} with no session fields; the form still carries a key computed
     * from "{}".
     */
    public static ApiRequest fetchPublicData() {
        JSONObject obj = new JSONObject();
        return createRequest(ApiUrls.INSTANCE.randomNameUrl, obj.toString());
    }

    /**
     * Sends feedback text as content; a null content drops the key.
     */
    public static ApiRequest submitFeedback(String content) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.feedbackUrl, obj.toString());
    }

    /**
     * No session guard: only login_name is sent to retrieveCheckCodeUrl.
     */
    public static ApiRequest checkLoginName(String loginName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("login_name", loginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.retrieveCheckCodeUrl, obj.toString());
    }

    /**
     * Like fetchPublicData, an empty {} body, here sent to nowTimeUrl.
     */
    public static ApiRequest fetchRecommendList() {
        JSONObject obj = new JSONObject();
        return createRequest(ApiUrls.INSTANCE.nowTimeUrl, obj.toString());
    }

    /**
     * Session fields only, to mallHomeUrl.
     */
    public static ApiRequest fetchMyProfile() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.mallHomeUrl, obj.toString());
    }

    /**
     * Session fields only, to myBlacklistUrl.
     */
    public static ApiRequest fetchAccountInfo() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.myBlacklistUrl, obj.toString());
    }

    /**
     * lastId is a String cursor sent as last_id; null omits it, leaving dynamic_id as the only
     * selector.
     */
    public static ApiRequest fetchDynamicComments(String lastId, long dynamicId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("last_id", lastId);
            obj.put("dynamic_id", dynamicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicCommentListUrl, obj.toString());
    }

    /**
     * The userId argument is sent as date_id with the condition filter.
     */
    public static ApiRequest fetchDateCondition(String userId, int condition) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("condition", condition);
            obj.put("date_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateCreateListUrl, obj.toString());
    }

    /**
     * Looks up a chat user by a string id on getRongUserInfoUrl; person_id is a String here,
     * unlike the numeric person_id most other methods send.
     */
    public static ApiRequest fetchPersonDetail(String userName) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }

            // 客服账号使用固定id
            if(TextUtils.equals(userName,"KEFU149881665023342")){
                obj.put("person_id", "6666");
            }else{
                obj.put("person_id", userName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.getRongUserInfoUrl, obj.toString());
    }

    /**
     * Stored city plus session fields, to redPointUrl.
     */
    public static ApiRequest fetchCityConfig() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("city", MyApplication.getCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.redPointUrl, obj.toString());
    }

    /**
     * Session fields only, to refreshMoneyUrl2.
     */
    public static ApiRequest fetchWalletInfo() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.refreshMoneyUrl2, obj.toString());
    }

    /**
     * No login needed: sends the caller's phone type and the stored channel.
     */
    public static ApiRequest fetchAppVersion(String phoneType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone_type", phoneType);
            obj.put("channel", MyApplication.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.versionUrl, obj.toString());
    }

    /**
     * Sends the stored country code to countryOptionsUrl; fetchCountryConfig sends the same body
     * to countryConfigUrl.
     */
    public static ApiRequest fetchRechargeTags() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("country", MyApplication.getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.countryOptionsUrl, obj.toString());
    }

    /**
     * Identical body to fetchRechargeTags; only the endpoint differs.
     */
    public static ApiRequest fetchCountryConfig() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("country", MyApplication.getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.countryConfigUrl, obj.toString());
    }

    /**
     * Mixes a feed cursor and a link filter. dynamic_id is added only for a positive
     * dynamicLastId, so null, 0 or negative ids omit it. is_detail, last_id, linked_id and
     * linked_type are boxed and each vanishes when null. Example: (0L, 55L, null, null, null)
     * sends session, location and last_id 55 only.
     */
    public static ApiRequest fetchDynamicList(Long dynamicLastId, Long lastId, Boolean is_detail, Long linked_id, Integer linked_type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("is_detail", is_detail);
            if (dynamicLastId != null && dynamicLastId > 0) {
                obj.put("dynamic_id", dynamicLastId);
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("last_id", lastId);
            obj.put("linked_id", linked_id);
            obj.put("linked_type", linked_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicDetailUrl, obj.toString());
    }

    /**
     * Sends comment_id to dateZanUrl.
     */
    public static ApiRequest fetchCommentById(Long fenLeiDynamicCommentId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("comment_id", fenLeiDynamicCommentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateZanUrl, obj.toString());
    }

    /**
     * Sends comment_id to dynamicDeleteCommentUrl.
     */
    public static ApiRequest fetchCommentLike(Long commentId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("comment_id", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicDeleteCommentUrl, obj.toString());
    }

    /**
     * The type argument is the page number sent as page, and id becomes date_id.
     */
    public static ApiRequest fetchDatePages(long id, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("page", type);
            obj.put("date_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.replyListUrl, obj.toString());
    }

    /**
     * Posts a comment on a dynamic; achatId is sent as back_user_id and is omitted when null.
     */
    public static ApiRequest replyDynamic(Long id, String message, String achatId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("dynamic_id", id);
            obj.put("content", message);
            obj.put("back_user_id", achatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicCommentUrl, obj.toString());
    }

    /**
     * Uses camelCase keys instead of the snake_case used elsewhere, and repeats the user id as
     * userId outside the guard, which put drops when logged out.
     */
    public static ApiRequest submitPayInfo(int payType, int payTagId, int isSubscribe, int orderType, int payWay) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("userId", MyApplication.getUserLongId());
            obj.put("payType", payType);
            obj.put("payTagId", payTagId);
            obj.put("isSubscribe", isSubscribe);
            obj.put("orderType", orderType);
            obj.put("payWay", payWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.doOrderUrl, obj.toString());
    }

    /**
     * No session guard; isvip is 1 or 0 from MyApplication.isVipUser() at build time.
     */
    public static ApiRequest sendVipGift(final long username){
        JSONObject obj = new JSONObject();
        try {
            obj.put("received_user_id", username);
            obj.put("isvip", MyApplication.isVipUser() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.recommendGiftsUrl, obj.toString());
    }

    /**
     * Takes the city from the caller instead of MyApplication and sends no session fields.
     */
    public static ApiRequest fetchDateList(String city,int dateTypeId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("city",city);
            obj.put("date_type_id",dateTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.cityDateListUrl, obj.toString());
    }

    /**
     * Multipart upload of one file under the part name myFile. It bypasses buildRequestParams, so
     * no jsonData or key is sent and the client fields are listed by hand. FileNotFoundException
     * from addFile propagates to the caller, and user_id and token are put without a login check,
     * so they may hold null.
     */
    public static ApiRequest uploadPicture(File file) throws FileNotFoundException {
        ApiRequest request = new ApiRequest(ApiUrls.INSTANCE.uploadPictureUrl);
        FileBody fileBody = new FileBody();
        fileBody.addFile("myFile", file);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.getUserLongId());
        map.put("token", MyApplication.getUserIdentifier());
        map.put("myFile", fileBody);
        // outputQuality is fixed at 1 here; uploadImage adds it only for a positive quality.
        map.put("outputQuality", 1);
        map.put("ver", "3.3");
        map.put("plat", "android");
        map.put("appid", "1");
        map.put("fromchannel", ApiUrls.channelId);
        map.put("appver", ApiUrls.appVersion);
        map.put("funver", "451");
        request.setFileParams(map);
        request.setResponseClass(stringParserClass);
        return request;
    }

    /**
     * Sends mobile to fcoinToPhoneBillUrl.
     */
    public static ApiRequest bindMobile(String mobile) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.fcoinToPhoneBillUrl, obj.toString());
    }

    /**
     * Key names differ from parameter names: signatureData goes as resultCode, skuDetails as
     * orderId, parameters as orderJson and receipt as signature, so callers must pass values in
     * that order.
     */
    public static ApiRequest verifyGooglePay(String signatureData, String skuDetails, String parameters, String receipt) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("resultCode", signatureData);
            obj.put("orderId", skuDetails);
            obj.put("orderJson", parameters);
            obj.put("signature", receipt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.googlePayCallbackUrl, obj.toString());
    }

    /**
     * coin and fcoin are primitive doubles and always sent. A NaN or infinite value makes put
     * throw; the caught JSONException then leaves fcoin unset when coin was the one that failed.
     */
    public static ApiRequest updateDateCoin(int type, long id, double skuDetails, double parameters) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("op_type", type);
            obj.put("date_id", id);
            obj.put("coin", skuDetails);
            obj.put("fcoin", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.buyPrivilegeForOneUrl, obj.toString());
    }

    /**
     * cashPrice is sent as cashcoupon_id and type as receive_status.
     */
    public static ApiRequest receiveCashCoupon(int cashPrice, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("cashcoupon_id", cashPrice);
            obj.put("receive_status", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.receiveCashCouponUrl, obj.toString());
    }

    /**
     * Top-up order on rechargeYbUrl, always marked isClientPay 1 with a fixed return_url. Only
     * wayToPay 4 reads payInfo: youyuanPayType 3 casts it to BankCard, 4 casts it to RechangeCard,
     * and any other type sends youyuan_paytype alone. For other pay ways payInfo is ignored and
     * may be null.
     */
    public static ApiRequest createPayOrder(long payTagId,
                                            int wayToPay, Object payInfo, int youyuanPayType) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("isClientPay", 1);
            obj.put("pay_tag_id", payTagId);
            obj.put("way_to_pay", wayToPay);
            obj.put("return_url", "https://payh5.android");
            if (wayToPay == 4) {// 悠远支付
                obj.put("youyuan_paytype", youyuanPayType);
                if (youyuanPayType == 3) {// 银行
                    // The cast is checked only at runtime; a payInfo of another class throws
                    // ClassCastException, which the JSONException handler does not catch.
                    BankCard bankInfo = (BankCard) payInfo;
                    obj.put("card_no", bankInfo.getHolderName());
                    obj.put("id_card", bankInfo.getCardNumber());
                    obj.put("kh_name", bankInfo.getBankCode());
                    obj.put("mobile", bankInfo.getBankName());
                } else if (youyuanPayType == 4) {// 电信充值卡
                    // Likewise, youyuanPayType 4 requires a RechangeCard; another class throws
                    // ClassCastException to the caller.
                    RechangeCard cardInfo = (RechangeCard) payInfo;
                    obj.put("serial_number", cardInfo.getCardNumber());
                    obj.put("card_password", cardInfo.getPassword());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.rechargeYbUrl, obj.toString());
    }

    /**
     * Same body and branch rules as createPayOrder, sent to rechargeUrl instead.
     */
    public static ApiRequest payVip(long payTagId,
                                                 int wayToPay, Object payInfo, int youyuanPayType) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("isClientPay", 1);
            obj.put("pay_tag_id", payTagId);
            obj.put("way_to_pay", wayToPay);
            obj.put("return_url", "https://payh5.android");
            if (wayToPay == 4) {// 悠远支付
                obj.put("youyuan_paytype", youyuanPayType);
                if (youyuanPayType == 3) {// 银行
                    BankCard bankInfo = (BankCard) payInfo;
                    obj.put("card_no", bankInfo.getHolderName());
                    obj.put("id_card", bankInfo.getCardNumber());
                    obj.put("kh_name", bankInfo.getBankCode());
                    obj.put("mobile", bankInfo.getBankName());
                } else if (youyuanPayType == 4) {// 电信充值卡
                    RechangeCard cardInfo = (RechangeCard) payInfo;
                    obj.put("serial_number", cardInfo.getCardNumber());
                    obj.put("card_password", cardInfo.getPassword());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.rechargeUrl, obj.toString());
    }

    /**
     * Adds phone_num and user_cashcoupon_id to the createPayOrder body and posts to
     * rechargeWithCouponUrl; a null cashCouponId or phoneNum drops its key.
     */
    public static ApiRequest payCashCoupon(long payTagId, Long cashCouponId, int wayToPay, Object payInfo,
                                                  int youyuanPayType, String phoneNum) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("isClientPay", 1);
            obj.put("pay_tag_id", payTagId);
            obj.put("phone_num", phoneNum);
            obj.put("way_to_pay", wayToPay);
            obj.put("user_cashcoupon_id", cashCouponId);
            obj.put("return_url", "https://payh5.android");
            if (wayToPay == 4) {// 悠远支付
                obj.put("youyuan_paytype", youyuanPayType);
                if (youyuanPayType == 3) {// 银行
                    BankCard bankInfo = (BankCard) payInfo;
                    obj.put("card_no", bankInfo.getHolderName());
                    obj.put("id_card", bankInfo.getCardNumber());
                    obj.put("kh_name", bankInfo.getBankCode());
                    obj.put("mobile", bankInfo.getBankName());
                } else if (youyuanPayType == 4) {// 电信充值卡
                    RechangeCard cardInfo = (RechangeCard) payInfo;
                    obj.put("serial_number", cardInfo.getCardNumber());
                    obj.put("card_password", cardInfo.getPassword());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.rechargeWithCouponUrl, obj.toString());
    }

    /**
     * Stamp purchase on stampPayUrl; targetId is added only when non-empty, and no isClientPay
     * flag is set, unlike the other pay methods.
     */
    public static ApiRequest payStamp(String targetId, long stampId, int wayToPay, Object payInfo,
                                              int youyuanPayType) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            if (!TextUtils.isEmpty(targetId)) {
                obj.put("targetId", targetId);
            }
            obj.put("stamp_id", stampId);
            obj.put("way_to_pay", wayToPay);
            obj.put("return_url", "https://payh5.android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.stampPayUrl, obj.toString());
    }

    /**
     * Same fields and null rule as fetchCategoryList, keyed by special_id and sent to
     * searchSpecialGoodsUrl.
     */
    public static ApiRequest fetchSpecialList(long specialId, int sort, int sex, int page,
                                              Integer needTag) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("special_id", specialId);
            obj.put("sort", sort);
            obj.put("sex", sex);
            obj.put("page", page);
            obj.put("need_tag", needTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.searchSpecialGoodsUrl, obj.toString());
    }

    /**
     * Multipart log upload under the part name logFile, with no outputQuality. A missing file
     * surfaces to the caller as FileNotFoundException.
     */
    public static ApiRequest uploadLogFile(File file)
            throws FileNotFoundException {
        ApiRequest request = new ApiRequest(ApiUrls.INSTANCE.uploadLogUrl);
        FileBody fileBody = new FileBody();
        fileBody.addFile("logFile", file);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.getUserLongId());
        map.put("token", MyApplication.getUserIdentifier());
        map.put("logFile", fileBody);
        map.put("ver", "3.3");
        map.put("plat", "android");
        map.put("appid", "1");
        map.put("fromchannel", ApiUrls.channelId);
        map.put("appver", ApiUrls.appVersion);
        map.put("funver", "451");
        request.setFileParams(map);
        request.setResponseClass(stringParserClass);
        return request;
    }

    /**
     * Session fields only, to phoneBillStatusUrl.
     */
    public static ApiRequest fetchNotices() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.phoneBillStatusUrl, obj.toString());
    }

    /**
     * Pages the home feed at the stored coordinates, province, city and district.
     */
    public static ApiRequest fetchMapPage(int page, final int typeId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("district", MyApplication.getDistrict());
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.homeDynamicUrl, obj.toString());
    }

    /**
     * autoAction travels as parttime_agora_channel and strategyK as present_id.
     */
    public static ApiRequest sendVirtualGift(long virtualId, String autoAction, int strategyK) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("virtual_id", virtualId);
            obj.put("parttime_agora_channel", autoAction);
            obj.put("present_id", strategyK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.presentSendUrl, obj.toString());
    }

    /**
     * type 0 on blackControlUrl, the counterpart of fetchOfferInfo's type 1 for the same
     * person_id.
     */
    public static ApiRequest fetchPersonStatus(long personId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.blackControlUrl, obj.toString());
    }

    /**
     * Sends an attribution network name to adjustCallBackUrl; null drops networkName.
     */
    public static ApiRequest reportNetworkName(String networkName) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("networkName", networkName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.adjustCallBackUrl, obj.toString());
    }

    /**
     * talkContent is sent as reply_id and personId as date_id on replyListShieldUrl.
     */
    public static ApiRequest replyToDate(String talkContent, long personId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", personId);
            obj.put("reply_id", talkContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.replyListShieldUrl, obj.toString());
    }

    /**
     * position is a String sent as dynamic_id, followed by the person and the stored location.
     */
    public static ApiRequest fetchDynamicNear(String position, Long personId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("dynamic_id", position);
            obj.put("person_id", personId);
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicMyselfUrl, obj.toString());
    }

    /**
     * page is a String here, and the boolean marker is sent as all_mark.
     */
    public static ApiRequest fetchPersonList(String page, Long personId, boolean marker) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("page", page);
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("person_id", personId);
            obj.put("all_mark", marker);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.myUnderwayDateUrl, obj.toString());
    }

    /**
     * sort is sent as page and sex as category on personCategoryPageUrl.
     */
    public static ApiRequest fetchPersonByCategory(int sort, Long personId, int sex) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("category", sex);
            obj.put("page", sort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.personCategoryPageUrl, obj.toString());
    }

    /**
     * Sends two string ids with an integer type to replyDetailUrl.
     */
    public static ApiRequest fetchReplyDetail(String dateId, String replyId, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("type", type);
            obj.put("date_id", replyId);
            obj.put("reply_id", dateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.replyDetailUrl, obj.toString());
    }

    /**
     * Session fields only, to shareContentUrl.
     */
    public static ApiRequest fetchUserLabels() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.shareContentUrl, obj.toString());
    }

    /**
     * Sends agora_id from the stored config in place of user_id. The login check guards it, and
     * agora_id is left out while userDataConfig is not yet loaded.
     */
    public static ApiRequest fetchAgoraChannel() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                if (MyApplication.userDataConfig != null) {
                    obj.put("agora_id", MyApplication.userDataConfig.getAgoraId());
                }
                // token is still added when the config is missing, so the request can then carry a
                // token with no user key at all.
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.agoraRtmTokenUrl, obj.toString());
    }

    /**
     * Session fields only, to marketExtraPayUrl.
     */
    public static ApiRequest fetchAuthState() {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.marketExtraPayUrl, obj.toString());
    }

    /**
     * Avatar upload with userId and token taken from the arguments; the username argument is sent
     * as token. It catches FileNotFoundException itself: when addFile throws, setFileParams and
     * setResponseClass are skipped and a request holding only its URL is returned.
     */
    public static ApiRequest uploadAvatar(File file, long userId, String username) {
        ApiRequest request = new ApiRequest(ApiUrls.INSTANCE.uploadHeadPortraitUrl);
        FileBody fileBody = new FileBody();
        try {
            fileBody.addFile("myFile", file);
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("token", username);
            map.put("myFile", fileBody);
            map.put("outputQuality", 1);
            map.put("ver", "3.3");
            map.put("plat", "android");
            map.put("appid", "1");
            map.put("fromchannel", ApiUrls.channelId);
            map.put("appver", ApiUrls.appVersion);
            map.put("funver", "451");
            request.setFileParams(map);
            request.setResponseClass(stringParserClass);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Sends page to topicListUrl.
     */
    public static ApiRequest fetchFollowList(int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.topicListUrl, obj.toString());
    }

    /**
     * Sends dynamic_id with the sync state to deleteDynamicUrl.
     */
    public static ApiRequest fetchDynamicSync(Long dynamicId, int state) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("dynamic_id", dynamicId);//动态的id
            obj.put("sync", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.deleteDynamicUrl, obj.toString());
    }

    // 上传图片
    public static ApiRequest uploadImage(File file, int type,
                                         Double rotate, String majianOrientation, ProgressListener uploadCallback, int quality,
                                         double imgWidth,
                                         double imgHeight)
            throws FileNotFoundException {

        // Image upload with an upload listener, parsed by FileParser. FileNotFoundException from
        // addFile propagates. user_id and token are put without a login check, and rotate and
        // majianOrientation are placed in the map even when null.
        ApiRequest request = new ApiRequest(ApiUrls.INSTANCE.dynamicPovUrl);
        FileBody fileBody = new FileBody();
        fileBody.addFile("myFile", file);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.getUserLongId());
        map.put("token", MyApplication.getUserIdentifier());
        map.put("myFile", fileBody);
        map.put("type", type);
        map.put("rotate", rotate);
        map.put("cutposition", majianOrientation);//图片裁剪的方位类型
        // Any positive quality maps to the same outputQuality of 1, and zero or negative leaves it
        // out, so the quality number itself is never sent. Example: quality 80 sends outputQuality
        // 1.
        if (quality > 0) {
            map.put("outputQuality", 1);
        }
        // Both dimensions must be non-zero to be sent: width 1080 with height 0 sends neither, so
        // the pair never goes out half-filled.
        if (0.0 != imgWidth && 0.0 != imgHeight) {
            map.put("img_width", imgWidth);//图片的实际宽度
            map.put("img_height", imgHeight);
        }
        map.put("ver", "3.3");
        map.put("plat", "android");
        map.put("appid", "1");
        map.put("fromchannel", ApiUrls.channelId);
        map.put("appver", ApiUrls.appVersion);
        map.put("funver", "451");
        // Stored on the request before it is returned; null is accepted here without a check.
        request.uploadCallback = uploadCallback;
        request.setFileParams(map);
        request.setResponseClass(fileParserClass);
        return request;
    }

    //查询支付订单
    public static ApiRequest fetchPayOrderStatus(final String payType, final String outType) {
        // Both arguments are strings, sent as pay_type and out_trade_no to checkOrderStatUrl.
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("pay_type", payType);
            obj.put("out_trade_no", outType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.checkOrderStatUrl, obj.toString());
    }

    /**
     * Reports a client-side pay result to payResultUrl; useWap is sent as the JSON boolean usewap.
     */
    public static ApiRequest notifyPayResult(int wayToPay, String outTradeNo, String returnNo, String returnMsg,
                                             boolean useWap) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("way_to_pay", wayToPay);
            obj.put("out_trade_no", outTradeNo);
            obj.put("return_no", returnNo);
            obj.put("return_msg", returnMsg);
            obj.put("usewap", useWap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.payResultUrl, obj.toString());
    }

    /**
     * Sends date_id to reportAtUrl.
     */
    public static ApiRequest reportDate(Long longValue) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", longValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.reportAtUrl, obj.toString());
    }

    /**
     * Unlike uploadPicture, user_id and token are added only when logged in, and a missing file is
     * caught. Because addFile throws before myFile and the client fields are put, setFileParams
     * then runs with a map holding at most user_id and token.
     */
    public static ApiRequest uploadFileWithQuality(File file) {
        ApiRequest request = new ApiRequest(ApiUrls.INSTANCE.uploadImageUrl);
        FileBody fileBody = new FileBody();
        HashMap<String, Object> map = new HashMap<>();
        try {
            if (MyApplication.getUserLongId() != null) {
                map.put("user_id", MyApplication.getUserLongId());
                map.put("token", MyApplication.getUserIdentifier());
            }
            fileBody.addFile("myFile", file);
            map.put("myFile", fileBody);
            map.put("ver", "3.3");
            map.put("plat", "android");
            map.put("appid", "1");
            map.put("fromchannel", ApiUrls.channelId);
            map.put("appver", ApiUrls.appVersion);
            map.put("funver", "451");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        request.setFileParams(map);
        request.setResponseClass(stringParserClass);
        return request;
    }

    /**
     * smid is the last_id cursor, and the page argument is sent as sex.
     */
    public static ApiRequest fetchThemeFeed(long themeId, long smid, int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("theme_id", themeId);
            obj.put("last_id", smid);
            obj.put("sex", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.themeInterestListUrl, obj.toString());
    }

    /**
     * Publishes a dynamic with text, one main file path and optional multi-image metadata.
     * topicContent must be non-null because its size() is read without a check; imgFiles may be
     * null or empty.
     */
    public static ApiRequest publishTopic(String content, Integer type, String path, Integer syncType,
                                          List<String> topicContent, double imgWidth,
                                          double imgHeight, List<String> imgFileList,
                                          List<PublishImgFileBean> imgFiles) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("district", MyApplication.getDistrict());
            obj.put("content", content);
            obj.put("type", type); //话题的类型
            obj.put("file_name", path); //文件路径
            obj.put("sync", syncType);
            JSONArray arr = new JSONArray();
            // Copies the topic strings in order; an empty list sends topic_content as [].
            for (int i = 0; i < topicContent.size(); i++) {
                arr.put(topicContent.get(i));
            }
            obj.put("topic_content", arr);
            obj.put("img_width", imgWidth);
            obj.put("img_height", imgHeight);

            // Each PublishImgFileBean becomes one object of file_name, img_width and img_height in
            // list order, so index i of img_file_list matches index i of imgFiles; with no beans
            // the key is omitted.
            if(imgFiles!=null && !imgFiles.isEmpty()){
                JSONArray imgFilesArr = new JSONArray();
                for(int i=0;i<imgFiles.size();i++){
                    JSONObject imgFileObj = new JSONObject();
                    imgFileObj.put("file_name", imgFiles.get(i).getFileName());
                    imgFileObj.put("img_width", imgFiles.get(i).getImgWidth());
                    imgFileObj.put("img_height", imgFiles.get(i).getImgHeight());
                    imgFilesArr.put(imgFileObj);
                }
                obj.put("img_file_list", imgFilesArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dynamicPublishUrl, obj.toString());
    }

    /**
     * Sends reply_id with the caller's op code to dateConfirmUrl2.
     */
    public static ApiRequest replyOperation(String reply, int type) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("reply_id", reply);
            obj.put("op", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateConfirmUrl2, obj.toString());
    }



    /**
     * The sex argument is sent as page and last_id as topic_id, together with the stored location
     * and city.
     */
    public static ApiRequest fetchTopicList(String sex, Long last_id) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("topic_id", last_id);
            obj.put("page", sex);
            obj.put("city", MyApplication.getCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.topicDynamicUrl, obj.toString());
    }

    /**
     * latitude and longitude here come from the caller as strings, not from MyApplication; isFull
     * is sent as marker.
     */
    public static ApiRequest getDateDetail(long dateId, String latitude, String longitude,
                                                int size, boolean isFull) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("size", size);
            obj.put("date_id", dateId);//日期的id
            obj.put("marker", isFull);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateDetailUrl, obj.toString());
    }

    /**
     * Sends a date id and reply id to replyListTopUrl with the session fields.
     */
    public static ApiRequest fetchDateReplies(String dateId,long replyId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", replyId);
            obj.put("reply_id", dateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.replyListTopUrl, obj.toString());
    }

    /**
     * Sends anchorId as rbtuser_id to refusedVideoSayHelloUrl.
     */
    public static ApiRequest fetchRbtUserInfo(String anchorId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("rbtuser_id", anchorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.refusedVideoSayHelloUrl, obj.toString());
    }

    /**
     * Sends both city and query_city, read from two separate MyApplication getters, with the time
     * mark, sex and time filters.
     */
    public static ApiRequest fetchNearbyUsers(long timeMark, int sex, int time) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("time_mark", timeMark);
            obj.put("sex", sex);
            obj.put("time", time);
            obj.put("city", MyApplication.getCity());
            obj.put("query_city", MyApplication.getQueryCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateListUrl, obj.toString());
    }

    /**
     * keyword goes as key_word; a null lastId or keyword drops its key.
     */
    public static ApiRequest searchUsers(Long lastId, int sex, int time, String keyword) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("last_id", lastId);
            obj.put("sex", sex);
            obj.put("time", time);
            obj.put("key_word", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.searchDateUrl, obj.toString());
    }

    /**
     * Both lists must be non-null; either may be empty, which sends []. Ids keep their list order.
     */
    public static ApiRequest publishVideoPic(List<String> videoIds, List<String> picIds) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            JSONArray videoArr = new JSONArray();
            for (int i = 0; i < videoIds.size(); i++) {
                videoArr.put(videoIds.get(i));
            }
            JSONArray picArr = new JSONArray();
            for (int i = 0; i < picIds.size(); i++) {
                picArr.put(picIds.get(i));
            }
            obj.put("video_id", videoArr);
            obj.put("pic_id", picArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.mediaUrl, obj.toString());
    }

    /**
     * Sends is_before_vip as a JSON boolean to vipInfoUrl.
     */
    public static ApiRequest fetchVipInfo(boolean isBeforeVip) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("is_before_vip", isBeforeVip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.vipInfoUrl, obj.toString());
    }

    /**
     * reply_id is added only for a non-zero replyId, so 0L leaves it out; every other field is a
     * primitive and always sent.
     */
    public static ApiRequest buyGoods(long goodsId, int payType, int isAnonymous, long personId, int op,
                                      long replyId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("op", op);
            obj.put("goods_id", goodsId);
            obj.put("pay_type", payType);
            obj.put("person_id", personId);
            obj.put("is_anonymous", isAnonymous);
            if (replyId != 0L) {
                obj.put("reply_id", replyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.goodsBuyUrl, obj.toString());
    }

    /**
     * follow_status 0 here and 1 in unfollowPerson select the two list kinds on the same
     * endpoint. sex and lesslevel are sent only when a goods filter is given.
     */
    public static ApiRequest followPerson(Long personId, String page, Goods goods) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("follow_status", 0);
            obj.put("page", page);
            if (goods != null) {
                obj.put("sex", goods.getSex());
                obj.put("lesslevel", goods.getLessLevel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.followListUrl, obj.toString());
    }

    /**
     * Same as followPerson with follow_status 1 and no goods filter.
     */
    public static ApiRequest unfollowPerson(Long personId, String page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("follow_status", 1);
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.followListUrl, obj.toString());
    }

    /**
     * Sends score, person_id and date_id to dateScoreUrl; null ids drop their keys.
     */
    public static ApiRequest scoreDate(int score, Long personId, Long dateId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("score", score);
            obj.put("person_id", personId);
            obj.put("date_id", dateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateScoreUrl, obj.toString());
    }

    /**
     * Filters are boxed: each null among sex, time, money and dateTypeId drops its key. province
     * and the coordinates come from MyApplication, while city, district and query_city come from
     * the caller.
     */
    public static ApiRequest searchDates(String page, Integer sex, Integer time, Integer money,
                                                 Integer dateTypeId, String queryCity, String city, String district) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("page", page);
            obj.put("query_city", queryCity);
            obj.put("province", MyApplication.getProvince());
            obj.put("city", city);
            obj.put("district", district);
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("sex", sex);
            obj.put("time", time);
            obj.put("money", money);
            obj.put("date_type_id", dateTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateFilterUrl, obj.toString());
    }

    /**
     * Uses getQueryCity under the key city, not getCity.
     */
    public static ApiRequest fetchCityPage(int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("city", MyApplication.getQueryCity());
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.cityThemeListUrl, obj.toString());
    }

    public static ApiRequest searchThemes(String themeId, int sex, int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("province", MyApplication.getProvince());
            obj.put("city", MyApplication.getCity());
            obj.put("district", MyApplication.getDistrict());
            obj.put("longitude", MyApplication.getLongitude());
            obj.put("latitude", MyApplication.getLatitude());
            obj.put("sex", sex);
            obj.put("page", page);
            // themeId is parsed with Integer.parseInt; a non-numeric or out-of-int-range value
            // throws NumberFormatException, which the JSONException handler does not catch.
            // Example: "42" sends theme_id 42.
            obj.put("theme_id", Integer.parseInt(themeId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.themeUserListUrl, obj.toString());
    }

    /**
     * Sends the new datetime, the is_limit flag and date_id to dateUpdateUrl.
     */
    public static ApiRequest updateDateTime(String datetime, int isLimit, long dateId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("datetime", datetime);
            obj.put("is_limit", isLimit);
            obj.put("date_id", dateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateUpdateUrl, obj.toString());
    }

    /**
     * Sends the invitation text to subInvitationUrl.
     */
    public static ApiRequest submitInvitation(String invitation) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("invitation", invitation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.subInvitationUrl, obj.toString());
    }

    /**
     * statusCode is sent as talk_type and position as is_auto.
     */
    public static ApiRequest fetchTalkState(long talkId, int statusCode, int position) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", talkId);
            obj.put("talk_type", statusCode);
            obj.put("is_auto", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.talkUrl, obj.toString());
    }

    /**
     * Sends op_type 2 with phone_no to checkCodeUrl.
     */
    public static ApiRequest bindPhoneNumber(String mobile) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("op_type", 2);
            obj.put("phone_no", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.checkCodeUrl, obj.toString());
    }

    /**
     * Sends the id as person_id to delIdolUrl.
     */
    public static ApiRequest fetchPersonMedia(long clothedId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", clothedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.delIdolUrl, obj.toString());
    }

    /**
     * Adds a date comment; replyUserId is an int here, while replyToComment takes a long for the
     * same key.
     */
    public static ApiRequest addDateComment(long dateId, String content, int replyUserId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", dateId);
            obj.put("content", content);
            obj.put("reply_user_id", replyUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateCommentAddUrl, obj.toString());
    }

    /**
     * Same three fields as addDateComment, sent to dateCommentUrl2.
     */
    public static ApiRequest replyToComment(long dateId, long replyUserId, String content) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", dateId);
            obj.put("reply_user_id", replyUserId);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateCommentUrl2, obj.toString());
    }

    /**
     * Sends person_id and page to userInterestThemeListUrl.
     */
    public static ApiRequest fetchPersonPage(long personId, int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.userInterestThemeListUrl, obj.toString());
    }

    /**
     * Sends the code as redeem_code to useBsCodeUrl.
     */
    public static ApiRequest redeemVoucher(String key) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("redeem_code", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.useBsCodeUrl, obj.toString());
    }

    /**
     * Sends page under pic_page rather than page.
     */
    public static ApiRequest fetchPersonPictures(Long userId, int page) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", userId);
            obj.put("pic_page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.myPhotoAndVideoUrl, obj.toString());
    }

    /**
     * No session guard: only imei is sent to activateUrl.
     */
    public static ApiRequest bindImei(String imei) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.activateUrl, obj.toString());
    }

    /**
     * Sends agoraName as agora_person_account to agoraWakeUpUrl.
     */
    public static ApiRequest wakeUp(String agoraName) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("agora_person_account", agoraName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.agoraWakeUpUrl, obj.toString());
    }

    /**
     * Text, audio and gift parts are each optional; message, audio_url and audio_length are added
     * only when non-empty.
     */
    public static ApiRequest postDateReply(
            Long mDateId, String message, String mAudioUrl,
            String mAudioTimeSec, long goodsId, int isAnonymous) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", mDateId);
            if (!TextUtils.isEmpty(message)) {
                obj.put("message", message);
            }
            if (!TextUtils.isEmpty(mAudioUrl)) {
                obj.put("audio_url", mAudioUrl);
            }
            if (!TextUtils.isEmpty(mAudioTimeSec)) {
                obj.put("audio_length", mAudioTimeSec);
            }
            // Compares the decimal text of goodsId with "0", which matches goodsId != 0. Example:
            // goodsId 0 skips both gift keys; goodsId 17 sends gift_goodsid 17 and is_anonymous
            // together, so isAnonymous is ignored when there is no gift.
            if (!TextUtils.equals("" + goodsId, "0")) {
                obj.put("gift_goodsid", goodsId);
                obj.put("is_anonymous", isAnonymous);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateAddReplyUrl, obj.toString());
    }

    /**
     * userId is the comment cursor sent as comment_id; dir is boxed and dropped when null.
     */
    public static ApiRequest fetchCommentList(long dateId, Long userId, Integer dir, boolean marker) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("date_id", dateId);//日期的id
            obj.put("comment_id", userId);
            obj.put("dir", dir);
            obj.put("marker", marker);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.dateCommentUrl, obj.toString());
    }

    public static ApiRequest setFriendStatus(String mTargetId, int status, String sendMsg) {
        // When LiveHostManager accepts the id's prefix, String.replace removes every lowercase "a"
        // in the id, not only a leading one. Example: "a123" becomes "123".
        if(LiveHostManager.getInstance().isValidPrefix(mTargetId)){
            mTargetId = mTargetId.replace("a","");
        }
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }

            // 客服账号使用固定id
            if(TextUtils.equals(mTargetId,"KEFU149881665023342")){
                obj.put("user2_id", "8888");
            }else{
                obj.put("user2_id", mTargetId);
            }
            // -1 leaves status unset; any other value, including 0, is sent.
            if(status!=-1){
                obj.put("status", status);
            }
            // sendMsg is sent as the string isfreechat only when non-empty.
            if(!TextUtils.isEmpty(sendMsg)){
                obj.put("isfreechat", sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.contactUrl, obj.toString());
    }

    /**
     * Sends person_id to addIdolUrl.
     */
    public static ApiRequest fetchPersonProfile(long personId) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("person_id", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.addIdolUrl, obj.toString());
    }

    /**
     * Sends module and type to appNoticeUrl.
     */
    public static ApiRequest fetchModuleConfig(int module, int apiType) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("module", module);
            obj.put("type", apiType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.appNoticeUrl, obj.toString());
    }

    /**
     * Posts to fixPwdUrl with op_type 2 and a fixed escaped string literal as login_name. The type
     * argument is sent as phone_no, password as code and name as password.
     */
    public static ApiRequest loginFromLocal(String type, String password, String name) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("op_type", 2);
            obj.put("login_name", "\u4ece\u672c\u5730\u53bb\u53d6");
            obj.put("phone_no", type);
            obj.put("code", password);
            obj.put("password", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.fixPwdUrl, obj.toString());
    }

    /**
     * Wraps each goods id in its own object under clothed_id, keeping Vector order; an empty
     * Vector sends []. The for-each uses the Vector's fail-fast iterator, so changing the Vector
     * from another thread during the loop can throw ConcurrentModificationException.
     */
    public static ApiRequest recycleGoods(Vector<Goods> goods) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            JSONArray idList = new JSONArray();
            for (Goods good : goods) {
                JSONObject json = new JSONObject().put("clothed_id", good.getId());
                idList.put(json);
            }
            obj.put("recycle_id_list", idList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.marketRecycleUrl, obj.toString());
    }

    /**
     * Only op_type 2 carries call details. Traces: type 2 with state 4 sends agora_state,
     * agora_duration and is_auto; type 2 with state 1 sends agora_state and is_auto; type 2 with
     * state 3 sends agora_state only; any other type sends just op_type and agora_timestamp.
     * callCount supplies the duration and autoPosition the is_auto value.
     */
    public static ApiRequest reportAgoraState(int type, int state, long startTime, int callCount, int autoPosition) {
        JSONObject obj = new JSONObject();
        try {
            if (MyApplication.getUserLongId() != null) {
                obj.put("user_id", MyApplication.getUserLongId());
                obj.put("token", MyApplication.getUserIdentifier());
            }
            obj.put("op_type", type);
            if(type==2){
                obj.put("agora_state", state);
            }
            obj.put("agora_timestamp", startTime);
            if(type==2 && state==4){
                obj.put("agora_duration", callCount);
            }
            if(type==2 && (state==1 || state==4)){
                obj.put("is_auto", autoPosition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(ApiUrls.INSTANCE.agoraStateUrl, obj.toString());
    }
}
