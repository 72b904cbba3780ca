/*
 * On confirm in a ChoiceDialog2, tracks the event and requests the reply detail of the current
 * appointment.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

/**
 * 报名提交点击事件
 */
class ReplyDateSubmitListener implements ChoiceDialog2.OnPositiveListener {

    final ReplyDateHandler handler;

    ReplyDateSubmitListener(ReplyDateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPositive() {
        handler.activity.trackEvent("replyDatelist");
        // Request code 113 and the tag replyDatelist let the result be told apart from other
        // requests; the message id is sent as text.
        ApiRequests.fetchReplyDetail(handler.activity.appointment.getMessage().getId() + "", null, 1).send(handler.activity.getContext(), 113, "replyDatelist");
    }
}
