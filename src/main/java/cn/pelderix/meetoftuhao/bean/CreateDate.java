/*
 * Public fields with no checks, Serializable so one object can carry the whole form.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 发起约会填写的内容
 */
public class CreateDate implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public String content;
    public String typeName;
    public int typeIndex;
    public int createType;
    public int status;
    public int timeType;
    public String dateTime;
    public String address;
    public String longitude;
    public String latitude;
    public double coinCost;
    public double discountCoins;
    public String phone;
    public String videoUrl;
    public String videoImgUrl;
    public String imgName;
    public String fileName;
    public String coverFileName;
    public int isLimit;
    /**
     * 0 means no theme.
     */
    public long themeId;
}
