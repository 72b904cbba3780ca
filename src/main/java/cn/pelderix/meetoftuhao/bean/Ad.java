/*
 * Holds one advertisement entry: an image link, an int type, three tag values, a VIP display flag
 * and the advertised app's name and description, with accessors and a toString for logging.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class Ad implements Serializable {
    private static final long serialVersionUID = 2280365764172054983L;
    private Long afterDateId;
    private String imgUrl;//图片链接
    private int type;
    private String tag;
    private String tag2;
    /**
     * Unlike tag and tag2, tag3 is an int, so it reads 0 when never set rather than null.
     */
    private int tag3;
    private int isVipShow;//vip广告是否显示
    private String appName;//应用名字
    private String appDescription;//应用描述


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public int getTag3() {
        return tag3;
    }

    public int getIsVipShow() {
        return isVipShow;
    }

    public void setIsVipShow(int isVipShow) {
        this.isVipShow = isVipShow;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds the text field by field; afterDateId and any null strings print as null, and unset
     * int fields print 0, with tag3 quoted like the strings even though it is a number.
     */
    @Override
    public String toString() {
        return "Ad{" +
                "afterDateId=" + afterDateId +
                ", img_url='" + imgUrl + '\'' +
                ", type=" + type +
                ", tag='" + tag + '\'' +
                ", tag2='" + tag2 + '\'' +
                ", tag3='" + tag3 + '\'' +
                ", isVipShow=" + isVipShow +
                ", appName='" + appName + '\'' +
                ", appDescription='" + appDescription + '\'' +
                '}';
    }

    public void setTag3(int tag3) {
        this.tag3 = tag3;
    }
}
