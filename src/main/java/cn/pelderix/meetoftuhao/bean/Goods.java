/*
 * Holds one goods item: ids, name, seller, image, two prices, sales, review and stock counts,
 * purchase limits and a selection flag, and further down level, sex, pay type, worth and glamour
 * values, equipment data and a tag id. Some accessors use a second name for a field: setPriceCoin
 * and getCoinPrice use originalPrice, setPriceFcoin and getFcoinPrice use price, setImgUrl writes
 * imageUrl, setCategory writes categoryId, setFromUser writes seller and getLessLevel reads level.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class Goods implements Serializable {

    private static final long serialVersionUID = -3436798490964465757L;
    /**
     * id and goodsId are separate fields, so setGoodsId does not change what getId returns.
     */
    private long id;
    private long goodsId;
    private String name;//商品名称
    private User seller;//卖家
    private String imageUrl;//商品主图
    private double price;//商品单价
    private	double originalPrice;//原价
    private int soldCount;//已售
    private double rating;//星级
    private int reviewCount;//评论数量
    private int sort; //排序
    private int state;
    private int quantity;//商品数量
    private int maxBuyCount;//购买限制
    private int minBuyCount;
    private int categoryId;
    private int postage;
    /**
     * Boxed, so getStock can return null, which differs from a stock of 0.
     */
    private Integer stock;//商品库存

    /**
     * Public with no accessor, so code reads and writes it directly; it starts false.
     */
    public boolean checked;		//选中状态

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public User getSeller() {
        return seller;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public String getName() {
        return name;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public double getRating() {
        return rating;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getSort() {
        return sort;
    }

    public Integer getStock() {
        return stock;
    }

    public void setSeller(User seller) {
        this.seller = seller;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinBuyCount() {
        return minBuyCount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setMaxBuyCount(int maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxBuyCount() {
        return maxBuyCount;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setMinBuyCount(int minBuyCount) {
        this.minBuyCount = minBuyCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getState() {
        return state;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    private int level;
    private int sex;
    private int payType;
    private int addWorth;
    private int addGlamour;
    private int limitWorth;
    private int limitGlamour;
    private long equipmentId;
    private int isEquip;
    private Integer tagId;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setImgUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** The coin price is the original price, the Fcoin price the price (as the mall reads them). */
    public double getCoinPrice() {
        return originalPrice;
    }

    public double getFcoinPrice() {
        return price;
    }

    /**
     * Overwrites originalPrice, so getOriginalPrice and getCoinPrice both change.
     */
    public void setPriceCoin(double priceCoin) {
        this.originalPrice = priceCoin;
    }

    /**
     * Overwrites price, which getPrice and getFcoinPrice share; a later setPrice call replaces
     * this value.
     */
    public void setPriceFcoin(double priceFcoin) {
        this.price = priceFcoin;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAddWorth(int addWorth) {
        this.addWorth = addWorth;
    }

    public void setAddGlamour(int addGlamour) {
        this.addGlamour = addGlamour;
    }

    public void setLimitWorth(int limitWorth) {
        this.limitWorth = limitWorth;
    }

    public void setLimitGlamour(int limitGlamour) {
        this.limitGlamour = limitGlamour;
    }

    /**
     * Writes categoryId, as setCategoryId does.
     */
    public void setCategory(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setIsEquip(int isEquip) {
        this.isEquip = isEquip;
    }

    /**
     * Writes seller, the same field setSeller writes.
     */
    public void setFromUser(User seller) {
        this.seller = seller;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns level as set by setLevel.
     */
    public int getLessLevel() {
        return level;
    }
}
