/*
 * RecyclerView adapter over the list of Present it was given, which PresentPopup shares and
 * refills in place. Each row shows the image from the present's description URL, its name, and its
 * stock formatted as a number with a resource string appended. The row's select layout shows the
 * present's enabled flag as selected. Tapping that layout hands the row position to the listener,
 * which decides whether to call selectItem.
 */
package cn.pelderix.meetoftuhao.ui.present;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PresentAdapter extends RecyclerView.Adapter<PresentAdapter.PresentViewHolder> {
    PresentSelectListener listener;
    private Context context;
    private List<Present> presents;

    public PresentAdapter(Context context, List<Present> presents, PresentSelectListener listener) {
        this.context = context;
        this.presents = presents;
        this.listener = listener;
    }

    /**
     * Enables the item at position, disables all others, then redraws every row. E.g. position 2
     * in a list of 4 leaves only item 2 enabled, and a position outside the list disables them
     * all.
     */
    public void selectItem(int position) {
        for (int i = 0; i < presents.size(); i++) {
            Present present = presents.get(i);
            present.setEnabled(position == i ? true : false);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PresentViewHolder holder, int pos) {
        holder.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(presents.get(pos).getDescription())));
        holder.nameView.setText(presents.get(pos).getName());

        String price = AppUtils.formatNumber((double)presents.get(pos).getStock())+" " + context.getString(R.string.a1j);
        holder.priceView.setText(price);

        holder.selectView.setSelected(presents.get(pos).isEnabled());
        // The position is fixed at bind time; selectItem's notifyDataSetChanged rebinds all rows,
        // so the captured positions are refreshed.
        holder.selectView.setOnClickListener(new PresentClickListener(this, pos));
    }

    @Override
    public PresentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.b9, null);
        return new PresentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return presents.size();
    }

    public interface PresentSelectListener {
        void onSelect(int position);
    }

    public class PresentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView priceView;
        LinearLayout selectView;

        public PresentViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.xt);
            nameView = (TextView) view.findViewById(R.id.xu);
            priceView = (TextView) view.findViewById(R.id.xs);
            selectView = (LinearLayout) view.findViewById(R.id.yp);
        }
    }
}
