/*
 * Renders User items from a PageList as selectable rows showing an avatar, name, location, a VIP
 * badge and an age-range label. Row views are inflated once, and their children are cached in a
 * ViewHolder kept as the view tag. A tap goes through UserSelectListener, which writes the chosen
 * User into selectedUser and then notifies the handler, so selectedUser holds the most recently
 * tapped row.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoadTask;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class UserPageAdapter extends PageListAdapter<User> {
    private Context context;
    /**
     * Written by UserSelectListener just before it posts message 111; null until the first tap.
     */
    public User selectedUser;
    Handler handler;

    public UserPageAdapter(Context context, PageList<User> pages, Handler handler) {
        super(context, pages);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public String getCacheKey() {
        return "1";
    }

    /**
     * The serial name is read from getPages().pageNo on every call rather than stored.
     */
    @Override
    public String getSerialName() {
        return getPages().pageNo;
    }

    @Override
    public String getItemKey(User item) {
        return null;
    }

    class ViewHolder {
        private LinearLayout container;
        private ImageView avatar;
        private TextView nameView;
        private TextView cityView;
        public TextView levelView;
        public ImageView vipIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hh, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.d6);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.d7);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.d4);
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.d8);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.d9);
            viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.d_);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User user = itemAt(position);

        user.getSex().intValue();

        // Unlike UserAdapter, any non-zero VIP value, negatives included, shows the badge.
        if (user.getVip() != null && user.getVip() != 0) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
            viewHolder.vipIcon.setBackgroundResource(R.drawable.ya);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }

        // An index of 0 hides the label just as null does, so ageRanges[0] is never shown here.
        if (user.getAgeRangeIndex() != null && user.getAgeRangeIndex() != 0) {
            viewHolder.levelView.setVisibility(View.VISIBLE);
            viewHolder.levelView.setText(MyApplication.ageRanges[user.getAgeRangeIndex()]);
        } else {
            viewHolder.levelView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(user.getName());
        viewHolder.cityView.setText(user.getLocation());

        // The cache key is the URL plus a fixed suffix, so rows with the same URL share one key in
        // this adapter.
        ImageLoadTask avatar = new ImageLoadTask(user.getAvatarUrl(), user.getAvatarUrl() + "p");
        avatar.load(viewHolder.avatar, R.drawable.z_, 200);

        // A new listener per bind keeps a recycled row pointing at the User currently bound to it.
        convertView.setOnClickListener(new UserSelectListener(this, user));
        return convertView;
    }
}
