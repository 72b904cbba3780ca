/*
 * Serializable record of one payment option's settings, filled through setters and read back
 * through getters. Several boolean getters read fields kept under other names: isPrimary returns
 * dokyPt, isChecked returns upiType and isEnabled returns netBankType. Every field keeps its Java
 * default, null or false, until its setter runs. No setter checks or converts its argument.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 支付方式配置
 */
public class PayWaysBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Read back only through isPrimary, so setDokyPt(true) makes isPrimary() return true.
     */
    private boolean dokyPt;
    private String icon;
    private String code;
    /**
     * Read back only through isChecked.
     */
    private boolean upiType;
    private String description;
    private String title;
    /**
     * Read back only through isEnabled.
     */
    private boolean netBankType;
    private String label;
    private String subtitle;
    private boolean googlePay;
    private boolean googleInApp;
    private String imageUrl;
    private String suffix;

    public void setName(String name) {
        this.name = name;
    }

    public void setDokyPt(boolean dokyPt) {
        this.dokyPt = dokyPt;
    }

    /**
     * Returns dokyPt exactly as the last setDokyPt call left it, and false before any call.
     */
    public boolean isPrimary() {
        return dokyPt;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setUpiType(boolean upiType) {
        this.upiType = upiType;
    }

    public boolean isChecked() {
        return upiType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setNetBankType(boolean netBankType) {
        this.netBankType = netBankType;
    }

    public boolean isEnabled() {
        return netBankType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setGooglePay(boolean googlePay) {
        this.googlePay = googlePay;
    }

    public void setGoogleInApp(boolean googleInApp) {
        this.googleInApp = googleInApp;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
