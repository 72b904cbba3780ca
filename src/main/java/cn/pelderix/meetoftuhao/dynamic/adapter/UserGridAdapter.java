/*
 * Lays out a paged user list six avatars to a row, so each list row covers six consecutive users
 * and the last row may be partly empty. getView maps row r to users 6r through 6r+5. It always
 * binds the first cell and binds each later cell only if its index is inside the list. Cells past
 * the end have their photo and badge hidden and their click listener cleared. bindCells loads the
 * avatar at cell size, shows a badge for a positive badge type, and attaches
 * UserAvatarClickListener to open that user's page.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;
import imagecache.ImagePipelineHelper;

/**
 * 每行显示六个用户头像的适配器
 *
 */
public class UserGridAdapter extends PageListAdapter<User> {
    /**
     * Square cell side in pixels, also used as the row height.
     */
    private int itemSize;

    public UserGridAdapter(Context context, PageList<User> userList) {
        super(context, userList);

        this.context = context;
        // Screen width less 5px, split into six; e.g. 1080px gives 1075 / 6 = 179px.
        this.itemSize = (MyApplication.screenInfo.width - 5) / 6;

    }

    @Override
    public int getCount() {
        // Rounds up to whole rows; e.g. 13 users give (13 + 5) / 6 = 3 rows, the last holding one
        // user, and 0 users give 0 rows.
        return (pages.size() + 5) / 6;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getItemKey(User object) {
        // The key is the user id as text.
        return object.getUserId() + "";
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position, not a User, since one row holds up to six users.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserGridHolder holder = null;

        if (convertView == null) {
            holder = new UserGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fc, null);

            holder.cell1 = (RelativeLayout) convertView.findViewById(R.id.pw);
            holder.cell2 = (RelativeLayout) convertView.findViewById(R.id.q4);
            holder.cell3 = (RelativeLayout) convertView.findViewById(R.id.q8);
            holder.cell4 = (RelativeLayout) convertView.findViewById(R.id.py);
            holder.cell5 = (RelativeLayout) convertView.findViewById(R.id.pu);
            holder.cell6 = (RelativeLayout) convertView.findViewById(R.id.q6);
            holder.row = (LinearLayout) convertView.findViewById(R.id.pz);
            // The height is set only at inflation; recycled rows keep it.
            holder.row.getLayoutParams().height = itemSize;
            holder.photo1 = (SimpleDraweeView) convertView.findViewById(R.id.pv);
            holder.photo2 = (SimpleDraweeView) convertView.findViewById(R.id.q3);
            holder.photo3 = (SimpleDraweeView) convertView.findViewById(R.id.q7);
            holder.photo4 = (SimpleDraweeView) convertView.findViewById(R.id.px);
            holder.photo5 = (SimpleDraweeView) convertView.findViewById(R.id.pt);
            holder.photo6 = (SimpleDraweeView) convertView.findViewById(R.id.q5);
            holder.badge1 = (ImageView) convertView.findViewById(R.id.qa);
            holder.badge2 = (ImageView) convertView.findViewById(R.id.qc);
            holder.badge3 = (ImageView) convertView.findViewById(R.id.qe);
            holder.badge4 = (ImageView) convertView.findViewById(R.id.qb);
            holder.badge5 = (ImageView) convertView.findViewById(R.id.q_);
            holder.badge6 = (ImageView) convertView.findViewById(R.id.qd);

            convertView.setTag(holder);
        } else {
            holder = (UserGridHolder) convertView.getTag();
        }

        // Index of this row's first user; e.g. row 2 starts at 12, and with 13 users the second
        // cell there (13) is already past the end.
        int first = position * 6;

        // 绑定第一条
        bindCells(first, holder.photo1, holder.cell1, holder.badge1);

        // 绑定第二条
        int second = first + 1;
        if (second >= pages.size()) {
            // The photo and badge are hidden and the cell's listener from the recycled view is
            // cleared.
            holder.photo2.setVisibility(View.GONE);
            holder.badge2.setVisibility(View.GONE);
            holder.cell2.setOnClickListener(null);
        } else {
            // Visibility is restored because a recycled row may have hidden this photo while it
            // showed a shorter last row.
            holder.photo2.setVisibility(View.VISIBLE);
            bindCells(second, holder.photo2, holder.cell2, holder.badge2);
        }

        // 绑定第三条
        int third = first + 2;
        // Same bounds check as the second cell; e.g. with 13 users, row 2 has third = 14, which is
        // past the end.
        if (third >= pages.size()) {
            holder.photo3.setVisibility(View.GONE);
            holder.badge3.setVisibility(View.GONE);
            holder.cell3.setOnClickListener(null);
        } else {
            holder.photo3.setVisibility(View.VISIBLE);
            bindCells(third, holder.photo3, holder.cell3, holder.badge3);
        }

        // 绑定第四条
        int fourth = first + 3;
        if (fourth >= pages.size()) {
            holder.photo4.setVisibility(View.GONE);
            holder.badge4.setVisibility(View.GONE);
            holder.cell4.setOnClickListener(null);
        } else {
            holder.photo4.setVisibility(View.VISIBLE);
            bindCells(fourth, holder.photo4, holder.cell4, holder.badge4);
        }

        // 绑定第五条
        int fifth = first + 4;
        if (fifth >= pages.size()) {
            holder.photo5.setVisibility(View.GONE);
            holder.badge5.setVisibility(View.GONE);
            holder.cell5.setOnClickListener(null);
        } else {
            holder.photo5.setVisibility(View.VISIBLE);
            bindCells(fifth, holder.photo5, holder.cell5, holder.badge5);
        }

        // 绑定第六条
        int sixth = first + 5;
        if (sixth >= pages.size()) {
            holder.photo6.setVisibility(View.GONE);
            holder.badge6.setVisibility(View.GONE);
            holder.cell6.setOnClickListener(null);
        } else {
            holder.photo6.setVisibility(View.VISIBLE);
            bindCells(sixth, holder.photo6, holder.cell6, holder.badge6);
        }

        return convertView;
    }

    @Override
    public String getSerialName() {
        // The serial name is the page number held by the page list.
        return getPages().pageNo;
    }

    private void bindCells(int index, SimpleDraweeView photo, RelativeLayout cell, ImageView badge) {
        // The index must lie inside the list. getView checks this for every cell but the first,
        // and getCount's rounding guarantees the first.
        User user = itemAt(index);
        Uri uri = Uri.parse(AppUtils.ensureHttpUrl(user.getAvatarUrl()));
        photo.setController(ImagePipelineHelper.loadImage(photo, uri, itemSize, itemSize));

        Integer isUse = user.getBadgeType();
        // A null or non-positive badge type hides the badge, which also clears a badge left on a
        // recycled cell.
        if (isUse != null && isUse > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setBackgroundResource(R.drawable.ya);
        } else {
            badge.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the cell to the user it now shows.
        cell.setOnClickListener(new UserAvatarClickListener(UserGridAdapter.this, user));
    }

    /**
     * Public holder for the inflated row's six cells, each with a container, an avatar and a
     * badge. It is filled once and reused through the view tag.
     */
    public static class UserGridHolder {
        public LinearLayout row;

        public SimpleDraweeView photo1;
        public SimpleDraweeView photo2;
        public SimpleDraweeView photo3;
        public SimpleDraweeView photo4;
        public SimpleDraweeView photo5;
        public SimpleDraweeView photo6;

        public RelativeLayout cell1;
        public RelativeLayout cell2;
        public RelativeLayout cell3;
        public RelativeLayout cell4;
        public RelativeLayout cell5;
        public RelativeLayout cell6;

        public ImageView badge1;
        public ImageView badge2;
        public ImageView badge3;
        public ImageView badge4;
        public ImageView badge5;
        public ImageView badge6;
    }
}
