/*
 * Holds one profile and converts it both ways. setDataFromJson reads the server's keys with the
 * lenient opt getters, and getJsonObjectFromData writes the same keys back, so a saved copy
 * reloads into the same field values. The nested avatar, pictures and videos go through
 * ImageData's package-level converters. Parsing never leaves a field null.
 */
package com.cysaro.host.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A live user's profile as the live server gives it (the same keys are used to save it locally).
 */
public class UserInfoData {

    private String userId = "";
    private String liveId = "";
    private String rcId = "";
    private String nickName = "";
    private int sex;
    private int age;
    private long birth;
    private String sign = "";
    private int relationship;
    private int personality;
    private int height;
    private int weight;
    private String hobby = "";
    private String place = "";
    private String job = "";
    private String constellation = "";
    private int fansCount;
    private int newIsFollow;
    private ImageData avatar = new ImageData();
    private ArrayList<ImageData> pics = new ArrayList<>();
    private ArrayList<ImageData> videos = new ArrayList<>();

    /**
     * Every field is overwritten: a key missing from the input resets its field to "" or 0 rather
     * than keeping the old value. For example, {"id":"7","age":20} leaves nickName "" and pics
     * empty.
     */
    public void setDataFromJson(JSONObject json) throws JSONException {
        userId = json.optString("id");
        liveId = json.optString("live_id");
        // Several keys differ from the field names: "ry_id" fills rcId, "signature" fills sign,
        // "emotional_state" fills relationship, "temperament" fills personality, "places" fills
        // place and "is_follow" fills newIsFollow. Renaming a key on one side needs the same
        // change in getJsonObjectFromData.
        rcId = json.optString("ry_id");
        nickName = json.optString("nickname");
        sex = json.optInt("sex");
        age = json.optInt("age");
        birth = json.optLong("birthday");
        sign = json.optString("signature");
        relationship = json.optInt("emotional_state");
        personality = json.optInt("temperament");
        height = json.optInt("height");
        weight = json.optInt("weight");
        hobby = json.optString("hobby");
        place = json.optString("places");
        job = json.optString("job");
        constellation = json.optString("constellation");
        fansCount = json.optInt("fans_count");
        newIsFollow = json.optInt("is_follow");
        // A missing or non-object avatar yields an empty ImageData instead of null, because
        // fromJson accepts null.
        avatar = ImageData.fromJson(json.optJSONObject("avatar"));
        pics = readImages(json.optJSONArray("pics"));
        videos = readImages(json.optJSONArray("videos"));
    }

    /**
     * Writes exactly the keys that setDataFromJson reads. Ints and the birthday long are stored as
     * numbers, and images as nested objects and arrays.
     */
    public JSONObject getJsonObjectFromData() throws JSONException {
        return new JSONObject().put("id", userId).put("live_id", liveId).put("ry_id", rcId)
                .put("nickname", nickName).put("sex", sex).put("age", age).put("birthday", birth)
                .put("signature", sign).put("emotional_state", relationship)
                .put("temperament", personality).put("height", height).put("weight", weight)
                .put("hobby", hobby).put("places", place).put("job", job)
                .put("constellation", constellation).put("fans_count", fansCount)
                .put("is_follow", newIsFollow).put("avatar", avatar.toJson())
                .put("pics", writeImages(pics)).put("videos", writeImages(videos));
    }

    /**
     * Entries that are not objects become empty ImageData, because optJSONObject gives null for
     * them. The list therefore keeps the array's length and positions: [{"pic_id":3},"x"] gives
     * two items, the second with id 0 and empty urls.
     */
    private static ArrayList<ImageData> readImages(JSONArray array) {
        ArrayList<ImageData> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(ImageData.fromJson(array.optJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Keeps the list order, so positions survive a save and reload.
     */
    private static JSONArray writeImages(ArrayList<ImageData> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (ImageData data : list) {
            array.put(data.toJson());
        }
        return array;
    }

    /**
     * The ids, constellation, fans count, follow flag and image lists have no setter; those fields
     * are replaced only by setDataFromJson.
     */
    public String getUserId() {
        return userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRcId() {
        return rcId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getPersonality() {
        return personality;
    }

    public void setPersonality(int personality) {
        this.personality = personality;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getNewIsFollow() {
        return newIsFollow;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the field itself, not a copy, so adding or removing items changes this profile and
     * what the next save writes.
     */
    public ArrayList<ImageData> getPics() {
        return pics;
    }

    public ArrayList<ImageData> getVideos() {
        return videos;
    }
}
