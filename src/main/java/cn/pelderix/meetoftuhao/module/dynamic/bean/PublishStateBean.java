/*
 * Serializable description of one dynamic to publish. It holds the text content, type, video
 * fields (local URL, cover, thumbnail, size, rotation, cut position), picture URLs and per-image
 * PublishImgFileBean entries, plus the upload URL, file name and progress. toString builds a
 * one-line summary that includes each image entry's own toString.
 */
package cn.pelderix.meetoftuhao.module.dynamic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布 动态内容
 */
public class PublishStateBean implements Serializable {
	/**
	 * Because the serialVersionUID is explicit, compatible changes to the class do not change the
	 * version that Java serialization checks.
	 */
	private static final long serialVersionUID = 7419228452229210970L;
	/**
	 * 动态类型
	 */
	private int type;

	/** 动态内容 */
	private String content;

	private String cutPosition;

	/**
	 * sync and rotate are boxed, so each stays null until set and toString prints "null" for it.
	 */
	private Integer sync;

	private Double rotate;

	/** 封面图片url */
	private String coverUrl;

	/** 视频缩略图url */
	private String videoThumbUrl;

	/** 本地视频URL */
	private String localVideoUrl;

	private String uploadUrl;

	/** 视频类型 */
	private int videoPicType;

	/** 发布图片内容 */
	private List<String> pictureUrls;

	/**
	 * Holds the details of each image. pictureUrls is a separate list of strings, and nothing in
	 * this class keeps the two lists in step.
	 */
	private List<PublishImgFileBean> imgFileList;

	/**
	 * progress is a plain int, so it is 0 until setProgress is called.
	 */
	private int progress;

	/** 视频宽 */
	private double videoWidth;

	/** 视频高 */
	private double videoHeight;

	/** 上传文件名 */
	private String fileName;

	public String getContent() {
		return content;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoPicType(int videoPicType) {
		this.videoPicType = videoPicType;
	}

	public String getCutPosition() {
		return cutPosition;
	}

	public void setVideoThumbUrl(String videoThumbUrl) {
		this.videoThumbUrl = videoThumbUrl;
	}

	public void setCoverUrl(String coverurl) {
		this.coverUrl = coverurl;
	}

	public void setLocalVideoUrl(String localvideourl) {
		this.localVideoUrl = localvideourl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public double getVideoWidth() {
		return videoWidth;
	}

	public String getLocalVideoUrl() {
		return localVideoUrl;
	}

	public Double getRotate() {
		return rotate;
	}

	public int getProgress() {
		return progress;
	}

	public Integer getSync() {
		return sync;
	}

	public List<String> getPictureUrls() {
		return pictureUrls;
	}

	public int getType() {
		return type;
	}

	public int getVideoPicType() {
		return videoPicType;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	/**
	 * Covers type, content, sync, videoPicType, localVideoUrl, rotate, cut position and file name,
	 * then the image entries. Cover, thumbnail, upload URL, picture URLs, progress and video size
	 * are left out.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("type=" + type);
		sb.append(",content=" + content);
		sb.append(",sync=" + sync);
		sb.append(",videoPicType=" + videoPicType);
		sb.append(",localVideoUrl=" + localVideoUrl);
		sb.append(",rotate=" + rotate);
		sb.append(",cutposition=" + cutPosition);
		sb.append(",fileName=" + fileName);
		// The image part is added only when imgFileList is non-null and non-empty. The count and
		// the first index run together with no separator: with 2 entries it reads
		// ",imgFileList={20,localImgUrl=…1,localImgUrl=…}".
		if (imgFileList != null && !imgFileList.isEmpty()) {
			sb.append(",imgFileList={" + imgFileList.size());
			for (int i = 0; i < imgFileList.size(); i++) {
				sb.append(i + "," + imgFileList.get(i).toString());
			}
			sb.append("}");
		}
		return sb.toString();
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up through
	 * getPictureUrls.
	 */
	public void setPictureUrls(List<String> pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	public String getFileName() {
		return fileName;
	}

	public List<PublishImgFileBean> getImgFileList() {
		return imgFileList;
	}

	public double getVideoHeight() {
		return videoHeight;
	}

	public String getVideoThumbUrl() {
		return videoThumbUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public void setSync(Integer sync) {
		this.sync = sync;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setCutPosition(String cutPosition) {
		this.cutPosition = cutPosition;
	}

	public void setRotate(Double rotate) {
		this.rotate = rotate;
	}

	/**
	 * Stores the caller's list itself, so getImgFileList returns that same list and toString
	 * reflects its current contents.
	 */
	public void setImgFileList(List<PublishImgFileBean> imgFileList) {
		this.imgFileList = imgFileList;
	}

}
