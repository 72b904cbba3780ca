/*
 * Binds one user per row of a paged list: avatar, name, location, value text, a background and
 * icon chosen by relation type, an optional badge, an age-range label, and exactly one of three
 * action buttons chosen by status. Tapping the row goes to UserProfileClickListener, and each
 * button goes to its own listener; all of them are built with this adapter and the row's user. The
 * handler from the constructor is kept in a package-visible field.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class UserListAdapter extends PageListAdapter<User> {
    Context context5;
    Handler handler;

    public UserListAdapter(Context context, PageList<User> userPage, Handler handler, String serialName) {
        super(context, userPage, serialName);
        this.handler = handler;
        context5 = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder;
        User user;
        // Looks up the child views once per inflated row and caches them in the tag.
        if (convertView == null) {
            viewHolder = new UserViewHolder();
            convertView = LayoutInflater.from(context5).inflate(R.layout.hm, null);
            viewHolder.infoView = convertView.findViewById(R.id.p);
            viewHolder.nameView = convertView.findViewById(R.id.s);
            viewHolder.valueView = convertView.findViewById(R.id.v);
            viewHolder.pendingButton = convertView.findViewById(R.id.t7);
            viewHolder.defaultButton = convertView.findViewById(R.id.t8);
            viewHolder.acceptButton = convertView.findViewById(R.id.t9);
            viewHolder.avatarView = convertView.findViewById(R.id.q);
            viewHolder.badgeView = convertView.findViewById(R.id.w);
            viewHolder.levelView = convertView.findViewById(R.id.bo);
            viewHolder.backgroundLayout = convertView.findViewById(R.id.u);
            viewHolder.iconView = convertView.findViewById(R.id.t);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }
        // Read on every call, because a recycled row may have shown another user.
        user = getPageItem(position);
        viewHolder.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user.getAvatar())));
        // Appending "" turns a null name, location or value into the text "null".
        viewHolder.nameView.setText(user.getName() + "");
        viewHolder.infoView.setText(user.getLocation() + "");
        viewHolder.valueView.setText(user.getValueText() + "");

        // Relation types 0 and 1 each choose a background and icon pair; any other value sets
        // neither.
        if (user.getRelationType() == 0) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.fo);
            viewHolder.iconView.setImageResource(R.drawable.ow);
        } else if (user.getRelationType() == 1) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.fm);
            viewHolder.iconView.setImageResource(R.drawable.ov);
        }

        // The badge shows only for a non-null value above zero; null and 0 both hide it.
        if (user.getBadge() != null && user.getBadge() > 0) {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setBackgroundResource(R.drawable.ya);
        } else {
            viewHolder.badgeView.setVisibility(View.GONE);
        }

        if (user.getAgeRangeIndex() != null) {
            viewHolder.levelView.setVisibility(View.VISIBLE);
            // The index goes straight into MyApplication.ageRanges, so it must lie within that
            // array's bounds.
            viewHolder.levelView.setText(MyApplication.ageRanges[user.getAgeRangeIndex()]);
        } else {
            viewHolder.levelView.setVisibility(View.GONE);
        }

        // A new listener on every bind makes the tap refer to the user now shown, not to the row's
        // previous user.
        convertView.setOnClickListener(new UserProfileClickListener(this, user));
        // All three buttons are hidden first, so a recycled row shows only the one chosen below.
        viewHolder.defaultButton.setVisibility(View.GONE);
        viewHolder.pendingButton.setVisibility(View.GONE);
        viewHolder.acceptButton.setVisibility(View.GONE);
        // Status 2 shows acceptButton and 0 shows pendingButton; any other value, 1 included,
        // shows defaultButton.
        if(user.getStatus() == 2) {
            viewHolder.acceptButton.setVisibility(View.VISIBLE);
        } else if(user.getStatus() == 0) {
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultButton.setVisibility(View.VISIBLE);
        }
        // Listeners go on all three buttons whether or not they are visible, each bound to this
        // user.
        viewHolder.acceptButton.setOnClickListener(new UserActionAClickListener(this, user));
        viewHolder.pendingButton.setOnClickListener(new UserActionBClickListener(this, user));
        viewHolder.defaultButton.setOnClickListener(new UserActionCClickListener(this, user));
        return convertView;
    }

    @Override
    public String getSerialName() {
        return getPages().pageNo;
    }

    @Override
    public String getItemKey(User item) {
        // Identifies items by user id, as text.
        return item.getId() + "";
    }

    @Override
    public String getCacheKey() {
        // The same fixed cache key that GoodsAdapter returns.
        return "1";
    }

    class UserViewHolder {
        private TextView infoView;
        private TextView nameView;
        private TextView valueView;
        private Button defaultButton;
        private Button pendingButton;
        private Button acceptButton;
        private SimpleDraweeView avatarView;
        private ImageView badgeView;
        private TextView levelView;
        private LinearLayout backgroundLayout;
        private ImageView iconView;
    }

}
