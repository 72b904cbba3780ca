/*
 * Carries one video dating session record: live and room ids, anchor and spectator profile fields,
 * the online count, a status, a default silver charge and a timer value. It is filled either from
 * a JSON object through fillFromJson or from a Parcel through the protected constructor, which
 * CREATOR reaches through VideoDatingDataCreator. writeToParcel and that constructor form a pair
 * that must agree field by field.
 */
package com.cysaro.plugin.body.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDatingData implements Parcelable {

	private int liveId;// 直播ID
	private int defaultSilvers;// 默认扣费银币
	private long broadcastRoomId = 0;// 后台直播间ID
	private String broadcastRoomName = "";// 后台直播间名称
	private String anchorId = "";// 主播ID
	private String spectatorId = "";// 观众ID
	private String anchorNickname = "";// 主播昵称
	private String anchorAvatar = "";
	private String anchorMiniAvatar = "";
	private int anchorSex = 0;// 主播性别
	private int lookers = 0;// 在线人数
	private int anchorStatus = 0;// 主播状态
	private String spectatorNickname = "";// 观众昵称
	private String spectatorAvatar = "";
	private String spectatorMiniAvatar = "";
	private int spectatorSex = -1;// 观众性别
	private int secondTime = 0;// 计时

	/**
	 * Every read uses an opt method, so a missing key sets 0, 0L or an empty string and overwrites
	 * the field initializer. For example, spectatorSex starts at -1 but becomes 0 when the JSON
	 * lacks that key.
	 */
	private void fillFromJson(JSONObject jsonObject) throws JSONException {
		broadcastRoomId = jsonObject.optLong("broadcastRoomId");
		anchorId = jsonObject.optString("anchorId");
		liveId = jsonObject.optInt("liveId");
		defaultSilvers = jsonObject.optInt("defaultSilvers");
		spectatorId = jsonObject.optString("spectatorId");
		broadcastRoomName = jsonObject.optString("broadcastRoomName");
		anchorNickname = jsonObject.optString("anchorNickname");
		anchorAvatar = jsonObject.optString("anchorAvatar");
		anchorMiniAvatar = jsonObject.optString("anchorMiniAvatar");
		anchorSex = jsonObject.optInt("anchorSex");
		lookers = jsonObject.optInt("lookers");
		anchorStatus = jsonObject.optInt("anchorStatus");
		spectatorNickname = jsonObject.optString("spectatorNickname");
		spectatorAvatar = jsonObject.optString("spectatorAvatar");
		spectatorMiniAvatar = jsonObject.optString("spectatorMiniAvatar");
		spectatorSex = jsonObject.optInt("spectatorSex");
		secondTime = jsonObject.optInt("secondTime");
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	// Must stay in the same order as the Parcel constructor reads
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(liveId);
		dest.writeInt(defaultSilvers);
		dest.writeLong(broadcastRoomId);
		dest.writeString(broadcastRoomName);
		dest.writeString(anchorId);
		dest.writeString(spectatorId);
		dest.writeString(anchorNickname);
		dest.writeString(anchorAvatar);
		dest.writeString(anchorMiniAvatar);
		dest.writeInt(anchorSex);
		dest.writeInt(lookers);
		dest.writeInt(anchorStatus);
		dest.writeString(spectatorNickname);
		dest.writeString(spectatorAvatar);
		dest.writeString(spectatorMiniAvatar);
		dest.writeInt(spectatorSex);
		dest.writeInt(secondTime);
	}

	/**
	 * Android finds this static field by name when rebuilding instances from a Parcel, so it must
	 * stay public static final and keep the name CREATOR.
	 */
	public static final Creator<VideoDatingData> CREATOR = new VideoDatingDataCreator();

	/**
	 * Reads all seventeen fields with the types they were written with: ints, one long and
	 * strings. A mismatch in type or position shifts every later read and silently gives wrong
	 * values.
	 */
	protected VideoDatingData(Parcel in) {
		liveId = in.readInt();
		defaultSilvers = in.readInt();
		broadcastRoomId = in.readLong();
		broadcastRoomName = in.readString();
		anchorId = in.readString();
		spectatorId = in.readString();
		anchorNickname = in.readString();
		anchorAvatar = in.readString();
		anchorMiniAvatar = in.readString();
		anchorSex = in.readInt();
		lookers = in.readInt();
		anchorStatus = in.readInt();
		spectatorNickname = in.readString();
		spectatorAvatar = in.readString();
		spectatorMiniAvatar = in.readString();
		spectatorSex = in.readInt();
		secondTime = in.readInt();
	}

	/**
	 * Field initializers run first, and then fillFromJson overwrites all seventeen fields.
	 */
	public VideoDatingData(JSONObject jsonObject) throws JSONException {
		fillFromJson(jsonObject);
	}

	/**
	 * Leaves every field at its initializer: empty strings, zeros, and -1 for spectatorSex.
	 */
	public VideoDatingData() {
	}

}
