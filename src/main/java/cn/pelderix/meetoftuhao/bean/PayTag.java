/*
 * A pay package record with two sets of setters. One set follows the field names. The other takes
 * the pay lists' values and writes them into display fields: price into size, amount text into
 * icon, mark into color and money symbol into remark. The two sets share fields, so the setter
 * called last decides what the getters return. getDescription reads the text field.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 充值标签
 */
public class PayTag implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String name;
    private String text;
    private String icon;
    private String color;
    private String remark;
    private String size;
    private String unit;
    /**
     * type is a boxed Integer and selected a boxed Boolean, so an unset value is null rather than
     * 0 or false.
     */
    private Integer type;
    private int payType;
    private String afterTaxPrice;
    private String company;
    private String productType;
    private Boolean selected;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * getDescription returns the text field.
     */
    public String getDescription() {
        return text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /** The price the pay lists send; the screens show it as the size. */
    public void setPrice(String price) {
        // setSize and setPrice write the same field, so the later call wins.
        this.size = price;
    }

    public void setAfterTaxPrice(String afterTaxPrice) {
        this.afterTaxPrice = afterTaxPrice;
    }

    /** The amount bought (coins, stamps); the screens show it as the icon text. */
    public void setAmountText(String amountText) {
        // Shares the icon field with setIcon; the later call wins.
        this.icon = amountText;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /** The package's note; the screens show it as the colour text. */
    public void setMark(String mark) {
        // Shares the color field with setColor, so a colour set earlier is replaced.
        this.color = mark;
    }

    /** The currency; the screens show it as the remark before the price. */
    public void setMoneySymbol(String moneySymbol) {
        // Shares the remark field with setRemark; the later call wins.
        this.remark = moneySymbol;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
