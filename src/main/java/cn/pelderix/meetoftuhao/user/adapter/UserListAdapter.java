/*
 * Binds a paged list of User objects to one row per user, showing avatar, name, badge, a money or
 * VIP level, age range, description, distance and sex. Row views are inflated once and reused
 * through a ListViewHolder kept in the view's tag. Tapping a row goes through
 * ProfileClickListener, which reads this adapter's context and itemAt to open the matching profile
 * screen.
 */
package cn.pelderix.meetoftuhao.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import java.text.DecimalFormat;

public class UserListAdapter extends PageListAdapter<User> {

    /**
     * Built once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater;


    public UserListAdapter(Context context, PageList<User> userList) {
        super(context, userList);
        inflater = LayoutInflater.from(context);
        // ProfileClickListener reads this context to start activities.
        this.context = context;
    }

    @Override
    public String getSerialName() {
        return getPages().pageNo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.g9, null);
            listHolder = new ListViewHolder();
            listHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.a35);
            listHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.a3d);
            listHolder.nameText = (TextView) convertView.findViewById(R.id.a3_);
            listHolder.badgeIcon = (ImageView) convertView.findViewById(R.id.a3e);
            listHolder.moneyLayout = (RelativeLayout) convertView.findViewById(R.id.a3g);
            listHolder.moneyLevelText = (TextView) convertView.findViewById(R.id.a3h);
            listHolder.vipLayout = (RelativeLayout) convertView.findViewById(R.id.a38);
            listHolder.vipLevelText = (TextView) convertView.findViewById(R.id.a39);
            listHolder.ageText = (TextView) convertView.findViewById(R.id.a3a);
            listHolder.descriptionText = (TextView) convertView.findViewById(R.id.a3b);
            listHolder.distanceText = (TextView) convertView.findViewById(R.id.a36);
            listHolder.sexText = (TextView) convertView.findViewById(R.id.a3c);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ListViewHolder) convertView.getTag();
        }


        // A new listener is attached on each bind, so a recycled row always opens the profile for
        // the position it now shows.
        listHolder.itemLayout.setOnClickListener(new ProfileClickListener(this, position));
        listHolder.avatar.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(itemAt(position).getAvatar())));
        listHolder.nameText.setText(itemAt(position).getName());

        //角标
        Integer zxCount = itemAt(position).getBadgeCount();

        // A null or non-positive count hides the badge.
        if (zxCount != null && zxCount.intValue() > 0) {
            listHolder.badgeIcon.setVisibility(View.VISIBLE);
            listHolder.badgeIcon.setBackgroundResource(R.drawable.ya);
        } else {
            listHolder.badgeIcon.setVisibility(View.GONE);
        }

        // A vipType of 0 shows the money level, and any other value shows the VIP level. Each
        // branch hides the other layout, so a recycled row never shows both.
        if (itemAt(position).getVipType().intValue() == 0) {
            listHolder.vipLayout.setVisibility(View.GONE);
            listHolder.moneyLayout.setVisibility(View.VISIBLE);
            // A null level leaves the text empty rather than printing a value.
            if (itemAt(position).getLevel() != null) {
                listHolder.moneyLevelText.setText(itemAt(position).getLevel() + "");
            } else {
                listHolder.moneyLevelText.setText("");
            }
        } else {
            listHolder.moneyLayout.setVisibility(View.GONE);
            listHolder.vipLayout.setVisibility(View.VISIBLE);
            if (itemAt(position).getLevel() != null) {
                listHolder.vipLevelText.setText(itemAt(position).getLevel() + "");
            } else {
                listHolder.vipLevelText.setText("");
            }
        }

        //年龄
        if (itemAt(position).getAgeRangeIndex() != null && itemAt(position).getAgeRangeIndex() != 0) {
            listHolder.ageText.setVisibility(View.VISIBLE);
            listHolder.ageText.setText(MyApplication.ageRanges[itemAt(position).getAgeRangeIndex()]);
        } else {
            listHolder.ageText.setVisibility(View.GONE);
        }

        listHolder.descriptionText.setText(itemAt(position).getDescription());
        // Two decimal places here, against one in the grid: 1234 metres shows as "1.23km".
        DecimalFormat df = new DecimalFormat("######0.00");
        listHolder.distanceText.setText(df.format(itemAt(position).getDistance().doubleValue() / 1000.0) + "km");
        // Sex 1 and 2 each have their own string, and every other value shows a third one.
        if (itemAt(position).getSex().equals(1)) {
            listHolder.sexText.setText(context.getString(R.string.ms));
        } else if (itemAt(position).getSex().equals(2)) {
            listHolder.sexText.setText(context.getString(R.string.mt));
        } else {
            listHolder.sexText.setText(context.getString(R.string.mu));
        }

        return convertView;
    }

    /**
     * Holds the view lookups of one list row, filled once when the row is inflated.
     */
    public static class ListViewHolder {
        public LinearLayout itemLayout;
        public SimpleDraweeView avatar;
        public TextView nameText;
        public ImageView badgeIcon;
        public RelativeLayout moneyLayout;
        public TextView moneyLevelText;
        public RelativeLayout vipLayout;
        public TextView vipLevelText;
        public TextView ageText;
        public TextView descriptionText;
        public TextView distanceText;
        public TextView sexText;
    }


    @Override
    public String getItemKey(User pojo) {
        // Keys each item by its user id as a string, as UserGridAdapter does.
        return "" + pojo.getUserId();
    }

    @Override
    public String getCacheKey() {
        return "0";
    }
}
