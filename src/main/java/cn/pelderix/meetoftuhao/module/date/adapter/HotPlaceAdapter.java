/*
 * Paged list adapter that draws each hot place as a card: the owner's avatar, name, gender badge
 * and age, a cover sized from the screen width, location text, up to three joiner avatars with a
 * count, and a like icon. getView binds the item at a position into a recycled row through
 * ViewHolder. It attaches new click listeners carrying this adapter, the item and its position, so
 * a reused row never keeps an earlier item's listener. Paging and caching go through the
 * PageListAdapter base via the key methods overridden here.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class HotPlaceAdapter extends PageListAdapter<HotPlace> {

    /**
     * Handler supplied by the owner; it is package-private, so listeners in this package that
     * receive this adapter can reach it.
     */
    Handler handler;
    private Context context7;
    private ScreenInfo screenInfo;
    private PageList<HotPlace> pageList;
    private int itemImageHeight;

    public HotPlaceAdapter(Context context, PageList<HotPlace> pages, Handler handler
            , String sinceId) {
        super(context, pages, sinceId);
        this.context7= context;
        this.pageList = pages;
        this.handler = handler;
        this.screenInfo = MyApplication.screenInfo;
        // The cover keeps a 312:672 height-to-width ratio on the width left after 24dp of margins.
        // For example, 1080 px at 3x density gives (1080 - 72) * 312 / 672 = 468. Multiplying
        // first keeps integer division from losing precision.
        itemImageHeight = (screenInfo.width - screenInfo.dpToPx(24)) * 312 / 672;
    }

    @Override
    public String getItemKey(HotPlace item) {
        // Items are keyed by their id as a string.
        return item.getId() + "";
    }

    @Override
    public String getSerialName() {
        // Round-trips pageNo through an int, so "03" becomes "3"; a non-numeric pageNo throws
        // NumberFormatException.
        return Integer.parseInt(getPages().pageNo) + "";
    }

    @Override
    public String getCacheKey() {
        // Constant key: every instance returns "1".
        return "1";
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        RelativeLayout genderBackground;
        ImageView genderIcon;
        TextView age;
        TextView placeName;
        RelativeLayout coverContainer;
        SimpleDraweeView placeImage;
        TextView placeDesc;
        TextView placeAddress;
        RelativeLayout tagContainer;
        LinearLayout joinersLayout;
        SimpleDraweeView joiner1;
        SimpleDraweeView joiner2;
        SimpleDraweeView joiner3;
        TextView joinCount;
        LinearLayout likeLayout;
        ImageView likeIcon;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        if(convertView == null) {
            // With a null root, the layout params declared on the row's root element are not
            // applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ei, null);
            holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.az2);
            holder.name = (TextView) view.findViewById(R.id.az3);
            holder.genderBackground = (RelativeLayout) view.findViewById(R.id.az6);
            holder.genderIcon = (ImageView) view.findViewById(R.id.az5);
            holder.age = (TextView) view.findViewById(R.id.ayy);
            holder.placeName = (TextView) view.findViewById(R.id.az0);
            holder.coverContainer = (RelativeLayout) view.findViewById(R.id.az9);
            holder.placeImage = (SimpleDraweeView) view.findViewById(R.id.az8);
            holder.placeDesc = (TextView) view.findViewById(R.id.az_);
            holder.placeAddress = (TextView) view.findViewById(R.id.az7);
            holder.tagContainer = (RelativeLayout) view.findViewById(R.id.ayz);
            holder.joinersLayout = (LinearLayout) view.findViewById(R.id.azd);
            holder.joiner1 = (SimpleDraweeView) view.findViewById(R.id.aza);
            holder.joiner2 = (SimpleDraweeView) view.findViewById(R.id.azf);
            holder.joiner3 = (SimpleDraweeView) view.findViewById(R.id.azg);
            holder.joinCount = (TextView) view.findViewById(R.id.aze);
            holder.likeLayout = (LinearLayout) view.findViewById(R.id.azc);
            holder.likeIcon = (ImageView) view.findViewById(R.id.azb);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        HotPlace t= itemAt(position);
        User u = t.getOwner();
        // The cover height is set on every bind, for new and recycled rows alike.
        holder.coverContainer.getLayoutParams().height = itemImageHeight;
        holder.avatar.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(u.getAvatarUrl())));
        // The place image URL is taken from the item's title.
        holder.placeImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(t.getTitle())));
        holder.name.setText(u.getName());

        // Sex 0 selects one badge background and icon pair; any other value selects the other
        // pair.
        if (u.getSex().intValue() == 0) {
            holder.genderBackground.setBackgroundResource(R.drawable.fo);
            holder.genderIcon.setImageResource(R.drawable.ow);
        } else {
            holder.genderBackground.setBackgroundResource(R.drawable.fm);
            holder.genderIcon.setImageResource(R.drawable.ov);
        }

        holder.age.setText(u.getAge() + "");
        holder.placeName.setText(t.getDistrict());
        holder.placeDesc.setText(t.getAddress());
        holder.placeAddress.setText(t.getCity());

        //头像
        int joinerCount = t.getUsers().size();
        if (joinerCount > 0) {
            // Three or more joiners show only the first three. Each branch sets all three avatars'
            // visibility because the row may be recycled from a card with a different count.
            if (3 <= joinerCount) {
                holder.joiner1.setVisibility(View.VISIBLE);
                holder.joiner2.setVisibility(View.VISIBLE);
                holder.joiner3.setVisibility(View.VISIBLE);
                holder.joiner1.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(((User) t.getUsers()
                        .get(0)).getAvatarUrl())));
                holder.joiner2.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(((User) t.getUsers()
                        .get(1)).getAvatarUrl())));
                holder.joiner3.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(((User) t.getUsers()
                        .get(2)).getAvatarUrl())));
            } else if (1 == joinerCount) {
                holder.joiner1.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(((User) t.getUsers()
                        .get(0)).getAvatarUrl())));
                holder.joiner1.setVisibility(View.VISIBLE);
                holder.joiner2.setVisibility(View.GONE);
                holder.joiner3.setVisibility(View.GONE);
            } else if (2 == joinerCount) {
                holder.joiner1.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(((User) t.getUsers()
                        .get(0)).getAvatarUrl())));
                holder.joiner2.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(((User) t.getUsers()
                        .get(1)).getAvatarUrl())));
                holder.joiner1.setVisibility(View.VISIBLE);
                holder.joiner2.setVisibility(View.VISIBLE);
                holder.joiner3.setVisibility(View.GONE);
            }
            // The count text is the string resource formatted with the item's score and rendered
            // as HTML.
            holder.joinCount.setText(Html.fromHtml(String.format(context7.getString(R.string.ge)
                    , Integer.valueOf(t.getScore()))));

            holder.joinersLayout.setVisibility(View.VISIBLE);
            holder.joinersLayout.setOnClickListener(new HotPlaceClickListener(this, t));
        } else {
            // With no joiners the whole strip is hidden and its avatars are not rebound.
            holder.joinersLayout.setVisibility(View.GONE);
        }

        //点赞按钮
        if (t.isOnline()) {
            holder.likeIcon.setImageResource(R.drawable.pi);
        } else {
            holder.likeIcon.setImageResource(R.drawable.pj);
        }
        // Like and whole-row taps get listeners built from the current position and item.
        holder.likeLayout.setOnClickListener(new HotPlaceItemClickListener(this, position, t));
        view.setOnClickListener(new HotPlaceNameClickListener(this, t, position));
        return view;
    }

}
