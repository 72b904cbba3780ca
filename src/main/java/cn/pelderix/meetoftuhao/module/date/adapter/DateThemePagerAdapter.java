/*
 * Pages a fixed list of date themes, with one view per theme inflated when the adapter is built.
 * When the pager asks for a page, instantiateItem binds the theme's image, title and description
 * into that page's cached view, attaches it and returns the view itself as the page key, which
 * isViewFromObject matches by identity. destroyItem only detaches the view, so the same view is
 * reused if the page comes back.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DateThemePagerAdapter extends android.support.v4.view.PagerAdapter {

    List<DateTheme> themes;
    private List<View> pageViews;

    /**
     * Scratch references rebound on every instantiateItem; they only point into the most recently
     * instantiated page.
     */
    private RelativeLayout themeContainer;
    private SimpleDraweeView themeImage;
    private TextView titleText;
    private TextView subtitleText;
    Handler handler;

    /**
     * The list must be non-null because initViews reads its size right away, and the page count
     * stays fixed at that size.
     */
    public DateThemePagerAdapter(Context context, Handler hd, List<DateTheme> list) {
        this.handler = hd;
        this.themes = list;
        initViews(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = pageViews.get(position);
        themeContainer = (RelativeLayout) view.findViewById(R.id.iz);
        themeImage = (SimpleDraweeView) view.findViewById(R.id.iw);
        titleText = (TextView) view.findViewById(R.id.j4);
        subtitleText = (TextView) view.findViewById(R.id.ix);

        themeImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(themes.get(position).getImageUrl())));
        titleText.setText(themes.get(position).getTitle());
        subtitleText.setText(themes.get(position).getDescription());

        // The click listener receives this adapter together with the page position.
        themeContainer.setOnClickListener(new ListItemClickListener(this, position));
        container.addView(pageViews.get(position));

        return pageViews.get(position);
    }

    private void initViews(Context context) {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < themes.size(); i++) {
            View view = inflater.inflate(R.layout.e5, null);
            pageViews.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
