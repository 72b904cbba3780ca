/*
 * Holds one appointment record as a mutable bean, filled through setters. Several setters share
 * one field: setReplyId writes time, and setDate writes the same message field as setMessage, so
 * whichever of each pair runs last wins. Only time, status, message and rating have getters here.
 */
package cn.pelderix.meetoftuhao.bean;

public class AppointmentInfo {

    private int status;

    private String time;

    private int duration;

    private String place;

    private AppointmentMessage message;

    /**
     * Boxed, so unlike the int status and duration it can stay null when no rating was set.
     */
    private Double rating;

    private Integer count;

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setStatus(int value) {
        status = value;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(AppointmentMessage value) {
        message = value;
    }

    public AppointmentMessage getMessage() {
        return message;
    }

    public void setDuration(int value) {
        duration = value;
    }

    public void setPlace(String value) {
        place = value;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double value) {
        rating = value;
    }

    public void setTime(String value) {
        time = value;
    }

    private String replyTime;
    private Integer isScored;

    /**
     * Writes message, so calling it after setMessage replaces that value.
     */
    public void setDate(AppointmentMessage message) {
        this.message = message;
    }

    /** The reply's id: ReplyDateHandler sends getTime() as the reply_id. */
    public void setReplyId(String replyId) {
        this.time = replyId;
    }

    public void setReplyTime(String time) {
        this.replyTime = time;
    }

    public void setIsScored(Integer isScored) {
        this.isScored = isScored;
    }
}
