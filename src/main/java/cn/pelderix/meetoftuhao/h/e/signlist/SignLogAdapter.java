/*
 * Binds sign-in logs to cells, one per position, each with a height of a fifth of the screen width
 * less 20dp. getView gives each log one of four looks: a log with exactly one total day, a signed
 * log, an unsigned log bound after a signed one, and a pending log showing only its 1-based
 * number. The hasSigned flag carries state from one getView call to the next, so a cell's look can
 * depend on earlier bindings. Each bound cell gets a SignClickListener, which posts back through
 * the package-visible handler.
 */
package cn.pelderix.meetoftuhao.h.e.signlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.SignLog;

import com.chat.videochat.R;

import java.util.Vector;

public class SignLogAdapter extends BaseAdapter {
    /**
     * Package-visible so SignClickListener can post click messages to it.
     */
    Handler handler;
    private Context context;
    private Vector<SignLog> logs;
    public int mode = 1;
    private int itemWidth;
    /**
     * Turns true once a signed log is bound and stays true for the adapter's lifetime, setLogs
     * included. Unsigned logs bound after that take the third look.
     */
    private boolean hasSigned = false;

    /**
     * The context must be an Activity, because it is cast to read the display width. A null log
     * vector is replaced by an empty one, so getCount returns 0.
     */
    public SignLogAdapter(Context context, Handler handler, Vector<SignLog> logs) {
        Vector logs2;
        if (logs == null) {
            logs2 = new Vector();
        } else {
            logs2 = logs;
        }
        this.context = context;
        this.logs = logs2;
        this.handler = handler;
        // Example: at density 3, dpToPx(20) gives 60, and on a 1080 px wide display itemWidth is
        // (1080 - 60) / 5 = 204 px; integer division drops any remainder.
        int logItemWidth = dpToPx(context, 20.0F);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Screen width less 20dp, split into five cells per row
        this.itemWidth = (display.getWidth() - logItemWidth) / 5;
    }

    @Override
    public int getCount() {
        return this.logs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View mView = null;
        // A new cell is inflated, its views are cached in a ViewHolder stored as the tag, and its
        // item layout gets full width and a height of itemWidth. A recycled cell keeps the
        // visibility and colors the previous log left, except for those the branch below sets
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(this.context).inflate(R.layout.fp, null);
            holder.signIcon = (ImageView) mView.findViewById(R.id.sk);
            holder.indexText = (TextView) mView.findViewById(R.id.si);
            holder.backgroundLayout = (RelativeLayout) mView.findViewById(R.id.sd);
            holder.badgeIcon = (ImageView) mView.findViewById(R.id.so);
            holder.checkIcon = (ImageView) mView.findViewById(R.id.se);
            holder.checkedLayout = (RelativeLayout) mView.findViewById(R.id.sl);
            holder.pendingText = (TextView) mView.findViewById(R.id.sm);
            holder.statusLayout = (LinearLayout) mView.findViewById(R.id.sg);
            holder.statusText = (TextView) mView.findViewById(R.id.sh);
            holder.statusIcon = (ImageView) mView.findViewById(R.id.sf);
            holder.itemLayout = (RelativeLayout) mView.findViewById(R.id.sn);
            holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.itemWidth));
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            mView = convertView;
        }
        // The index text is the 1-based position, so position 0 shows "1".
        SignLog log = this.logs.get(position);
        TextView textView = holder.indexText;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(position + 1);
        textView.setText(stringBuilder.toString());
        StringBuilder stringBuilder2;
        StringBuilder stringBuilder3;
        // A log with exactly one total day takes this branch whether it is signed or not; if
        // signed, it also sets hasSigned. The later visibility calls override the earlier ones, so
        // the sign icon ends hidden and the status row shows the continuous-day count.
        if (log.getTotalDays() == 1) {
            boolean isHitBonus = log.isSigned();
            if (isHitBonus) {
                this.hasSigned = true;
            }
            holder.signIcon.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.GONE);
            holder.checkedLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.VISIBLE);
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setTextColor(Color.parseColor("#a7a6a8"));
            holder.backgroundLayout.setBackgroundResource(R.drawable.by);
            holder.signIcon.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.ti);
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append("");
            stringBuilder2.append(log.getContinuousDays());
            holder.statusText.setText(stringBuilder2.toString());
        } else if (log.isSigned()) {
            this.hasSigned = true;
            holder.signIcon.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.GONE);
            holder.checkedLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setTextColor(this.context.getResources().getColor(R.color.d5));
            holder.backgroundLayout.setBackgroundResource(R.drawable.th);
            holder.signIcon.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.ti);
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append("");
            stringBuilder2.append(log.getContinuousDays());
            holder.statusText.setText(stringBuilder2.toString());
            holder.statusText.setTextColor(this.context.getResources().getColor(R.color.d5));
        } else if (this.hasSigned) {
            holder.signIcon.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.GONE);
            holder.checkedLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.indexText.setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(Color.parseColor("#d5d4d6"));
            holder.backgroundLayout.setBackgroundResource(R.drawable.bx);
            holder.signIcon.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.tk);
            stringBuilder3 = new StringBuilder();
            stringBuilder3.append("");
            stringBuilder3.append(log.getContinuousDays());
            holder.statusText.setText(stringBuilder3.toString());
        } else {
            holder.indexText.setVisibility(View.GONE);
            holder.backgroundLayout.setBackgroundResource(R.drawable.by);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            holder.checkedLayout.setVisibility(View.VISIBLE);
            holder.signIcon.setVisibility(View.GONE);
            TextView textView2 = holder.pendingText;
            stringBuilder3 = new StringBuilder();
            stringBuilder3.append("");
            stringBuilder3.append(position + 1);
            textView2.setText(stringBuilder3.toString());
        }
        // A new listener is created on every bind, so a recycled view's listener refers to the
        // current log and position.
        mView.setOnClickListener(new SignClickListener(this, log, position));
        return mView;
    }

    /**
     * Stores the vector as given, without the constructor's null substitution, and leaves
     * hasSigned unchanged before redrawing.
     */
    public void setLogs(Vector<SignLog> logs) {
        this.logs = logs;
        super.notifyDataSetChanged();
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: density 2.625 at 20dp gives
     * 52.5 + 0.5 = 53 px.
     */
    public int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Caches a cell's child views so that recycled cells skip findViewById.
     */
    class ViewHolder {
        public ImageView badgeIcon;
        public TextView pendingText;
        public RelativeLayout checkedLayout;
        public ImageView checkIcon;
        public ImageView statusIcon;
        public LinearLayout statusLayout;
        public TextView statusText;
        public RelativeLayout backgroundLayout;
        public ImageView signIcon;
        public TextView indexText;
        public RelativeLayout itemLayout;

        ViewHolder() {
        }
    }
}
