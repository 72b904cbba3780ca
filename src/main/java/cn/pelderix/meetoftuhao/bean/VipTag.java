/*
 * A Serializable VIP offer entry with prices, display texts and flags. Two naming sets write the
 * same fields: setPriceHcoin and setPrice store price, and setPriceRmb and setOriginalPrice store
 * originalPrice. On the read side, getTitle reads text, getSubtitle reads text2, getDescription
 * reads descr, and getCurrency and getMoneySymbol both read moneySymbol.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class VipTag implements Serializable {

    private static final long serialVersionUID = 3176292626637563553L;

    private long id;
    private int type;
    /**
     * Strings start as null; getName, getDisplayName, getIcon, getColor, getTag, getRemark and
     * getTip return null until the matching setter runs.
     */
    private String name, displayName, icon, color, tag, label, background, textColor;
    private String remark, tip;
    /**
     * Primitive ints, so level and the others read 0 until set.
     */
    private int level, minCount, maxCount, sort;
    /**
     * Primitive doubles that read 0.0 until set; originalPrice has no getter in this class.
     */
    private double price, originalPrice;

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getTag() {
        return tag;
    }

    public double getPrice() {
        return price;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIcon() {
        return icon;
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

    public String getTip() {
        return tip;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }


    public void setPrice(double price) {
        this.price = price;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A second field group; priceText, text3, text4, text5, isFree, isGive and the phone bill
     * fields are stored through setters only.
     */
    private String priceText;
    private int recommend;
    private String text;
    private String text2;
    private String text3;
    private String text4;
    private String descr;
    private String text5;
    private int isFree;
    private int isGive;
    private int returnPhoneBill;
    private String returnPhoneBillTips;
    private String returnPhoneBillTips2;
    private String moneySymbol;

    /**
     * Writes the same field as setPrice, so the later call of the two wins.
     */
    public void setPriceHcoin(double price) {
        this.price = price;
    }

    /**
     * Writes the same field as setOriginalPrice, so the later call of the two wins.
     */
    public void setPriceRmb(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public void setReturnPhoneBill(int returnPhoneBill) {
        this.returnPhoneBill = returnPhoneBill;
    }

    public void setReturnPhoneBillTips(String returnPhoneBillTips) {
        this.returnPhoneBillTips = returnPhoneBillTips;
    }

    public void setReturnPhoneBillTips2(String returnPhoneBillTips2) {
        this.returnPhoneBillTips2 = returnPhoneBillTips2;
    }

    public void setMoneySymbol(String moneySymbol) {
        this.moneySymbol = moneySymbol;
    }

    public String getMoneySymbol() {
        return moneySymbol;
    }

    public String getDescription() {
        return descr;
    }

    /** Recommended tag (recommend): any value but 0 marks it as preselected. */
    public int getSelected() {
        return recommend;
    }

    public String getTitle() {
        // Returns text, not name or displayName.
        return text;
    }

    public String getSubtitle() {
        return text2;
    }

    public String getCurrency() {
        // Reads the same field as getMoneySymbol.
        return moneySymbol;
    }
}
