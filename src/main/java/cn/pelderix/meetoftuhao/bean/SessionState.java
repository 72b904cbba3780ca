/*
 * Holds mutable per-session state: paging numbers, a location, Boolean flags, a signed flag and
 * unread badge counters. The field count doubles as the date badge: setCount and setDateBadgeCount
 * both write it, and getUnreadCount reads it back. isAllRead adds count to the four badge counters
 * declared further down, so a non-zero value in any of the five makes it false.
 */
package cn.pelderix.meetoftuhao.bean;

public class SessionState {
   private int mode; private int count;
   /**
    * The Boolean flags start non-null, with only ready true. The paging ints and the coordinates
    * start at zero, and the setters accept any value, including null for the Boolean ones.
    */
   private Boolean enabled = false; private Boolean visible = false; private Boolean online = false; private Boolean muted = false; private int pageIndex = 0; private int pageSize = 0; private int offset = 0; private int total = 0; private double latitude = 0d; private double longitude = 0d; private Boolean ready = true; private Boolean active = false;
   public void setLongitude(double longitude) {
      this.longitude = longitude;
   }
   public void setLatitude(double latitude) {
      this.latitude = latitude;
   }
   public void setVisible(Boolean visible) {
      this.visible = visible;
   }

   public void setMuted(Boolean muted) {
      this.muted = muted;
   }

   public int getPageIndex() {
      return pageIndex;
   }

   public int getPageSize() {
      return pageSize;
   }

   public int getTotal() {
      return total;
   }

   public Boolean getOnline() {
      return online;
   }

   public Boolean getActive() {
      return active;
   }

   public void setPageIndex(int value) {
      pageIndex = value;
   }

   public void setPageSize(int value) {
      pageSize = value;
   }

   public void setOffset(int value) {
      offset = value;
   }

   public void setTotal(int value) {
      total = value;
   }

   public void setOnline(Boolean value) {
      online = value;
   }

   public void setCount(int value) {
      count = value;
   }

   public Boolean getReady() {
      return ready;
   }

   public void setActive(Boolean value) {
      active = value;
   }

   public void setReady(Boolean value) {
      ready = value;
   }

   public void setEnabled(Boolean value) {
      enabled = value;
   }

   public void setMode(int value) {
      mode = value;
   }

   private boolean signed;

   /**
    * Returns count, the field that setCount and setDateBadgeCount write.
    */
   public int getUnreadCount() {
      return count;
   }

   public boolean isSigned() {
      return signed;
   }

   /**
    * Alias of isSigned. setHasSigned likewise forwards to setSigned, so both name pairs read and
    * write one flag.
    */
   public boolean hasSigned() {
      return isSigned();
   }

   public void setSigned(boolean value) {
      signed = value;
   }

   public void setHasSigned(boolean value) {
      setSigned(value);
   }

   /**
    * Unread counters behind the badges of the "mine" page; the date badge is count.
    */
   private int messageCount; private int noticeCount; private int replyCount; private int followBadgeCount;

   public int getMessageCount() {
      return messageCount;
   }

   public int getNoticeCount() {
      return noticeCount;
   }

   public void setNoticeCount(int value) {
      noticeCount = value;
   }

   public int getReplyCount() {
      return replyCount;
   }

   public void setDateBadgeCount(int value) {
      setCount(value);
   }

   public void setFollowBadgeCount(int value) {
      followBadgeCount = value;
   }

   /**
    * True only for a positive counter, so zero means no new follower.
    */
   public boolean hasNewFollower() {
      return followBadgeCount > 0;
   }

   /**
    * Example: noticeCount 2 with the rest 0 sums to 2, so false. All five at 0 gives true.
    * messageCount and replyCount have no setter here, so they keep their initial 0.
    */
   public boolean isAllRead() {
      return messageCount + noticeCount + replyCount + count + followBadgeCount == 0;
   }

   private boolean newTag;

   public boolean hasNewTag() {
      return newTag;
   }

   public void setHasNewTag(boolean value) {
      newTag = value;
   }
}
