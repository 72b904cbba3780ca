/*
 * Holds two public strings that setters can also fill; only second has a getter.
 */
package cn.pelderix.meetoftuhao.bean;

public class StringPair {
   public String first;
   public String second;
   public void setFirst(String first) {
      this.first = first;
   }
   public void setSecond(String second) {
      this.second = second;
   }
   public String getSecond() {
      return second;
   }
}
