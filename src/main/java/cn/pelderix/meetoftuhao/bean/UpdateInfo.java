/*
 * Carries app update info: the version, download url, change text and a must-update flag. Each
 * value has two setter names that write the same field: setUrl and setAppUrl, setContent and
 * setDescription, setNeedUpdate and setIsMust. The getter pairs getVersion and getVersionCode, and
 * getNeedUpdate and isForceUpdate, also read shared fields, so either naming fills and reads the
 * same object.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 版本更新信息 Bean
 */
public class UpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String version;// 更新版本号
	private String url;// 下载地址
	private String content;// 更新内容
	/**
	 * Starts as false, but the setters accept null, so getNeedUpdate and isForceUpdate can return
	 * null, which throws NullPointerException if a caller unboxes it.
	 */
	private Boolean needUpdate = false;//是否需要更新

	public void setNeedUpdate(Boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public Boolean getNeedUpdate() {
		 return needUpdate;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public void setAppUrl(String url) {
		this.url = url;
	}

	public void setDescription(String content) {
		this.content = content;
	}

	public void setIsMust(Boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getDescription() {
		return content;
	}

	public String getVersionCode() {
		return version;
	}

	public Boolean isForceUpdate() {
		return needUpdate;
	}
}
