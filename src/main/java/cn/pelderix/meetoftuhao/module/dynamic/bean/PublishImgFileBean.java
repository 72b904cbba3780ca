/*
 * Serializable record of one image in a publish request. It holds the local path and local image
 * URL, width and height, upload file name, image URL, reduced-image URL and sort order.
 * PublishStateBean keeps a list of these records and prints each one in its own toString.
 */
package cn.pelderix.meetoftuhao.module.dynamic.bean;

import java.io.Serializable;

public class PublishImgFileBean implements Serializable {

	/**
	 * Because the serialVersionUID is explicit, compatible changes to the class do not change the
	 * version that Java serialization checks.
	 */
	private static final long serialVersionUID = -5326026218814308475L;
	/** 本地图片地址 */
	private String localPath;

	/**
	 * This is a separate field from localPath. setLocalImgUrl and setLocalPath write different
	 * fields and do not touch each other.
	 */
	private String localImgUrl;

	/** 本地图片宽 */
	private double imgWidth;

	/** 本地图片高 */
	private double imgHeight;

	/** 上传文件名 */
	private String fileName;

	private String imgUrl;

	/** 图片缩小版地址 */
	private String imgSmallUrl;

	/** 排序 */
	private int sort;

	public String getLocalPath() {
		return localPath;
	}

	public void setImgWidth(double imgWidth) {
		this.imgWidth = imgWidth;
	}

	public double getImgHeight() {
		return imgHeight;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLocalImgUrl(String imgUrl) {
		this.localImgUrl = imgUrl;
	}

	public double getImgWidth() {
		return imgWidth;
	}

	public String getLocalImgUrl() {
		return localImgUrl;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * Produces comma-separated key=value pairs for every field except localPath and sort. Null
	 * strings print as "null" and sizes print as Java doubles, for example "imgWidth=0.0".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("localImgUrl=" + localImgUrl).
		  append(",imgWidth=" + imgWidth).
		  append(",imgHeight=" + imgHeight).
		  append(",fileName=" + fileName).
		  append(",imgUrl=" + imgUrl).
		  append(",imgSmallUrl=" + imgSmallUrl);
		return sb.toString();
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setImgSmallUrl(String imgSmallUrl) {
		this.imgSmallUrl = imgSmallUrl;
	}

	public String getImgSmallUrl() {
		return imgSmallUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setImgHeight(double imgHeight) {
		this.imgHeight = imgHeight;
	}

}
