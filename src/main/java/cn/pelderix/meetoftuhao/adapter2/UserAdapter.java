/*
 * Binds a Vector of User objects to list rows, each showing an avatar, name, age, city, gender
 * styling, a VIP badge and an age-range label, and routes taps to a shared Handler. getView
 * inflates the layout only for a new row and caches its child views in a ViewHolder stored as the
 * view tag, so recycled rows skip the lookups. Each bind attaches fresh click and long-click
 * listeners that carry that row's User, and those listeners reach the handler through its
 * package-visible field.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoadTask;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.Vector;

public class UserAdapter extends BaseAdapter {

    private Context context;
    public Vector<User> users;
    /**
     * Package-visible so UserClickListener and UserLongClickListener can post messages on it.
     */
    Handler handler;

    public UserAdapter(Context context, Vector<User> users, Handler handler) {
        // A null list is replaced by an empty Vector so getCount returns 0 instead of throwing;
        // setUsers does no such replacement.
        if (null == users) users = new Vector<>();
        this.context = context;
        this.users = users;
        this.handler = handler;
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hg, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bl);
            viewHolder.ageView = (TextView) convertView.findViewById(R.id.bj);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.bo);
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.bp);
            viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.bq);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.bk);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.bn);
            viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.bm);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final User user = users.get(position);
        // The cache key appends the row position to the avatar URL, so the same URL at positions 2
        // and 5 gives two different keys.
        ImageLoadTask avatar = new ImageLoadTask(user.getAvatarUrl(), user.getAvatarUrl() + position);
        avatar.load(viewHolder.avatar, R.drawable.q5, 100);

        viewHolder.nameView.setText(user.getName() + "");
        viewHolder.ageView.setText(user.getAge() + "");
        viewHolder.cityView.setText(user.getCity() + "");
        // Sex 0 and 1 each pick a background and an icon; any other value leaves whatever a
        // recycled row last showed.
        if (user.getSex() == 0) {
            viewHolder.container.setBackgroundResource(R.drawable.fo);
            viewHolder.genderIcon.setImageResource(R.drawable.ow);
        } else if (user.getSex() == 1) {
            viewHolder.container.setBackgroundResource(R.drawable.fm);
            viewHolder.genderIcon.setImageResource(R.drawable.ov);
        }

        // getVip is boxed, so the null check comes first; only values above zero show the badge.
        if (user.getVip() != null && user.getVip() > 0) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
            viewHolder.vipIcon.setBackgroundResource(R.drawable.ya);
        } else
            viewHolder.vipIcon.setVisibility(View.GONE);

        if (user.getAgeRangeIndex() != null) {
            viewHolder.levelView.setVisibility(View.VISIBLE);
            // The index goes straight into MyApplication.ageRanges, so it must lie inside that
            // array's bounds.
            viewHolder.levelView.setText(MyApplication.ageRanges[user.getAgeRangeIndex()]);
        } else {
            viewHolder.levelView.setVisibility(View.GONE);
        }
        // Listeners are recreated on every bind, so a recycled view reports the User now at this
        // position rather than the one it showed before.
        convertView.setOnClickListener(new UserClickListener(this, user));
        convertView.setOnLongClickListener(new UserLongClickListener(this, user));
        return convertView;
    }

    /**
     * Swaps in the new list and redraws.
     */
    public void setUsers(Vector<User> users) {
        this.users = users;
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        private LinearLayout container;
        private ImageView avatar;
        private TextView nameView;
        private TextView ageView;
        private ImageView genderIcon;
        private TextView cityView;
        private TextView levelView;
        private ImageView vipIcon;
    }

}
