/*
 * Binds SimpleAdapter rows for the call screen: a TextView gets the text and a SimpleDraweeView
 * loads the text parsed as a URI. Returning true for every view tells SimpleAdapter the binding is
 * done, so its default binding never runs, even for other view types.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import android.net.Uri;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class TalkViewBinder implements SimpleAdapter.ViewBinder {

    final SingleTalkCallActivity activity;

    TalkViewBinder(final SingleTalkCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean setViewValue(View view, Object data, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(Uri.parse(text));
        }
        return true;
    }
}
