/*
 * A Serializable video entry with id, url, cover, duration, size and a selection flag, plus fields
 * tied to a dynamic. Alias names share fields: setUrl and setVideoUrl with getUrl and getVideoUrl;
 * setCover and setImgUrl with getCover, getThumbnail and getCoverUrl; setVideoId and setId with
 * getVideoId and getId; setChecked and setSelected with getChecked, isChecked and isSelected.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 视频 Bean
 */
public class Video  implements Serializable{
	
	private static final long serialVersionUID = 7959547530787428627L;
	private Long videoId;//视频
	private String url;
	private String cover;
	private Long duration;//时长
	private int size;
	/**
	 * Starts as false, but setChecked accepts null, so getChecked can return null while isSelected
	 * and isChecked treat null as false.
	 */
	private Boolean checked = false;//是否选择
	public void setUrl(String url) {
		this.url = url;
	}
	public Long getVideoId() {
		return videoId;
	}
	public String getUrl() {
		return url;
	}
	public Boolean getChecked() {
		return checked;
	}
	public int getSize() {
		return size;
	}
	public String getCover() {
		return cover;
	}
	public Long getDuration() {
		return duration;
	}
	public void setVideoId(Long videoId) {
		this.videoId = videoId;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
	public void setSize(int size) {
		this.size = size;
	}

	private Long dynamicId;
	private int videoAudit;
	private int type;//1 视频
	private String dateText;
	private String address;
	private boolean showing;//展开

	public void setImgUrl(String cover) {
		this.cover = cover;
	}

	public void setVideoUrl(String url) {
		this.url = url;
	}

	public void setDynamicId(Long dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setVideoAudit(int videoAudit) {
		this.videoAudit = videoAudit;
	}

	public String getVideoUrl() {
		return url;
	}

	public String getThumbnail() {
		return cover;
	}

	public String getCoverUrl() {
		return cover;
	}

	public boolean isSelected() {
		// Null-safe: null and false both give false, and only true gives true.
		return checked != null && checked;
	}

	public boolean isChecked() {
		return checked != null && checked;
	}

	public void setSelected(boolean selected) {
		// Autoboxes the primitive, so this path never stores null.
		this.checked = selected;
	}

	public Long getId() {
		return videoId;
	}

	public void setId(Long id) {
		this.videoId = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}
}
