/*
 * A Serializable "want to go" theme: id, title, description, address, image, location, time,
 * count, status and data about the poster. Theme-named setters alias the base fields: setThemeId
 * with setId, setThemeTitle with setTitle, setThemeDescription with setContent and setImgUrl with
 * setImage; getThemeId and getId both read id.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 想去
 */

public class WantGo implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding or
     * removing a field changes it, and streams written before the change no longer deserialize.
     */
    private long id;
    private String title;
    private String content;
    private String address;
    private String phone;
    private String image;
    private String location;
    private long time;
    private int count;
    /**
     * The int status has only a setter; getStatus below returns content, not this field.
     */
    private int status;

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The poster fields are filled through setters only; this class has no getters for them.
     */
    private String headUrl;
    private String city;
    private long userId;
    private String userName;
    private int sex;
    private int age;

    /**
     * Reads image, which setImage and setImgUrl both write.
     */
    public String getImageUrl() {
        return image;
    }

    /** The line shown under the title (theme_description). */
    public String getStatus() {
        return content;
    }

    public void setThemeId(long id) {
        this.id = id;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setThemeTitle(String title) {
        this.title = title;
    }

    public void setThemeDescription(String content) {
        this.content = content;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImgUrl(String image) {
        this.image = image;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Reads the same id as getId, which setId and setThemeId both write.
     */
    public long getThemeId() {
        return id;
    }
}
