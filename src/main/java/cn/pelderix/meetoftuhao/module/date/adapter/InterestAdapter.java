/*
 * Adapter that packs three interests into each list row: row p shows interests 3p, 3p+1 and 3p+2,
 * hiding the second or third slot when the list runs out. Each slot shows a square avatar, an
 * optional badge, and one of two buttons chosen by whether the interest has a positive timestamp.
 * Taps go through listener objects that receive this adapter and read its package-private handler,
 * context and interests. They post message 11 for the avatar or 12 for the plain button, or open
 * the detail screen directly.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import imagecache.ImagePipelineHelper;

public class InterestAdapter extends BaseAdapter {
    /**
     * Non-null once constructed, because a null list passed to the constructor is replaced by an
     * empty one.
     */
    List<Interest> interests = new ArrayList<Interest>();
    Handler handler;
    Context context;
    private int itemWidth;

    public InterestAdapter(Context context, List<Interest> interests,
                           Handler handler) {
        this.context = context;
        this.handler = handler;
        if (interests != null) {
            this.interests = interests;
        } else {
            this.interests = new ArrayList<Interest>();
        }
        ScreenInfo screenInfo = MyApplication.screenInfo;
        // Each slot gets a third of the width left after 36dp of margins: 1080 px at 3x density
        // gives (1080 - 108) / 3 = 324 px.
        itemWidth = (screenInfo.width - screenInfo.dpToPx(36)) / 3;
    }

    public int getCount() {
        // Rows needed at three items each, rounded up: 7 interests give (7 + 2) / 3 = 3 rows, 6
        // give 2, and 0 give 0.
        return (interests.size() + 2) / 3;
    }

    public Object getItem(int position) {
        return interests.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.em,
                    null);
            holder.itemContainer = (LinearLayout) convertView
                    .findViewById(R.id.aw1);
            holder.avatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.aw2);
            holder.leftButton = (Button) convertView.findViewById(R.id.aw3);
            holder.rightButton = (Button) convertView.findViewById(R.id.aw4);
            holder.badge = (ImageView) convertView.findViewById(R.id.awa);
            holder.secondContainer = (LinearLayout) convertView
                    .findViewById(R.id.avx);
            holder.secondAvatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.avy);
            holder.secondLeftButton = (Button) convertView
                    .findViewById(R.id.avz);
            holder.secondRightButton = (Button) convertView
                    .findViewById(R.id.aw0);
            holder.secondBadge = (ImageView) convertView
                    .findViewById(R.id.aw_);
            holder.thirdContainer = (LinearLayout) convertView
                    .findViewById(R.id.aw6);
            holder.thirdAvatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.aw7);
            holder.thirdLeftButton = (Button) convertView
                    .findViewById(R.id.aw8);
            holder.thirdRightButton = (Button) convertView
                    .findViewById(R.id.aw9);
            holder.thirdBadge = (ImageView) convertView
                    .findViewById(R.id.awb);

            // Widths and square avatar heights are set only when a row is inflated, since
            // itemWidth is the same for every row.
            holder.itemContainer.getLayoutParams().width = itemWidth;
            holder.secondContainer.getLayoutParams().width = itemWidth;
            holder.thirdContainer.getLayoutParams().width = itemWidth;
            holder.avatar.getLayoutParams().height = itemWidth;
            holder.secondAvatar.getLayoutParams().height = itemWidth;
            holder.thirdAvatar.getLayoutParams().height = itemWidth;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first slot always has an item, because for any row below getCount, 3 * position is
        // less than the list size.
        bindInterest(position * 3, holder.avatar, holder.leftButton,
                holder.rightButton, holder.badge);
        // With 7 interests, row 2 binds slot 6 and hides slots 7 and 8, which are past the end.
        int secondPosition = position * 3 + 1;
        if (secondPosition >= interests.size()) {
            holder.secondContainer.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may have this slot hidden.
            holder.secondContainer.setVisibility(View.VISIBLE);
            bindInterest(secondPosition, holder.secondAvatar,
                    holder.secondLeftButton, holder.secondRightButton, holder.secondBadge);
        }
        int thirdPosition = position * 3 + 2;
        if (thirdPosition >= interests.size()) {
            holder.thirdContainer.setVisibility(View.GONE);
        } else {
            holder.thirdContainer.setVisibility(View.VISIBLE);
            bindInterest(thirdPosition, holder.thirdAvatar,
                    holder.thirdLeftButton, holder.thirdRightButton, holder.thirdBadge);
        }

        return convertView;
    }

    /**
     * position is the index into interests, not the row index.
     */
    private void bindInterest(final int position, SimpleDraweeView avatar,
                              Button leftButton, Button rightButton, ImageView imageView) {
        User user = interests.get(position).getUser();
        // Passes itemWidth for both dimensions, matching the square slot.
        avatar.setController(ImagePipelineHelper.loadImage(avatar,
                Uri.parse(AppUtils.ensureHttpUrl(user.getAvatarUrl())), itemWidth, itemWidth));
        avatar.setOnClickListener(new UserClickListener(this, user));
        //角标
        Integer badge = user.getBadge();
        // A null or non-positive badge hides the corner icon; the null check comes first, so
        // unboxing cannot fail.
        if(badge != null && badge > 0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.ya);
        } else {
            imageView.setVisibility(View.GONE);
        }
        //约定按钮处理
        if (interests.get(position).getTimestamp() > 0) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new DetailTestClickListener(this, position, user));
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
            leftButton.setOnClickListener(new InterestButtonClickListener(this, user));
        }
    }


    /**
     * Keeps the given list itself, not a copy, then redraws.
     */
    public void setInterests(List<Interest> newInterests) {
        this.interests = newInterests;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of the row's three slots: a container, an avatar, two buttons and a badge
     * for each.
     */
    public static class ViewHolder {
        public LinearLayout itemContainer;
        public SimpleDraweeView avatar;
        private Button leftButton;
        private Button rightButton;
        private ImageView badge;

        public LinearLayout secondContainer;
        public SimpleDraweeView secondAvatar;
        private Button secondLeftButton;
        private Button secondRightButton;
        private ImageView secondBadge;

        public LinearLayout thirdContainer;
        public SimpleDraweeView thirdAvatar;
        private Button thirdLeftButton;
        private Button thirdRightButton;
        private ImageView thirdBadge;

    }

}
