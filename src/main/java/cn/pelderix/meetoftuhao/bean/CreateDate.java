package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 发起约会填写的内容
 */
public class CreateDate implements Serializable {
    private static final long serialVersionUID = 1L;
    public String theme;
    public String content;
    public String typeName;
    public int typeIndex;
    public int createType;
    public int status;
    public int timeType;
    public String datetime;
    public String dateTime;
    public String address;
    public String addressLongitude;
    public String addressLatitude;
    public String longitude;
    public String latitude;
    public int dateType;
    public int dateTypeId;
    public int payType;
    public int byCar;
    public double coin;
    public double coinCost;
    public double discountCoins;
    public String phone;
    public String phoneNo;
    public String videoUrl;
    public String videoImgUrl;
    public String imgUrl;
    public String imgName;
    public String fileName;
    public String coverFileName;
    public int isLimit;
    /**
     * -1 means no privilege price; publishDate leaves the key out then.
     */
    public double buyPrivilegesCoin = -1;
    public double buyPrivilegesFcoin = -1;
    /**
     * 0 means no theme.
     */
    public long themeId;
}
