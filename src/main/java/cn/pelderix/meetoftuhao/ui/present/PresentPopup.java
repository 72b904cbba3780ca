/*
 * Gift picker shown as a PopupWindow. The builder stores the context in a static field and
 * collects layout, size and animation; build then creates the popup, which inflates the layout and
 * wires a horizontal RecyclerView of presents, a confirm button and a recharge button. setPresents
 * fills the shared list and preselects the first present, and row taps pass through
 * PopupSelectBridge to update selected. Confirm only notifies the callback, which reads
 * getSelected. A callback must be set for row taps to change the selection.
 */
package cn.pelderix.meetoftuhao.ui.present;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.view.SpaceItemDecoration;

import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class PresentPopup {
    /**
     * Static, so every popup and RechargeClickListener use the context of the most recently
     * created builder.
     */
    static Context context;
    /**
     * The same list object the adapter holds; it is only cleared and refilled, never replaced.
     */
    List<Present> presents;
    PresentAdapter adapter;
    PopupCallback callback;
    Present selected;

    private PopupWindow window;
    private View contentView;
    private RecyclerView listView;
    private Button confirmButton;
    private TextView titleView;

    public PresentPopup(PresentPopupBuilder builder) {
        presents = new ArrayList<>();
        // The builder's constructor must run first, since it sets the static context this inflate
        // uses.
        contentView = LayoutInflater.from(context).inflate(builder.layoutId, null);
        window = new PopupWindow(contentView, builder.width, builder.height);
        window.setOutsideTouchable(true);
        // A background drawable, here fully transparent, together with outside-touchable lets
        // touches outside the window dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setFocusable(true);
        window.setAnimationStyle(builder.animationStyle);
        initViews(contentView);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    private void initViews(View view) {
        confirmButton = (Button) view.findViewById(R.id.xy);
        listView = (RecyclerView) view.findViewById(R.id.uu);
        titleView = (TextView) view.findViewById(R.id.xx);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.addItemDecoration(new SpaceItemDecoration(10, context));
        adapter = new PresentAdapter(context, presents, new PopupSelectBridge(this));
        listView.setAdapter(adapter);
        view.findViewById(R.id.yt).setOnClickListener(new RechargeClickListener(this));
        confirmButton.setOnClickListener(v -> {
            if (callback != null)
                callback.onConfirm();
        });
    }

    public Present getSelected() {
        return selected;
    }

    public void setPresents(List<Present> presents) {
        // Null or empty input is ignored, and the previous list stays.
        if (presents != null && presents.size() > 0) {
            selected = presents.get(0);
            // The first present is marked enabled on the caller's object before copying, so the
            // adapter shows it selected.
            presents.get(0).setEnabled(true);
            // Cleared and refilled instead of reassigned, so the adapter, which holds this list,
            // sees the new items.
            this.presents.clear();
            this.presents.addAll(presents);
            adapter.notifyDataSetChanged();
        }
    }

    public void dismissPopup() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void setTitle(String title) {
        if (titleView != null && title != null)
            titleView.setText(title);
    }

    public PresentPopup showAt(View parent, int gravity, int x, int y) {
        if (window != null) {
            window.showAtLocation(parent, gravity, x, y);
        }
        // Returns this for chaining, even when nothing was shown.
        return this;
    }

    public void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    public static class PresentPopupBuilder {
        private int layoutId;
        private int animationStyle;
        private int width;
        private int height;

        public PresentPopupBuilder(Context context) {
            PresentPopup.context = context;
        }

        public PresentPopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PresentPopupBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PresentPopupBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public PresentPopupBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PresentPopup build() {
            return new PresentPopup(this);
        }
    }

    public interface PopupCallback {
        void onConfirm();
    }
}
