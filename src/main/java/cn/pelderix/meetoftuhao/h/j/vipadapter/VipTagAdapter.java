/*
 * Lists VipTag entries with a name, title, subtitle and a price button, and reports taps by
 * position to the handler. An optional UserCashCoupon, set through setCoupon, lowers every shown
 * price by its amount and triggers a redraw. Views are inflated once per row, and their children
 * are kept in a ViewHolder stored as the tag.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.UserCashCoupon;
import cn.pelderix.meetoftuhao.bean.VipTag;

import com.chat.videochat.R;

import java.text.DecimalFormat;
import java.util.List;

public class VipTagAdapter extends BaseAdapter {
    private Context context;
    private List<VipTag> tags;
    private UserCashCoupon coupon;
    Handler handler;

    public VipTagAdapter(Context context, List<VipTag> tags, Handler handler) {
        this.context = context;
        // The list is kept as passed, and getCount calls size on it, so it must not be null.
        this.tags = tags;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.d2, null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.aqt);

            viewHolder.priceButton = (Button) convertView
                    .findViewById(R.id.aqr);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.aqv);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.aqu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VipTag tag = tags.get(position);
        viewHolder.titleView.setText(tag.getTitle());
        viewHolder.subtitleView.setText(tag.getSubtitle());
        viewHolder.nameView.setText(tag.getName());
        // The pattern has no fraction digits, so prices are rounded to whole numbers with
        // DecimalFormat's default half-even rounding.
        DecimalFormat df = new DecimalFormat("###");
        if(coupon!= null){
            // 价格减去代金券金额,不低于0
            double fee = tag.getPrice()-coupon.getAmount();
            // For a price of 68.5 and a coupon of 10 the fee is 58.5, shown as the currency plus
            // 58; a coupon of 100 gives -31.5, which is clamped to 0.
            viewHolder.priceButton.setText(tag.getCurrency()+df.format(fee>0?fee:0));
        }else{
            viewHolder.priceButton.setText(tag.getCurrency()+df.format(tag.getPrice()));
        }

        // A new listener on each bind carries the current position.
        convertView.setOnClickListener(new VipTagClickListener(this, position));

        return convertView;
    }

    class ViewHolder {
        private TextView nameView;
        private Button priceButton;
        private TextView titleView;
        private TextView subtitleView;
    }

    public UserCashCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(UserCashCoupon coupon) {
        this.coupon = coupon;
        notifyDataSetChanged();
    }
}
