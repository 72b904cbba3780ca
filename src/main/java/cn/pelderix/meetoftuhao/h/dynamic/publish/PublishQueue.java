/*
 * Puts each new publish state at the front of a shared list and runs its publisher synchronously
 * on the caller's thread; success removes the state from the list.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;

import java.util.ArrayList;
import java.util.List;

public class PublishQueue {
    public static List<PublishStateBean> publishQueue = new ArrayList<>();

    public static void enqueue(PublishStateBean item) {
        publishQueue.add(0, item);
        DynamicPublisher publisher = new DynamicPublisher(item);
        publisher.run();
    }
}
