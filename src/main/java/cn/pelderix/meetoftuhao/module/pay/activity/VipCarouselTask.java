/*
 * Advances the VIP activity's notice list by one position and smooth scrolls to it.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

class VipCarouselTask implements Runnable {
      final VipActivityTimerTask host;

      VipCarouselTask(VipActivityTimerTask param) {
        host = param;
      }

      public void run() {
        host.activity.columnCount++;
        // The index wraps to 0 once it reaches the item count, so with 3 items it goes 1, 2, 0.
        if (host.activity.columnCount >= host.activity.noticeList.getCount()) {
          host.activity.columnCount = 0;
        }
        host.activity.noticeList.smoothScrollToPosition(host.activity.columnCount);
      }
    }
