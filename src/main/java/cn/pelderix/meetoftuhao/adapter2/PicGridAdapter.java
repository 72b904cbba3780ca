/*
 * Lays pictures out three to a row in square cells, with an optional leading add cell that takes
 * the first slot of row 0 and shifts every picture one slot right. getView maps each row to list
 * indexes, shows the add icon or calls bindPic for each slot, and hides slots past the end. Taps
 * reach the handler as message 33 for the add cell or 34 for a picture. When both selectable and
 * addEnabled are true, a picture tap instead toggles its primary overlay locally through
 * PicShowClickListener and PicHideClickListener.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片GridAdapter
 */
public class PicGridAdapter extends BaseAdapter {

	/**
	 * Boxed flags that getCount and bindPic unbox, so they must not be null or a
	 * NullPointerException follows.
	 */
	private Boolean selectable = false;
	private Boolean addEnabled = false;
	/**
	 * Starts empty so that a null list from the constructor or setPics still leaves a usable list.
	 */
	private List<Pic> pics = new ArrayList<Pic>();
	private LayoutInflater inflater;
    Handler handler;
	private int itemWidth;

	public PicGridAdapter(Handler handler, Context context, List<Pic> pics, Boolean selectable, Boolean addEnabled) {
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.selectable = selectable;
        this.addEnabled = addEnabled;
		if (pics != null)
			this.pics = pics;
		ScreenInfo si = MyApplication.screenInfo;
		// Cell side length: if 20dp converts to 60 px on a 1080 px screen, each cell is (1080 -
		// 60) / 3 = 340 px.
		itemWidth = (si.width - si.dpToPx(20)) / 3;
	}

	@Override
	public int getCount() {
		// With the add cell there are size + 1 slots, hence (size + 3) / 3 rows: 5 pictures give 2
		// rows and 2 pictures give 1. An empty list gives 0 rows even when addEnabled is set, so
		// the add cell is not shown then.
		if (pics.size() > 0)
			if (addEnabled)
				return (pics.size() + 3) / 3;
			else
				return (pics.size() + 2) / 3;
		else
			return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(2131362249, null);
			viewHolder = new PicViewHolder();
			viewHolder.cell1Layout = convertView.findViewById(R.id.ap8);
			viewHolder.photoView1 = convertView.findViewById(R.id.ap5);
			viewHolder.addIcon1 = convertView.findViewById(R.id.aox);
			viewHolder.selectLayout1 = convertView.findViewById(R.id.apa);
			viewHolder.labelView1 = convertView.findViewById(R.id.ap0);

			viewHolder.cell2Layout = convertView.findViewById(R.id.ap7);
			viewHolder.photoView2 = convertView.findViewById(R.id.ap4);
			viewHolder.addIcon2 = convertView.findViewById(R.id.aow);
			viewHolder.selectLayout2 = convertView.findViewById(R.id.ap_);
			viewHolder.labelView2 = convertView.findViewById(R.id.aoz);

			viewHolder.cell3Layout = convertView.findViewById(R.id.ap9);
			viewHolder.photoView3 = convertView.findViewById(R.id.ap6);
			viewHolder.addIcon3 = convertView.findViewById(R.id.aoy);
			viewHolder.selectLayout3 = convertView.findViewById(R.id.apb);
			viewHolder.labelView3 = convertView.findViewById(R.id.ap1);
			// Makes the three cells squares of itemWidth on first inflation; recycled rows keep
			// these params.
			viewHolder.cell1Layout.getLayoutParams().width = itemWidth;
			viewHolder.cell1Layout.getLayoutParams().height = itemWidth;
			viewHolder.cell2Layout.getLayoutParams().width = itemWidth;
			viewHolder.cell2Layout.getLayoutParams().height = itemWidth;
			viewHolder.cell3Layout.getLayoutParams().width = itemWidth;
			viewHolder.cell3Layout.getLayoutParams().height = itemWidth;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PicViewHolder) convertView.getTag();
		}
        int id1 = position * 3;
        if(addEnabled) {
            // Starting one slot earlier makes row 0 begin at -1, the add slot: with 5 pictures,
            // row 0 covers -1, 0 and 1, and row 1 covers 2, 3 and 4.
            id1 = position * 3 - 1;
        }
		if (id1 < 0) {
			// 首格显示添加按钮
			viewHolder.selectLayout1.setVisibility(View.GONE);
			viewHolder.photoView1.setVisibility(View.GONE);
			viewHolder.addIcon1.setVisibility(View.VISIBLE);
			viewHolder.addIcon1.setOnClickListener(new PicAddClickListener(this));

		} else {
			// No bounds check is needed here, because getCount never makes a row whose first index
			// is past the list.
			viewHolder.photoView1.setVisibility(View.VISIBLE);
			viewHolder.addIcon1.setVisibility(View.GONE);
			bindPic(id1, viewHolder.photoView1, viewHolder.labelView1, viewHolder.selectLayout1);

		}

        int id2 = id1 + 1;
        if(id2 >= pics.size()) {
            // GONE drops the slot from the layout instead of leaving a blank square.
            viewHolder.cell2Layout.setVisibility(View.GONE);
        } else {
            //c2
            viewHolder.cell2Layout.setVisibility(View.VISIBLE);
            viewHolder.addIcon2.setVisibility(View.GONE);
            bindPic(id2, viewHolder.photoView2, viewHolder.labelView2, viewHolder.selectLayout2);
        }

        int id3 = id1 + 2;
        if(id3 >= pics.size()) {
            viewHolder.cell3Layout.setVisibility(View.GONE);
        } else {
            //c3
            viewHolder.cell3Layout.setVisibility(View.VISIBLE);
            viewHolder.addIcon3.setVisibility(View.GONE);
            bindPic(id3, viewHolder.photoView3, viewHolder.labelView3, viewHolder.selectLayout3);
        }
		return convertView;
	}

    /**
     * picId is the index in pics, not the row position, and it is the value PicClickListener
     * reports.
     */
    private void bindPic(int picId, SimpleDraweeView photoView, TextView labelView, LinearLayout selectLayout) {
        Pic pic = pics.get(picId);
        boolean primary = pic.getPrimary();
        // The overlay mirrors the picture's primary flag.
        if(primary) {
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            selectLayout.setVisibility(View.GONE);
        }
        photoView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(pic.getPath())));
        // Only a sort value of exactly 1 shows the label.
        if(pic.getSort() == 1) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
        // Toggle mode needs both flags; otherwise the tap is forwarded to the handler.
        if(selectable && addEnabled) {
            photoView.setOnClickListener(new PicShowClickListener(this, pic, selectLayout));
        } else {
            photoView.setOnClickListener(new PicClickListener(this, picId, pic));
        }
    }

	/**
	 * A null list keeps the current pictures. addEnabled is not changed here, so the add cell
	 * stays as set in the constructor.
	 */
	public void setPics(List<Pic> pics, boolean selectable) {
		if (pics != null)
			this.pics = pics;
		this.selectable = selectable;
        notifyDataSetChanged();
	}

	class PicViewHolder {
		private RelativeLayout cell1Layout;
		private SimpleDraweeView photoView1;
		private ImageView addIcon1;
		private LinearLayout selectLayout1;
		private RelativeLayout cell2Layout;
		private SimpleDraweeView photoView2;
		private ImageView addIcon2;
		private LinearLayout selectLayout2;
		private RelativeLayout cell3Layout;
		private SimpleDraweeView photoView3;
		private ImageView addIcon3;
		private LinearLayout selectLayout3;
		private TextView labelView1;
		private TextView labelView2;
		private TextView labelView3;
	}

}
