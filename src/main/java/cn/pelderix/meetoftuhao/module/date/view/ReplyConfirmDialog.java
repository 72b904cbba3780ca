/*
 * Only passes the context and theme to Dialog; its content and behaviour come from whoever shows
 * it.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown while a reply to a date is being confirmed; the owner closes it when the
 * confirmation succeeds.
 */
public class ReplyConfirmDialog extends Dialog {

    public ReplyConfirmDialog(Context context, int theme) {
        super(context, theme);
    }
}
