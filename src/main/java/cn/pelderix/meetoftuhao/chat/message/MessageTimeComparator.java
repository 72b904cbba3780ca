/*
 * Orders messages by ascending sent time; equal times compare as 0. OlderMessagesCallback uses it
 * to sort the fetched messages. Explicit comparisons are used, since casting a long difference to
 * int could overflow.
 */
package cn.pelderix.meetoftuhao.chat.message;

import io.rong.imlib.model.Message;

import java.util.Comparator;

/**
 * RongYun消息按发送时间排序的比较器
 */
class MessageTimeComparator implements Comparator<Message> {
    final OlderMessagesCallback owner;

    MessageTimeComparator(OlderMessagesCallback owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Message o1, Message o2) {
        if (o1.getSentTime() < o2.getSentTime()) {
            return -1;
        } else if (o1.getSentTime() > o2.getSentTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
