/*
 * Lists LongContentSection items, each shown as an optional title above an optional image that
 * spans the screen width minus 24dp. The image height follows the section's max value as width and
 * min value as height. Fresco loads the image with a request decoded at half the displayed size.
 * The gap below an image depends on whether the next section is an image with no title.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class LongContentAdapter extends BaseAdapter {

	private Context context;
	private List<LongContentSection> sections;

	private int contentWidth;

	public LongContentAdapter(Context context, List<LongContentSection> sections) {
		this.context = context;
		// A null list at construction becomes an empty one, so getCount returns 0 and not a
		// failure.
		this.sections = sections == null ? new ArrayList<LongContentSection>() : sections;
		contentWidth = MyApplication.screenInfo.width - MyApplication.screenInfo.dpToPx(24);
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LongContentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ej, null);
			holder = new LongContentViewHolder();

			holder.textView = (TextView) convertView.findViewById(R.id.azj);
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.azi);
			convertView.setTag(holder);
		} else {
			holder = (LongContentViewHolder) convertView.getTag();
		}
		LongContentSection data = sections.get(position);
		if (safeLength(data.getTitle()) > 0) {
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(data.getTitle());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
			// A titled section gets the bn bottom margin under its text.
			params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.bn);
		} else {
			holder.textView.setVisibility(View.GONE);
		}
		if (safeLength(data.getContent()) > 0) {
			holder.imageView.setVisibility(View.VISIBLE);
			// Clears the image left by a recycled row before the new request's controller is
			// attached.
			holder.imageView.setImageBitmap(null);
			int w = data.getMaxValue().intValue();
			int h = data.getMinValue().intValue();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
			params.width = contentWidth;
			// The height keeps the max:min ratio, so max must be non-zero; for example, width 1032
			// with max 800 and min 600 gives 1032 * 600 / 800 = 774.
			params.height = params.width * h / w;
			ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.ensureHttpUrl(data
					.getContent())));
			// Decodes at half the displayed size, which is 516 by 387 for the example above, to
			// keep decoded bitmaps smaller.
			imageRequestBuilder.setResizeOptions(new ResizeOptions(contentWidth / 2, params.height / 2));
			ImageRequest request = imageRequestBuilder.build();
			PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
			controller.setImageRequest(request);
			// Passing the view's current controller lets the builder reuse it for the recycled
			// row.
			controller.setOldController(holder.imageView.getController());
			AbstractDraweeController imageController = controller.build();
			holder.imageView.setController(imageController);
			// If the next section is an image with no title, the bm gap is used between the two
			// images; otherwise the same bn gap used under titles applies.
			if (sections.size() > (position + 1)
					&& safeLength(sections.get(position + 1).getTitle()) == 0
					&& safeLength(sections.get(position + 1).getContent()) > 0) {
				params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.bm);
			} else {
				params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.bn);
			}
			holder.imageView.setLayoutParams(params);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setSections(List<LongContentSection> sections) {
		// Replaces the list reference without copying it and redraws the list.
		this.sections = sections;
		this.notifyDataSetChanged();
	}

	class LongContentViewHolder {
		private TextView textView;
		private SimpleDraweeView imageView;

	}

	private int safeLength(String text) {
		// Null counts as length 0, so a missing title or content hides that view.
		return (text == null) ? 0 : text.length();
	}

}
