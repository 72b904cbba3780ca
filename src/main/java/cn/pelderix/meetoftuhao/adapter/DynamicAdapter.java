/*
 * Binds a feed of Dynamic posts into list rows. Each row shows the author's avatar, name, VIP mark
 * and province and city, plus the post's text and two counters; some post types also show an image
 * sized to a half-screen column. getView picks the image layout from the post type and fills in
 * the text with optional nickname substitution. It also sets the greeting button's state from the
 * user's say-hello step. Taps on the row and on the enabled greeting button become Handler
 * messages carrying the row position, and updateData swaps the backing list.
 */
package cn.pelderix.meetoftuhao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import imagecache.ImagePipelineHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicAdapter extends BaseAdapter {

    private Context context;
    private List<Dynamic> dynamics;
    private ScreenInfo screen;
    /**
     * Column width for post images: half the screen width after 24dp of margins.
     */
    private int imageWidth;
    /**
     * Upper bound on an image's height: the screen height less 104dp.
     */
    private int maxImageHeight;
    Handler handler;
    /**
     * Holds only the controller of the most recently bound image; each image bind overwrites it.
     */
    private com.facebook.drawee.interfaces.DraweeController imageController;
    /**
     * Per-bind flag set by type -2 and read when the text is set. It is reset at the start of each
     * getView because the field outlives a single row.
     */
    private boolean indentText;

    public DynamicAdapter(Context context, Handler handler, List<Dynamic> dynamics) {
        super();
        this.dynamics = dynamics;
        this.handler = handler;
        this.context = context;
        screen = MyApplication.screenInfo;
        maxImageHeight = screen.height - screen.dpToPx(104);

        int idpToPx = 24;
        // e.g. on a 1080-pixel-wide 3x screen, (1080 - 72) / 2 = 504.
        imageWidth = (screen.width - screen.dpToPx(idpToPx)) / 2;

    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the post's own id, so ids stay stable when positions shift.
        return dynamics.get(position).getId();
    }

    /**
     * Caches the row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        SimpleDraweeView contentImage;
        TextView contentText;
        ImageView playIcon;
        TextView countText;
        TextView distanceText;
        SimpleDraweeView avatar;
        TextView nameText;
        TextView locationText;
        ImageView topIcon;
        RelativeLayout imageContainer;
        RelativeLayout countBadge;
        TextView countBadgeText;
        ImageView vipIcon;
        LinearLayout sayHelloButton;
        TextView sayHelloText;
        ImageView sayHelloIcon;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ar, null);
            holder = new ViewHolder();
            holder.contentImage = (SimpleDraweeView) convertView.findViewById(R.id.avc);
            holder.contentText = (TextView) convertView.findViewById(R.id.avl);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.avk);
            holder.countText = (TextView) convertView.findViewById(R.id.avp);
            holder.distanceText = (TextView) convertView.findViewById(R.id.ava);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avb);
            holder.nameText = (TextView) convertView.findViewById(R.id.avg);
            holder.locationText = (TextView) convertView.findViewById(R.id.av_);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.avm);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.avd);
            holder.countBadge = (RelativeLayout) convertView.findViewById(R.id.ave);
            holder.countBadgeText = (TextView) convertView.findViewById(R.id.avf);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.avn);
            holder.sayHelloButton = (LinearLayout) convertView.findViewById(R.id.avh);
            holder.sayHelloText = (TextView) convertView.findViewById(R.id.avj);
            holder.sayHelloIcon = (ImageView) convertView.findViewById(R.id.avi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Dynamic dynamic = dynamics.get(position);
        User user = dynamic.getUser();

        LogUtil.Log2("user.getSayHelloStep()", "user.getSayHelloStep()" + user.getSayHelloStep());

        // A step of exactly 0 shows the greeting as unavailable: grey text, no icon and a disabled
        // button. A null step or any other value shows the active orange style and attaches a
        // listener for this position.
        if (user.getSayHelloStep() != null && user.getSayHelloStep() == 0) {
            holder.sayHelloIcon.setVisibility(View.GONE);
            holder.sayHelloText.setText(R.string.h2);
            holder.sayHelloText.setTextColor(Color.parseColor("#a7a6a8"));
            holder.sayHelloButton.setBackgroundResource(R.drawable.fg);
            holder.sayHelloButton.setEnabled(false);
        } else {
            holder.sayHelloIcon.setVisibility(View.VISIBLE);
            holder.sayHelloText.setText(R.string.hg);
            holder.sayHelloText.setTextColor(Color.parseColor("#fea837"));
            holder.sayHelloButton.setBackgroundResource(R.drawable.g5);
            holder.sayHelloButton.setEnabled(true);

            // A new listener is set on each bind, so a recycled row reports its current position
            // rather than the one it was first made for.
            holder.sayHelloButton.setOnClickListener(new SayHelloClickListener(this, position));
        }

        indentText = false;
        // Hidden on every bind so that only a type 1 post with more than one comment shows it,
        // even in a recycled row.
        holder.countBadge.setVisibility(View.GONE);
        if (dynamic.getType() != null) {
            switch (dynamic.getType()) {
                case -2: {
                    // The top icon overlaps the text, so the text is indented
                    indentText = true;
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.topIcon.setVisibility(View.VISIBLE);

                    // Size and URL come from the title when it is set, with width read from
                    // getScore and height from getLongitude. Otherwise they come from getTime with
                    // getLatitude and getLongitude. If both are empty, the size stays 0 and the
                    // URL stays empty.
                    int imgW = 0;
                    int imgH = 0;
                    String image = "";
                    if (!TextUtils.isEmpty(dynamic.getTitle())) {
                        imgW = dynamic.getScore().intValue();
                        imgH = (int) dynamic.getLongitude();
                        image = dynamic.getTitle();
                    } else if (!TextUtils.isEmpty(dynamic.getTime())) {
                        imgW = Double.valueOf(dynamic.getLatitude()).intValue();
                        imgH = Double.valueOf(dynamic.getLongitude()).intValue();
                        image = dynamic.getTime();
                    }
                    // Scales height to the column width keeping aspect ratio, e.g. 504*1920/1080 =
                    // 896, then caps it at maxImageHeight. Without a width the image is square.
                    int itemImgH = imgW != 0 ? (imageWidth * imgH) / imgW : imageWidth;
                    if (itemImgH > maxImageHeight) {
                        itemImgH = maxImageHeight;
                    }

                    // Explicit params give the image view the column width and the computed
                    // height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, itemImgH);
                    holder.contentImage.setLayoutParams(params);

                    // The image is requested at half the displayed size in each dimension, e.g.
                    // 252 by 448 for a 504 by 896 view.
                    imageController = ImagePipelineHelper.loadImage(holder.contentImage, Uri.parse(AppUtils.ensureHttpUrl(image)), imageWidth / 2, itemImgH / 2);
                    holder.contentImage.setController(imageController);

                    break;
                }
                // Type 0 sizes the image like type -2 but shows the play icon instead of the top
                // icon.
                case 0: {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.topIcon.setVisibility(View.GONE);


                    int imgW = 0;
                    int imgH = 0;
                    String image = "";
                    if (!TextUtils.isEmpty(dynamic.getTitle())) {
                        imgW = dynamic.getScore().intValue();
                        imgH = (int) dynamic.getLongitude();
                        image = dynamic.getTitle();
                    } else if (!TextUtils.isEmpty(dynamic.getTime())) {
                        imgW = Double.valueOf(dynamic.getLatitude()).intValue();
                        imgH = Double.valueOf(dynamic.getLongitude()).intValue();
                        image = dynamic.getTime();
                    }
                    int itemImgH = imgW != 0 ? (imageWidth * imgH) / imgW : imageWidth;
                    if (itemImgH > maxImageHeight) {
                        itemImgH = maxImageHeight;
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, itemImgH);
                    holder.contentImage.setLayoutParams(params);

                    imageController = ImagePipelineHelper.loadImage(holder.contentImage, Uri.parse(AppUtils.ensureHttpUrl(image)), imageWidth / 2, itemImgH / 2);
                    holder.contentImage.setController(imageController);

                    break;
                }
                // Type 1 shows the image with neither the play icon nor the top icon, and may add
                // the count badge.
                case 1: {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.topIcon.setVisibility(View.GONE);

                    int imgW = 0;
                    int imgH = 0;
                    String image = "";
                    if (!TextUtils.isEmpty(dynamic.getTitle())) {
                        imgW = dynamic.getScore().intValue();
                        imgH = (int) dynamic.getLongitude();
                        image = dynamic.getTitle();
                    } else if (!TextUtils.isEmpty(dynamic.getTime())) {
                        imgW = Double.valueOf(dynamic.getLatitude()).intValue();
                        imgH = Double.valueOf(dynamic.getLongitude()).intValue();
                        image = dynamic.getTime();
                    }
                    int itemImgH = imgW != 0 ? (imageWidth * imgH) / imgW : imageWidth;
                    if (itemImgH > maxImageHeight) {
                        itemImgH = maxImageHeight;
                    }
                    LogUtil.Log2("tutuutu", "imgW" + imgW + "    imgH" + imgH + "     itemImgH" + itemImgH + "   i temImgW" + imageWidth);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, itemImgH);
                    holder.contentImage.setLayoutParams(params);

                    imageController = ImagePipelineHelper.loadImage(holder.contentImage, Uri.parse(AppUtils.ensureHttpUrl(image)), imageWidth / 2, itemImgH / 2);
                    holder.contentImage.setController(imageController);
                    LogUtil.Log2("图片地址", "" + image);
                    // The badge appears only when getCommentCount is 2 or more, showing that
                    // number.
                    if (dynamic.getCommentCount() > 1) {
                        holder.countBadge.setVisibility(View.VISIBLE);
                        holder.countBadgeText.setText("" + dynamic.getCommentCount());
                    }
                    break;
                }
                // Type 2 hides the whole image area; the text, counters and author still show.
                case 2: {
                    LogUtil.Log2("纯文字动态", "纯文字动态");
                    holder.imageContainer.setVisibility(View.GONE);
                    holder.topIcon.setVisibility(View.GONE);
                    break;
                }
            }
        }

        String content = dynamic.getContent();
        // Null or empty content hides the text view; any other value makes it visible again, which
        // matters for recycled rows.
        if (TextUtils.isEmpty(content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            // Without a nickname the content is shown as is, prefixed by seven spaces when
            // indentText is set.
            if ((dynamic.getNickname() == null) || dynamic.getNickname().equals("")) {
                if (indentText) {
                    holder.contentText.setText("       " + content);
                } else {
                    holder.contentText.setText(content);
                }
            } else {
                // Positions of the @REPLACE_CONTENT@ marker are collected only to learn whether it
                // occurs at all.
                List<Integer> idx = new ArrayList<Integer>();
                Pattern p = Pattern.compile("@REPLACE_CONTENT@");
                Matcher m = p.matcher(content);
                while (m.find()) {
                    idx.add(m.start());
                }

                if (idx.size() > 0) {
                    // Every marker is replaced, e.g. "hi @REPLACE_CONTENT@" with nickname "X"
                    // becomes "hi X", then indented like the other branches.
                    String replacedContent = content.replace("@REPLACE_CONTENT@", dynamic.getNickname());
                    if (indentText) {
                        holder.contentText.setText("       " + replacedContent);
                    } else {
                        holder.contentText.setText(replacedContent);
                    }

                } else {
                    if (indentText) {
                        holder.contentText.setText("       " + content);
                    } else {
                        holder.contentText.setText(content);
                    }
                }
            }
        }

        holder.countText.setText("" + dynamic.getViewCount());
        holder.distanceText.setText("" + dynamic.getStatus());

        holder.avatar.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user.getAvatar())));
        holder.nameText.setText(user.getName());

        Integer vipLevel = user.getVipLevel();
        // Only a positive level shows the VIP icon; a null or zero level hides it.
        if (vipLevel != null && vipLevel > 0) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setBackgroundResource(R.drawable.ya);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        String city = user.getCity();
        String province = user.getProvince();
        // Province comes first, then city.
        holder.locationText.setText(AppUtils.joinWords(province, city));

        // The row listener is also replaced on each bind so that it carries this row's position.
        convertView.setOnClickListener(new DynamicClickListener(this, position));

        return convertView;
    }

    /**
     * Keeps the given list itself rather than copying it, then asks the list view to redraw, so
     * every row is rebound from the new list.
     */
    public void updateData(List<Dynamic> dynamics) {
        this.dynamics = dynamics;
        LogUtil.Log2("notifyDataSetChanged", "notifyDataSetChanged");
        notifyDataSetChanged();
    }

}
