/*
 * Shows a paged list of User objects as a grid whose rows hold three users each, for an Android
 * list view. getCount reports rows, and getView binds row r to users 3r, 3r+1 and 3r+2, hiding the
 * second and third cells when they fall past the end of the list. Taps on each cell's avatar and
 * action button post a Message to the Handler given to the constructor. That message carries an
 * action code as what, the user's index as arg1 and the User as obj, so the screen that owns the
 * handler decides what a tap does.
 */
package cn.pelderix.meetoftuhao.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import java.text.DecimalFormat;

public class UserGridAdapter extends PageListAdapter<User> {

    /**
     * Side length in pixels of each square avatar cell: screen width minus 20dp, split three ways
     * with integer division. If the width is 1080 and dp2px(20) returns 60, the side is (1080 -
     * 60) / 3 = 340.
     */
    private int itemWidth;
    /**
     * Receives every click message from GridItemClickListener; it must be non-null before any cell
     * is tapped.
     */
    private Handler handler;
    /**
     * The action code last picked for a column. One field is shared by all rows, but each listener
     * copies the value when it is built, so binding a later row does not change the listeners
     * already handed out.
     */
    private int rowOneAction = 0;
    private int rowTwoAction = 0;
    private int rowThreeAction = 0;


    public UserGridAdapter(Context context, PageList<User> userList, String cacheKey, Handler handler) {
        super(context, userList, cacheKey);
        // Stores the context that getView uses for inflating and for reading resources.
        this.context = context;
        this.handler = handler;
        ScreenInfo screenInfo = MyApplication.screenInfo;
        // Computed once here, so a screen width change after construction does not resize the
        // cells.
        itemWidth = (screenInfo.width - screenInfo.dp2px(20)) / 3;
    }

    @Override
    public String getSerialName() {
        // Takes the page number from the PageList the adapter currently holds.
        return getPages().pageNo;
    }

    @Override
    public int getCount() {
        // three users per row
        return ((pages.size() + 2) / 3);
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index as a boxed Integer, not a User. Users are reached through itemAt
        // with index 3r + column.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are stable only while the list keeps its order.
        return position;
    }

    /**
     * Binds one row of three cells. A new row inflates the layout and caches every view lookup in
     * a GridViewHolder. A recycled row takes the holder back from its tag. Every visible cell is
     * then rebound in full from its User.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder grivViewHolder;
        if (convertView == null) {
            grivViewHolder = new GridViewHolder();
            // Inflated with a null parent, so the avatar sizes are set in code below instead of
            // coming from parent layout params.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.g8, null);

            grivViewHolder.avatarLayout1 = (RelativeLayout) convertView.findViewById(R.id.a2m);
            grivViewHolder.avatarLayout2 = (RelativeLayout) convertView.findViewById(R.id.a2e);
            grivViewHolder.avatarLayout3 = (RelativeLayout) convertView.findViewById(R.id.a2v);

            grivViewHolder.avatar1 = (SimpleDraweeView) convertView.findViewById(R.id.a2n);
            grivViewHolder.avatar2 = (SimpleDraweeView) convertView.findViewById(R.id.a2f);
            grivViewHolder.avatar3 = (SimpleDraweeView) convertView.findViewById(R.id.a2w);

            // Forces each avatar area to a square itemWidth by itemWidth, sized for three columns
            // across the screen.
            grivViewHolder.avatarLayout1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            grivViewHolder.avatarLayout2.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            grivViewHolder.avatarLayout3.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

            grivViewHolder.cell1 = (LinearLayout) convertView.findViewById(R.id.a2l);
            grivViewHolder.cell2 = (LinearLayout) convertView.findViewById(R.id.a2d);
            grivViewHolder.cell3 = (LinearLayout) convertView.findViewById(R.id.a2u);

            grivViewHolder.badge1 = (ImageView) convertView.findViewById(R.id.a33);
            grivViewHolder.sexIcon1 = (ImageView) convertView.findViewById(R.id.a2s);
            grivViewHolder.vipIcon1 = (ImageView) convertView.findViewById(R.id.a30);
            grivViewHolder.levelText1 = (TextView) convertView.findViewById(R.id.a2b);
            grivViewHolder.distanceText1 = (TextView) convertView.findViewById(R.id.a2j);

            grivViewHolder.badge2 = (ImageView) convertView.findViewById(R.id.a32);
            grivViewHolder.sexIcon2 = (ImageView) convertView.findViewById(R.id.a2r);
            grivViewHolder.vipIcon2 = (ImageView) convertView.findViewById(R.id.a2z);
            grivViewHolder.levelText2 = (TextView) convertView.findViewById(R.id.a2a);
            grivViewHolder.distanceText2 = (TextView) convertView.findViewById(R.id.a2i);

            grivViewHolder.badge3 = (ImageView) convertView.findViewById(R.id.a34);
            grivViewHolder.sexIcon3 = (ImageView) convertView.findViewById(R.id.a2t);
            grivViewHolder.vipIcon3 = (ImageView) convertView.findViewById(R.id.a31);
            grivViewHolder.levelText3 = (TextView) convertView.findViewById(R.id.a2c);
            grivViewHolder.distanceText3 = (TextView) convertView.findViewById(R.id.a2k);

            grivViewHolder.actionLayout1= (LinearLayout) convertView.findViewById(R.id.a2p);
            grivViewHolder.actionLayout3= (LinearLayout)convertView.findViewById(R.id.a2y);
            grivViewHolder.actionLayout2= (LinearLayout) convertView.findViewById(R.id.a2h);
            grivViewHolder.actionIcon1= (ImageView) convertView.findViewById(R.id.awy);
            grivViewHolder.actionIcon3= (ImageView) convertView.findViewById(R.id.ax0);
            grivViewHolder.actionIcon2=(ImageView) convertView.findViewById(R.id.aww);
            grivViewHolder.actionText1=(TextView)convertView.findViewById(R.id.awz);
            grivViewHolder.actionText3= (TextView)convertView.findViewById(R.id.ax1);
            grivViewHolder.actionText2= (TextView)convertView.findViewById(R.id.awx);
            // The holder travels with the view, so a recycled row skips all the findViewById
            // calls.
            convertView.setTag(grivViewHolder);

        } else {
            grivViewHolder = (GridViewHolder) convertView.getTag();
        }

        //第一张头像有数据
        int index1 = position * 3;
        // The first cell needs no bounds check, because getCount only creates a row when index 3r
        // exists.
        User user1 = itemAt(index1);
        grivViewHolder.avatar1.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user1.getAvatar())));
        //角标
        Integer zxCount = user1.getBadgeCount();
        // A null or non-positive count hides the badge, which also clears a badge left over from a
        // recycled row.
        if (zxCount != null && zxCount.intValue() > 0) {
            grivViewHolder.badge1.setVisibility(View.VISIBLE);
            grivViewHolder.badge1.setBackgroundResource(R.drawable.ya);
        } else {
            grivViewHolder.badge1.setVisibility(View.GONE);
        }

        //性别
        if (user1.getSex().equals(1)) {
            grivViewHolder.sexIcon1.setVisibility(View.VISIBLE);
            grivViewHolder.sexIcon1.setImageResource(R.drawable.oo);
        } else if (user1.getSex().equals(2)) {
            grivViewHolder.sexIcon1.setVisibility(View.VISIBLE);
            grivViewHolder.sexIcon1.setImageResource(R.drawable.on);
        } else {
            grivViewHolder.sexIcon1.setVisibility(View.GONE);
        }
        //处理vip或钱的icon
        if (user1.getVipType().intValue() == 0) {
            //钱
            grivViewHolder.vipIcon1.setImageResource(R.drawable.ow);
        } else {
            //vip
            grivViewHolder.vipIcon1.setImageResource(R.drawable.ov);
        }
        grivViewHolder.levelText1.setText("" + user1.getLevel());
        // Formats to one decimal place with at least one integer digit. The distance is treated as
        // metres, so 1234 shows as "1.2km" and 800 as "0.8km". The same formatter is reused for
        // the other two cells.
        DecimalFormat df = new DecimalFormat("######0.0");
        grivViewHolder.distanceText1.setText(df.format(user1.getDistance().doubleValue() / 1000.0) + "km");
        // An avatar tap always posts action code 35 with this user's index.
        grivViewHolder.avatarLayout1.setOnClickListener(new GridItemClickListener(35, index1, 0, user1));
        // The action button depends on chat state. When RTM is enabled and the current user has a
        // VIP level, every state gets the same orange style, text mv, icon ph and code 41. Without
        // that, a positive chatStatus gives background qn, text y5, no icon and code 33.
        if (user1.getChatStatus() > 0) {
            // This same RTM-and-VIP test is repeated in each chat-state branch, and it decides
            // between code 41 and that branch's own code.
            if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                //有vip
                grivViewHolder.actionLayout1.setBackgroundResource(R.drawable.g5);
                grivViewHolder.actionText1.setTextColor(Color.parseColor("#fea736"));
                grivViewHolder.actionIcon1.setVisibility(View.VISIBLE);
                grivViewHolder.actionText1.setText(R.string.mv);
                grivViewHolder.actionIcon1.setImageResource(R.drawable.ph);
                rowOneAction = 41 ;
            }else{
                grivViewHolder.actionLayout1.setBackgroundResource(R.drawable.qn);
                grivViewHolder.actionText1.setText(R.string.y5);
                grivViewHolder.actionText1.setTextColor(context.getResources().getColor(R.color.d5));
                grivViewHolder.actionIcon1.setVisibility(View.GONE);
                rowOneAction = 33;
            }
        }else if(user1.getChatStatus()== 0 && user1.getChatPermission()==1){
            if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                //有vip
                grivViewHolder.actionLayout1.setBackgroundResource(R.drawable.g5);
                grivViewHolder.actionText1.setTextColor(Color.parseColor("#fea736"));
                grivViewHolder.actionIcon1.setVisibility(View.VISIBLE);
                grivViewHolder.actionText1.setText(R.string.mv);
                grivViewHolder.actionIcon1.setImageResource(R.drawable.ph);
                rowOneAction = 41 ;
            }else{
                // "#00000000" is fully transparent in ARGB.
                grivViewHolder.actionLayout1.setBackgroundColor(Color.parseColor("#00000000"));
                grivViewHolder.actionText1.setText(R.string.xi);
                grivViewHolder.actionText1.setTextColor(context.getResources().getColor(R.color.bk));
                grivViewHolder.actionIcon1.setVisibility(View.GONE);
                rowOneAction = 0;
            }
        }else {
            // This branch covers a negative status, or a zero status without permission 1. The
            // orange style and visible icon are shared, and only the text, icon and code differ
            // between the two inner cases.
            grivViewHolder.actionLayout1.setBackgroundResource(R.drawable.g5);
            grivViewHolder.actionText1.setTextColor(Color.parseColor("#fea736"));
            grivViewHolder.actionIcon1.setVisibility(View.VISIBLE);
            if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                //有vip
                grivViewHolder.actionText1.setText(R.string.mv);
                grivViewHolder.actionIcon1.setImageResource(R.drawable.ph);
                rowOneAction = 41;
            }else{
                // Without RTM and VIP, this case shows text y6 with icon od and posts code 34.
                grivViewHolder.actionText1.setText(R.string.y6);
                grivViewHolder.actionIcon1.setImageResource(R.drawable.od);
                rowOneAction = 34;
            }

        }
        // Built after the branches so the listener captures the code just picked for this user.
        grivViewHolder.actionLayout1.setOnClickListener(new GridItemClickListener(rowOneAction, index1, 0, user1));

        //第二张头像
        int index2 = index1 + 1;
        // A cell past the end is made INVISIBLE rather than GONE, so it still takes up its space
        // and the cells before it keep their column positions.
        if (index2 >= pages.size()) {
            grivViewHolder.cell2.setVisibility(View.INVISIBLE);
        } else {
            // Set back to VISIBLE because a recycled row may have had this cell hidden.
            grivViewHolder.cell2.setVisibility(View.VISIBLE);

            // The second cell repeats the first cell's binding, using index2 and rowTwoAction.
            User user2 = itemAt(index2);
            grivViewHolder.avatar2.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user2.getAvatar())));

            //角标
            Integer zxCount2 = user2.getBadgeCount();

            if (zxCount2 != null && zxCount2.intValue() > 0) {
                grivViewHolder.badge2.setVisibility(View.VISIBLE);
                grivViewHolder.badge2.setBackgroundResource(R.drawable.ya);
            } else {
                grivViewHolder.badge2.setVisibility(View.GONE);
            }

            //性别
            if (user2.getSex().equals(1)) {
                grivViewHolder.sexIcon2.setVisibility(View.VISIBLE);
                grivViewHolder.sexIcon2.setImageResource(R.drawable.oo);
            } else if (user2.getSex().equals(2)) {
                grivViewHolder.sexIcon2.setVisibility(View.VISIBLE);
                grivViewHolder.sexIcon2.setImageResource(R.drawable.on);
            } else {
                grivViewHolder.sexIcon2.setVisibility(View.GONE);
            }
            //处理vip或钱的icon
            if (user2.getVipType().intValue() == 0) {
                //钱
                grivViewHolder.vipIcon2.setImageResource(R.drawable.ow);
            } else {
                //vip
                grivViewHolder.vipIcon2.setImageResource(R.drawable.ov);
            }
            grivViewHolder.levelText2.setText("" + user2.getLevel());
            grivViewHolder.distanceText2.setText(df.format(user2.getDistance().doubleValue() / 1000.0) + "km");

            grivViewHolder.avatarLayout2.setOnClickListener(new GridItemClickListener(35, index2, 0, user2));
            // The same chat-state rules as the first cell: code 41 with RTM and VIP, otherwise 33,
            // 0 or 34 depending on the branch.
            if (user2.getChatStatus() > 0) {
                if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                    //有vip
                    grivViewHolder.actionLayout2.setBackgroundResource(R.drawable.g5);
                    grivViewHolder.actionText2.setTextColor(Color.parseColor("#fea736"));
                    grivViewHolder.actionIcon2.setVisibility(View.VISIBLE);
                    grivViewHolder.actionText2.setText(R.string.mv);
                    grivViewHolder.actionIcon2.setImageResource(R.drawable.ph);
                    rowTwoAction = 41 ;
                }else{
                    grivViewHolder.actionLayout2.setBackgroundResource(R.drawable.qn);
                    grivViewHolder.actionText2.setText(R.string.y5);
                    grivViewHolder.actionText2.setTextColor(context.getResources().getColor(R.color.d5));
                    grivViewHolder.actionIcon2.setVisibility(View.GONE);
                    rowTwoAction = 33;
                }
            }else if(user2.getChatStatus()== 0 && user2.getChatPermission()==1){
                if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                    //有vip
                    grivViewHolder.actionLayout2.setBackgroundResource(R.drawable.g5);
                    grivViewHolder.actionText2.setTextColor(Color.parseColor("#fea736"));
                    grivViewHolder.actionIcon2.setVisibility(View.VISIBLE);
                    grivViewHolder.actionText2.setText(R.string.mv);
                    grivViewHolder.actionIcon2.setImageResource(R.drawable.ph);
                    rowTwoAction = 41 ;
                }else{
                    grivViewHolder.actionLayout2.setBackgroundColor(Color.parseColor("#00000000"));
                    grivViewHolder.actionText2.setText(R.string.xi);
                    grivViewHolder.actionText2.setTextColor(context.getResources().getColor(R.color.bk));
                    grivViewHolder.actionIcon2.setVisibility(View.GONE);
                    rowTwoAction = 0;
                }
            }else {
                grivViewHolder.actionLayout2.setBackgroundResource(R.drawable.g5);
                grivViewHolder.actionText2.setTextColor(Color.parseColor("#fea736"));
                grivViewHolder.actionIcon2.setVisibility(View.VISIBLE);
                if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                    //有vip
                    grivViewHolder.actionText2.setText(R.string.mv);
                    grivViewHolder.actionIcon2.setImageResource(R.drawable.ph);
                    rowTwoAction = 41;
                }else{
                    grivViewHolder.actionText2.setText(R.string.y6);
                    grivViewHolder.actionIcon2.setImageResource(R.drawable.od);
                    rowTwoAction = 34;
                }
            }
            grivViewHolder.actionLayout2.setOnClickListener(new GridItemClickListener(rowTwoAction, index2, 0, user2));
        }


        //第三张头像
        int index3 = index2 + 1;
        // Same end-of-list check as the second cell. In a last row holding only one user, both of
        // the other cells are hidden.
        if (index3 >= pages.size()) {
            grivViewHolder.cell3.setVisibility(View.INVISIBLE);
        } else {
            grivViewHolder.cell3.setVisibility(View.VISIBLE);

            // The third cell repeats the same binding, using index3 and rowThreeAction.
            User user3 = itemAt(index3);
            grivViewHolder.avatar3.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user3.getAvatar())));

            //角标
            Integer zxCount3 = user3.getBadgeCount();

            // Auto-unboxing here gives the same test as intValue() > 0 in the other cells.
            if (zxCount3 != null && zxCount3 > 0) {
                grivViewHolder.badge3.setVisibility(View.VISIBLE);
                grivViewHolder.badge3.setBackgroundResource(R.drawable.ya);
            } else {
                grivViewHolder.badge3.setVisibility(View.GONE);
            }

            //性别
            if (user3.getSex().equals(1)) {
                grivViewHolder.sexIcon3.setVisibility(View.VISIBLE);
                grivViewHolder.sexIcon3.setImageResource(R.drawable.oo);
            } else if (user3.getSex().equals(2)) {
                grivViewHolder.sexIcon3.setVisibility(View.VISIBLE);
                grivViewHolder.sexIcon3.setImageResource(R.drawable.on);
            } else {
                grivViewHolder.sexIcon3.setVisibility(View.GONE);
            }
            //处理vip或钱的icon
            if (user3.getVipType().intValue() == 0) {
                //钱
                grivViewHolder.vipIcon3.setImageResource(R.drawable.ow);
            } else {
                //vip
                grivViewHolder.vipIcon3.setImageResource(R.drawable.ov);
            }
            grivViewHolder.levelText3.setText("" + user3.getLevel());
            grivViewHolder.distanceText3.setText(df.format(user3.getDistance().doubleValue() / 1000.0) + "km");

            grivViewHolder.avatarLayout3.setOnClickListener(new GridItemClickListener(35, index3, 0, user3));

            // The same chat-state rules as the first cell. rowThreeAction ends up as 41, 33, 0 or
            // 34.
            if (user3.getChatStatus() > 0) {
                if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                    //有vip
                    grivViewHolder.actionLayout3.setBackgroundResource(R.drawable.g5);
                    grivViewHolder.actionText3.setTextColor(Color.parseColor("#fea736"));
                    grivViewHolder.actionIcon3.setVisibility(View.VISIBLE);
                    grivViewHolder.actionText3.setText(R.string.mv);
                    grivViewHolder.actionIcon3.setImageResource(R.drawable.ph);
                    rowThreeAction = 41 ;
                }else{
                    grivViewHolder.actionLayout3.setBackgroundResource(R.drawable.qn);
                    grivViewHolder.actionText3.setText(R.string.y5);
                    grivViewHolder.actionText3.setTextColor(context.getResources().getColor(R.color.d5));
                    grivViewHolder.actionIcon3.setVisibility(View.GONE);
                    rowThreeAction = 33;
                }
            }else if(user3.getChatStatus()== 0 && user3.getChatPermission()==1){
                if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                    //有vip
                    grivViewHolder.actionLayout3.setBackgroundResource(R.drawable.g5);
                    grivViewHolder.actionText3.setTextColor(Color.parseColor("#fea736"));
                    grivViewHolder.actionIcon3.setVisibility(View.VISIBLE);
                    grivViewHolder.actionText3.setText(R.string.mv);
                    grivViewHolder.actionIcon3.setImageResource(R.drawable.ph);
                    rowThreeAction = 41 ;
                }else{
                    grivViewHolder.actionLayout3.setBackgroundColor(Color.parseColor("#00000000"));
                    grivViewHolder.actionText3.setText(R.string.xi);
                    grivViewHolder.actionText3.setTextColor(context.getResources().getColor(R.color.bk));
                    grivViewHolder.actionIcon3.setVisibility(View.GONE);
                    rowThreeAction = 0;
                }
            }else {
                grivViewHolder.actionLayout3.setBackgroundResource(R.drawable.g5);
                grivViewHolder.actionText3.setTextColor(Color.parseColor("#fea736"));
                grivViewHolder.actionIcon3.setVisibility(View.VISIBLE);
                if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()){
                    //有vip
                    grivViewHolder.actionText3.setText(R.string.mv);
                    grivViewHolder.actionIcon3.setImageResource(R.drawable.ph);
                    rowThreeAction = 41;
                }else{
                    grivViewHolder.actionText3.setText(R.string.y6);
                    grivViewHolder.actionIcon3.setImageResource(R.drawable.od);
                    rowThreeAction = 34;
                }
            }
            grivViewHolder.actionLayout3.setOnClickListener(new GridItemClickListener(rowThreeAction, index3, 0, user3));

        }
        return convertView;
    }


    /**
     * Caches the views of one row. Each field name ends in its column number, 1 to 3, from left to
     * right.
     */
    public static class GridViewHolder {
        public RelativeLayout avatarLayout1, avatarLayout2, avatarLayout3;
        public SimpleDraweeView avatar1, avatar2, avatar3;
        public LinearLayout cell1, cell2, cell3;
        public ImageView badge1, badge2, badge3, sexIcon1, sexIcon2, sexIcon3, vipIcon1, vipIcon2, vipIcon3;
        public TextView levelText1, levelText2, levelText3, distanceText1, distanceText2, distanceText3;
        private LinearLayout actionLayout1,actionLayout2,actionLayout3;
        private ImageView actionIcon1,actionIcon2,actionIcon3;
        private TextView actionText1,actionText2,actionText3;
    }

    /**
     * Turns a tap into a Handler message. The action code, user index and User are all fixed when
     * getView binds the cell.
     */
    class GridItemClickListener implements View.OnClickListener {
        int action = 0;
        User user;
        int position;

        /**
         * The third argument is accepted but not stored; the message's arg2 is always 0.
         */
        public GridItemClickListener(int action, int position, int index, User user) {
            super();
            this.action = action;
            this.user = user;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // sendToTarget delivers the message to the adapter's handler, on the thread of that
            // handler's Looper.
            handler.obtainMessage(action, position, 0, user)
                    .sendToTarget();
        }

    }

    @Override
    public String getItemKey(User pojo) {
        // Keys each item by its user id as a string, so two entries with the same id share one
        // key.
        return "" + pojo.getUserId();
    }

    @Override
    public String getCacheKey() {
        // A constant key, the same one UserListAdapter returns.
        return "0";
    }

}
