/*
 * Lists recommended places for CreateDateActivity. The constructor stores that activity as a
 * PlaceCallback, so the activity must implement the interface. Each row shows a name, an icon and
 * a status view that depend on isActive(), and a photo loaded by ImageLoadTask. Tapping the icon
 * or the status view first reports the chosen option to the callback. It then posts message 111 or
 * 112 to the handler, with the position in arg1 and the place as the object.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoadTask;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateActivity;

import com.chat.videochat.R;

import java.util.List;

public class PlaceAdapter extends BaseAdapter {
    Handler handler;
    PlaceCallback callback;
    private List<RecommendPlace> places;

    /**
     * Exactly one flag is true: (true, false) comes from the icon, (false, true) from the status
     * view.
     */
    public interface PlaceCallback {
        public void onOptionSelected(boolean isOptionOne, boolean isOptionTwo);
    }

    public PlaceAdapter(CreateDateActivity activity, Handler handler, List<RecommendPlace> places) {
        this.callback = activity;
        this.handler = handler;
        this.places = places;
    }

    /**
     * Stores the new list reference and triggers a rebind. getCount and getView read places
     * directly on every call.
     */
    public void setPlaces(List<RecommendPlace> places) {
        this.places = places;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public RecommendPlace getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View view;
        PlaceViewHolder holder;
        if (convertView == null) {
            // The inflater comes from the parent's context, since this adapter keeps no Context of
            // its own.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.bt, null);
            holder = new PlaceViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.ai3);
            holder.statusView = (TextView) view.findViewById(R.id.dq);
            holder.nameView = (TextView) view.findViewById(R.id.a87);
            holder.photoView = (ImageView) view.findViewById(R.id.a86);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PlaceViewHolder) view.getTag();
        }
        RecommendPlace place = places.get(position);
        holder.nameView.setText(place.getName());
        // Both branches set the icon and the status visibility, so a recycled row never keeps the
        // previous place's state.
        if (place.isActive()) {
            holder.iconView.setImageResource(R.drawable.qx);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(R.drawable.pb);
            holder.statusView.setVisibility(View.GONE);
        }
        holder.iconView.setOnClickListener(new PlaceFirstClickListener(this, position, place));
        holder.statusView.setOnClickListener(new PlaceSecondClickListener(this, position, place));
        // getTitle() is handed to the loader as its source, with the position string as the second
        // argument. za is the placeholder.
        ImageLoadTask imageLoadTask = new ImageLoadTask(place.getTitle(), position + "");
        imageLoadTask.display(holder.photoView, R.drawable.za, 300);
        return view;
    }

    class PlaceViewHolder {
        ImageView iconView;
        TextView statusView;
        TextView nameView;
        ImageView photoView;
    }

}
