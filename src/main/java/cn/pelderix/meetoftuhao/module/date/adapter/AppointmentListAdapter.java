/*
 * Feeds a list of AppointmentMessage items to a ListView and turns each item into one of three row
 * kinds: a swipeable theme carousel, an ad card, or a detailed appointment card. getItemViewType
 * picks the kind from the item's city name. getView inflates the matching layout once, keeps its
 * child views in a holder stored as the view's tag, and binds the item on every call, including
 * calls with recycled views. Theme rows hand their list to a fresh DateThemePagerAdapter and keep
 * dot indicators in step through PageChangeListener, while appointment rows split their text
 * across three TextViews by measuring it with the view's Paint. The Handler given at construction
 * is shared with each theme pager adapter and also receives message 1 when the first row binds
 * during a first launch.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.prefs.SharedPrefs;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListAdapter extends BaseAdapter {
    /**
     * Row kind codes returned by getItemViewType; ListView requires them to lie between 0 and
     * getViewTypeCount() - 1, and TYPE_OTHER is not returned anywhere here.
     */
    private final int TYPE_MESSAGE = 0;
    private final int TYPE_THEMES = 1;
    private final int TYPE_AD = 2;
    private final int TYPE_OTHER = 3;
    /**
     * Never null after construction, because the constructor substitutes an empty list and
     * setMessages ignores null, so getCount and getItem need no null check; the caller's list is
     * kept by reference, not copied.
     */
    private List<AppointmentMessage> messages;
    private int screenWidth;
    private int itemWidth;
    /**
     * Works out to 0 for any screen width, so the widened widths used for three-line text equal
     * extraLineMaxWidth.
     */
    private int extraOffset;
    private LayoutInflater inflater;
    /**
     * Scratch values rewritten during each appointment-row bind; they are shared by all rows and
     * only hold what the most recently bound row produced.
     */
    private float titleWidth;
    private int breakIndex;
    private String imageUrl;
    private int bottomHeight;
    Context context;
    /**
     * Shared with every DateThemePagerAdapter this adapter creates, and used directly here only to
     * send message 1 for the first-launch guide.
     */
    Handler handler;

    /**
     * Caches the child views of the appointment row layout so a recycled row is rebound without
     * repeated findViewById calls; its private fields are still reachable from the enclosing
     * adapter because it is a nested class.
     */
    public static class ViewHolder {
        public LinearLayout secondLineLayout;
        public ImageView extraIcon;
        public TextView secondLineText;
        private RatingBar ratingBarScore;
        private RatingBar ratingBarLevel;
        private LinearLayout themeTagLayout;
        private LinearLayout priceLayout;
        private LinearLayout tagLayout;
        public SimpleDraweeView avatar;
        private SimpleDraweeView avatarImage;
        private RelativeLayout avatarContainer;
        public LinearLayout themeLayout;
        private ImageView genderIcon;
        private TextView statusText;
        private LinearLayout statusLayout;
        private TextView ageText;
        private TextView heightText;
        public TextView nameText;
        public LinearLayout actionLayout;
        public TextView subtitleText;
        public TextView scoreText;
        public TextView thirdText;
        public TextView timeText;
        private TextView budgetText;
        public RelativeLayout bottomLayout, rightLayout;
        public TextView tagText;
        public TextView titleText;
        public TextView priceText;
        public TextView countText;
        public LinearLayout extraLayout;
        public TextView categoryText;
        private TextView distanceText;
        private TextView verifiedText;
        private TextView cityText;
        private ImageView levelIcon;
        private ImageView vipIcon;
        private ImageView statusIcon;
    }

    /**
     * Child views of the theme carousel row: the container that gets resized, the pager and the
     * dot strip.
     */
    class ThemeViewHolder {
        private RelativeLayout container;
        private ViewPager pager;
        private LinearLayout indicatorLayout;
    }

    /**
     * Child views of the ad row: image, app name and app description.
     */
    class AdViewHolder {
        private SimpleDraweeView image;
        private TextView title;
        private TextView subtitle;
    }

    /**
     * Screen metrics are read once here, so rows keep using the size known at construction.
     */
    public AppointmentListAdapter(Context context, List<AppointmentMessage> messages, Handler hd) {
        this.handler = hd;
        this.messages = messages == null ? new ArrayList<>() : messages;
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = MyApplication.screenInfo.width;
        itemWidth = (MyApplication.screenInfo.height * (MyApplication.screenInfo.dpToPx(90) / 288));
        extraOffset = (int) (screenWidth * 0);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Chooses the row kind from the city name, which doubles as a marker: "400" gives TYPE_THEMES
     * (1), "444" gives TYPE_AD (2), and anything else, including null, gives TYPE_MESSAGE (0).
     * Calling equals on the literal avoids a NullPointerException for a null city name.
     */
    @Override
    public int getItemViewType(int position) {
        if ("400".equals(messages.get(position).getCityName())) {
            return TYPE_THEMES;
        } else if ("444".equals(messages.get(position).getCityName())) {
            return TYPE_AD;
        } else {
            return TYPE_MESSAGE;
        }
    }

    /**
     * Three recycle pools match the three values getItemViewType returns, so ListView only offers
     * a convertView inflated for the same kind, and the tag cast in getView finds the holder class
     * it expects.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolder holder = null;
        ThemeViewHolder themeholder = null;
        AdViewHolder adholder = null;

        // A null convertView means a fresh row: inflate the layout for this kind, look up its
        // children once and park the holder in the tag.
        if (convertView == null) {
            if (type == TYPE_THEMES) {
                // Inflating with a null root leaves the layout's own root layout_ attributes
                // unapplied, whereas the ad branch passes the parent with attachToRoot false so
                // they are kept.
                convertView = inflater.inflate(R.layout.e6, null);
                themeholder = new ThemeViewHolder();
                themeholder.container = (RelativeLayout) convertView.findViewById(R.id.h5);
                themeholder.pager = (ViewPager) convertView.findViewById(R.id.h8);
                themeholder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.h9);
                convertView.setTag(themeholder);
            } else if (type == TYPE_AD) {
                convertView = inflater.inflate(R.layout.e2, parent, false);
                adholder = new AdViewHolder();
                adholder.image = (SimpleDraweeView) convertView.findViewById(R.id.at3);
                adholder.title = (TextView) convertView.findViewById(R.id.at4);
                adholder.subtitle = (TextView) convertView.findViewById(R.id.at2);
                convertView.setTag(adholder);
            } else {
                convertView = inflater.inflate(R.layout.e4, null);
                holder = new ViewHolder();
                holder.themeLayout = (LinearLayout) convertView.findViewById(R.id.gv);
                holder.categoryText = (TextView) convertView.findViewById(R.id.h3);
                holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.gx);

                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.gr);
                holder.nameText = (TextView) convertView.findViewById(R.id.gw);
                holder.verifiedText = (TextView) convertView.findViewById(R.id.ga);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.h4);
                holder.thirdText = (TextView) convertView.findViewById(R.id.h7);
                holder.timeText = (TextView) convertView.findViewById(R.id.h_);
                holder.tagText = (TextView) convertView.findViewById(R.id.g9);
                holder.titleText = (TextView) convertView.findViewById(R.id.gn);
                holder.priceText = (TextView) convertView.findViewById(R.id.gp);
                holder.countText = (TextView) convertView.findViewById(R.id.h0);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.h1);
                holder.distanceText = (TextView) convertView.findViewById(R.id.g_);
                holder.vipIcon = (ImageView) convertView.findViewById(R.id.ha);
                holder.budgetText = (TextView) convertView.findViewById(R.id.gm);
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.gd);
                holder.ageText = (TextView) convertView.findViewById(R.id.gc);
                holder.heightText = (TextView) convertView.findViewById(R.id.gf);
                holder.ratingBarScore = (RatingBar) convertView.findViewById(R.id.gz);
                holder.ratingBarLevel = (RatingBar) convertView.findViewById(R.id.gu);
                holder.themeTagLayout = (LinearLayout) convertView.findViewById(R.id.h2);
                holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.go);
                holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.gq);
                holder.avatarContainer = (RelativeLayout) convertView.findViewById(R.id.gi);
                holder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.gk);
                holder.scoreText = (TextView) convertView.findViewById(R.id.gh);
                holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.gg);
                holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.gy);
                holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.gb);
                holder.secondLineText = (TextView) convertView.findViewById(R.id.h6);
                holder.extraIcon = (ImageView) convertView.findViewById(R.id.ge);
                holder.secondLineLayout = (LinearLayout) convertView.findViewById(R.id.he);
                holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.gj);
                holder.statusText = (TextView) convertView.findViewById(R.id.gl);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.gt);

                RelativeLayout.LayoutParams rulp = new RelativeLayout.LayoutParams(itemWidth, -1);
                convertView.setTag(holder);
            }
        } else {
            if (type == TYPE_THEMES) {
                themeholder = (ThemeViewHolder) convertView.getTag();
            } else if (type == TYPE_AD) {
                adholder = (AdViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        AppointmentMessage am = messages.get(position);
        // Only the holder variable that matches the type is non-null, so each branch below must
        // stay tied to the same type test used above.
        if (type == TYPE_THEMES) {
            List<DateTheme> themeList = am.getThemeList();
            if (themeList != null && themeList.size() > 0) {
                convertView.setVisibility(View.VISIBLE);
                // The container height keeps a 672:312 shape for the screen width minus 20dp. For
                // example, a width of 1080 px with 20dp = 60 px gives (1080 - 60) * 312 / 672 =
                // 473 px; multiplying before dividing avoids losing precision to integer division.
                ViewGroup.LayoutParams lp = themeholder.container.getLayoutParams();
                //312/672
                lp.height = (MyApplication.screenInfo.width - MyApplication.screenInfo.dpToPx(20)) * 312 / 672;
                // A new pager adapter is built on every bind, so a recycled row shows this item's
                // themes and restarts at the first page.
                themeholder.pager.setAdapter(new DateThemePagerAdapter(context, handler, themeList));
                themeholder.pager.setCurrentItem(0);
                int pageCount = themeList.size();
                // Dots appear only for two or more pages. buildIndicators clears the strip first
                // so a recycled row does not pile up old dots, and the listener gets the new dot
                // list, whose size equals pageCount.
                if (pageCount > 1) {
                    themeholder.indicatorLayout.setVisibility(View.VISIBLE);
                    themeholder.pager.setOnPageChangeListener(new PageChangeListener(pageCount, buildIndicators(pageCount, themeholder.indicatorLayout)));
                } else {
                    themeholder.indicatorLayout.setVisibility(View.GONE);
                }
            } else {
                // An item without themes hides the row instead of showing an empty pager.
                convertView.setVisibility(View.GONE);
            }
        } else {
            if (type == TYPE_AD) {
                Ad ad = am.getAd();
                if (ad != null) {
                    convertView.setVisibility(View.VISIBLE);
                    // Each ad field is set only when it is non-empty; otherwise the view keeps
                    // what it showed before, which for a recycled row is the previous ad's
                    // content.
                    if (!TextUtils.isEmpty(ad.getImgUrl())) {
                        adholder.image.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(ad.getImgUrl())));
                    }

                    if (!TextUtils.isEmpty(ad.getAppName())) {
                        adholder.title.setText(ad.getAppName());
                    }

                    if (!TextUtils.isEmpty(ad.getAppDescription())) {
                        adholder.subtitle.setText(ad.getAppDescription());
                    }

                    convertView.setOnClickListener(new AdClickListener(this, ad));
                } else {
                    convertView.setVisibility(View.GONE);
                }
            } else {
                // Listeners are reattached on every bind because a recycled row still carries
                // those of the item it showed before.
                convertView.setOnClickListener(new AppointmentClickListener2(this, am));
                // a recycled row may have hidden the status button
                holder.statusLayout.setVisibility(View.VISIBLE);
                // Status label precedence: a like count of exactly 1 wins over age; otherwise an
                // age from 0 to 6 picks the label, with 4, 5 and 6 sharing one. A null age hides
                // the button. An age outside 0 to 6 matches no case and leaves the button visible
                // with whatever label and background it had before.
                if (am.getLikeCount() != null && am.getLikeCount() == 1) {
                    holder.statusText.setText(context.getString(R.string.xh));
                    holder.statusLayout.setBackgroundResource(R.drawable.bl);
                } else if (am.getAge() != null) {
                    switch (am.getAge()) {
                        case 0:
                            holder.statusText.setText(context.getString(R.string.t9));
                            holder.statusLayout.setBackgroundResource(R.drawable.f5);
                            break;
                        case 1:
                            holder.statusText.setText(context.getString(R.string.xk));
                            holder.statusLayout.setBackgroundResource(R.drawable.bl);
                            break;
                        case 2:
                            holder.statusText.setText(context.getString(R.string.t7));
                            holder.statusLayout.setBackgroundResource(R.drawable.bl);
                            break;
                        case 3:
                            holder.statusText.setText(context.getString(R.string.t8));
                            holder.statusLayout.setBackgroundResource(R.drawable.bl);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            holder.statusText.setText(context.getString(R.string.t6));
                            holder.statusLayout.setBackgroundResource(R.drawable.bl);
                            break;
                    }
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
                // The date button listener gets the position, while the row listener above gets
                // the message itself.
                holder.statusLayout.setOnClickListener(new DateBtnClickListener(this, position));
                convertView.setOnLongClickListener(new AppointmentLongClickListener(this, position, am));
                // Only items whose page number is 1 show the tag strip.
                if (am.getPageNo() == 1) {
                    holder.tagLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.tagLayout.setVisibility(View.GONE);
                }
                // The source name is used as an image address; a null value hides the whole image
                // container.
                String sourceImageUrl = am.getSourceName();
                if (sourceImageUrl != null) {
                    holder.avatarImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(sourceImageUrl)));
                    holder.avatarContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.avatarContainer.setVisibility(View.GONE);
                }

                holder.titleText.setText(am.getCityName());
                // The title is set before it is measured, so the width comes from this item's text
                // and the view's current paint.
                titleWidth = measureTextWidth(holder.titleText, holder.titleText.getText().toString());
                //最大宽度
                int firstLineMaxWidth = (int) (screenWidth - titleWidth - MyApplication.screenInfo.dpToPx(98 + 76));//第一行文字最大宽度
                // Worked example at 3x density on a 1080 px screen with a 200 px title: the first
                // line gets 1080 - 200 - 522 = 358 px (174dp = 522 px), and the later lines get
                // 1080 - 498 = 582 px (166dp). A longer title leaves less room on the first line.
                int extraLineMaxWidth = screenWidth - MyApplication.screenInfo.dpToPx(166);//第二和第三行文字最大宽度
                // The bottom area is given a fixed 164dp height on each bind.
                bottomHeight = MyApplication.screenInfo.dpToPx(164);
                //先把底色高度改变
                holder.bottomLayout.getLayoutParams().height = bottomHeight;

                // The text to lay out is the theme, followed by a tab and the content when content
                // is present; for example, theme Dinner and content at 7 give Dinner, a tab, then
                // at 7.
                String title = am.getContent();
                String subtitle = am.getTheme();
                if (!TextUtils.isEmpty(title)) {
                    subtitle += ("\t" + title);
                }
                Paint textPaint = holder.subtitleText.getPaint();
                // breakText measuring forwards returns how many leading characters fit in the
                // width, so the text is cut where the first line is full and the rest is measured
                // against the wider later-line width.
                int firstBreakIndex = textPaint.breakText(subtitle, true, firstLineMaxWidth, null);//计算第一行到底能有多少字符
                String firstLineStr = subtitle.substring(0, firstBreakIndex);
                String secondLineAndMoreStr = subtitle.substring(firstBreakIndex, subtitle.length());
                breakIndex = textPaint.breakText(secondLineAndMoreStr, true, extraLineMaxWidth, null);
                // breakText never returns more than the string length, so these two branches cover
                // every case. thirdText shows the second visual line and secondLineText holds the
                // overflow after it. For example, 30 characters with 10 fitting on line one leave
                // 20. If all 20 fit, only two lines show; if 15 fit, thirdText gets 15 and
                // secondLineText gets the last 5, with no further trimming here.
                if (breakIndex == secondLineAndMoreStr.length()) {//不够第二行
                    holder.secondLineLayout.setVisibility(View.GONE);
                    String secondLineStr = secondLineAndMoreStr.substring(0, breakIndex);
                    holder.thirdText.setMaxWidth(extraLineMaxWidth);//必须重新设
                    holder.subtitleText.setMaxWidth(firstLineMaxWidth);//后面计算时文字宽度对不上了 必须重新设定最大值
                    holder.subtitleText.setText(firstLineStr);
                    holder.thirdText.setText(secondLineStr);
                } else if (breakIndex < secondLineAndMoreStr.length()) {
                    holder.secondLineLayout.setVisibility(View.VISIBLE);
                    // Because extraOffset is 0, this repeats the measurement above and yields the
                    // same index.
                    breakIndex = textPaint.breakText(secondLineAndMoreStr, true, (extraLineMaxWidth + extraOffset), null);//第三行多余的文本
                    String secondLineStr = secondLineAndMoreStr.substring(0, breakIndex);
                    String thirdLineStr = secondLineAndMoreStr.substring(breakIndex, secondLineAndMoreStr.length());
                    holder.thirdText.setMaxWidth(extraLineMaxWidth + extraOffset);
                    holder.subtitleText.setMaxWidth(firstLineMaxWidth);
                    holder.secondLineText.setMaxWidth(extraLineMaxWidth + extraOffset);
                    holder.subtitleText.setText(firstLineStr);
                    holder.thirdText.setText(secondLineStr);
                    holder.secondLineText.setText(thirdLineStr);
                }

                // distanceText receives the partner's level number, while budgetText further down
                // receives the distance.
                holder.nameText.setText(am.getPartner().getName());
                holder.verifiedText.setVisibility(am.getStatusCode() == 1 ? View.VISIBLE : View.GONE);
                final int level = am.getPartner().getLevel();
                holder.distanceText.setText(String.valueOf(level));
                // Sex 0 selects the first background and icon pair; any other value selects the
                // second.
                if (am.getPartner().getSex() == 0) {
                    holder.themeTagLayout.setBackgroundResource(R.drawable.fo);
                    holder.genderIcon.setImageResource(R.drawable.ow);
                } else {
                    holder.themeTagLayout.setBackgroundResource(R.drawable.fm);
                    holder.genderIcon.setImageResource(R.drawable.ov);
                }

                if (am.getPartner().getVipLevel() > 0) { //设置显示VIP
                    holder.vipIcon.setVisibility(View.VISIBLE);
                    holder.vipIcon.setBackgroundResource(R.drawable.ya);
                } else { //显示普通用
                    holder.vipIcon.setVisibility(View.GONE);
                }

                // The range index is used directly as an index into MyApplication.ageRanges, so it
                // must lie inside that array or an ArrayIndexOutOfBoundsException follows.
                if (am.getPartner().getAgeRangeIndex() != null) {
                    final String dateCategory = MyApplication.ageRanges[am.getPartner().getAgeRangeIndex()];
                    holder.categoryText.setText(dateCategory);
                    holder.categoryText.setVisibility(View.VISIBLE);
                } else {
                    holder.categoryText.setVisibility(View.GONE);
                }

                // Priorities 1 to 5 add a label to the month-day date, with 2 using the resource
                // as a format string around the date; 0 shows the short date-time instead. Any
                // other priority leaves the text from the previous bind.
                String date = DateUtils.formatMonthDay(am.getDateTime());
                if (am.getPriority() == 1) {
                    holder.timeText.setText(date + " " + context.getString(R.string.g5));
                } else if (am.getPriority() == 2) {
                    holder.timeText.setText(String.format(context.getString(R.string.ga), date));
                } else if (am.getPriority() == 3) {
                    holder.timeText.setText(date + " " + context.getString(R.string.g_));
                } else if (am.getPriority() == 4) {
                    holder.timeText.setText(date + " " + context.getString(R.string.g4));
                } else if (am.getPriority() == 5) {
                    holder.timeText.setText(date + " " + context.getString(R.string.g7));
                } else if (am.getPriority() == 0) {
                    holder.timeText.setText(DateUtils.formatShortDateTime(am.getDateTime()));
                }
                // A non-zero timestamp is used as the theme id: the tag is highlighted and the
                // theme area opens DateThemeDetailActivity with that id. With zero the background
                // is cleared, the text is greyed and the listener is removed, so a recycled row
                // cannot open an earlier item's theme.
                if (am.getTimestamp() != 0) {
                    holder.tagText.setBackgroundResource(R.drawable.g6);
                    holder.tagText.setTextColor(Color.parseColor("#ffffff"));
                    ThemeClickListener clickListener = new ThemeClickListener(am.getTimestamp());
                    holder.themeLayout.setOnClickListener(clickListener);
                } else {
                    holder.tagText.setBackgroundResource(0);
                    holder.tagText.setTextColor(Color.parseColor("#a7a6a8"));
                    holder.themeLayout.setOnClickListener(null);
                }
                String tagText = am.getAddress();
                holder.tagText.setText(tagText);
                holder.titleText.setText(am.getCityName());

                // A rating of 0 hides the price and switches the right and action areas to the
                // plain styling. Otherwise the price shows only the rating's whole part through
                // longValue, so 99.5 becomes 99.
                if (am.getRating() == 0) {
                    holder.priceLayout.setVisibility(View.GONE);
                    holder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.ce));
                    holder.actionLayout.setBackgroundResource(R.drawable.iu);
                } else {
                    String priceString = String.format(context.getResources().getString(R.string.fs), "" + am.getRating().longValue());
                    holder.priceText.setText(priceString);
                    holder.priceLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.dj));
                    holder.actionLayout.setBackgroundResource(R.drawable.iv);
                }

                Double distance = am.getPartner().getDistance();//单位为m 显示时应该为km
                // A null or NaN distance shows 0 instead of being formatted; otherwise, for
                // example, 2500 is passed to formatNumber as 2.5.
                String distanceString = String.format(context.getResources().getString(R.string.fl),
                        ((distance == null || distance.isNaN()) ? 0d : AppUtils.formatNumber(distance / 1000.0)));
                holder.budgetText.setText(distanceString);
                // Only user type 5 shows the status icon.
                if (am.getPartner().getUserType() == 5) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }

                // ageText shows the message state and heightText the sort order, each turned into
                // text by concatenation.
                holder.ageText.setText(am.getState() + "");
                // Reply counts above 10 collapse to 10+, so 11 shows 10+ while 10 shows 10.
                if (am.getReplyCount() > 10) {
                    holder.countText.setText("10+");
                } else {
                    holder.countText.setText(am.getReplyCount() + "");
                }

                holder.heightText.setText(am.getSortOrder() + "");
                // imageUrl keeps only the latest avatar address, and ensureHttpUrl runs before the
                // address is parsed.
                imageUrl = AppUtils.ensureHttpUrl(am.getPartner().getAvatar());
                holder.avatar.setImageURI(Uri.parse(imageUrl));
                holder.avatar.setOnClickListener(new OthersHomeClickListener(this, am));
                // The preference defaults to true and this adapter never writes it, so message 1
                // is sent each time row 0 is bound while the flag stays true.
                if (SharedPrefs.getBoolean("datelist_isFirstLaunch", true)) {
                    //第一条Datehome引导
                    if (position == 0) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Rebuilds the dot strip for pageCount pages and returns the dots in page order with the first
     * one marked active, so PageChangeListener can index them by page position.
     */
    private List<ImageView> buildIndicators(int pageCount, LinearLayout indicatorLayout) {
        List<ImageView> indicators = new ArrayList<ImageView>();
        indicatorLayout.removeAllViews();

        int pxFromDip = MyApplication.screenInfo.dpToPx(6);

        for (int i = 0; i < pageCount; i++) {
            ImageView dotImage = new ImageView(context);
            if (i == 0) {
                dotImage.setImageResource(R.drawable.c3);
            } else {
                dotImage.setImageResource(R.drawable.c4);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 8 side margins are raw pixels, whereas the 6dp dot size goes through dpToPx.
            layoutParams.setMargins(8, 0, 8, 0);
            layoutParams.width = pxFromDip;
            layoutParams.height = pxFromDip;
            dotImage.setLayoutParams(layoutParams);
            indicatorLayout.addView(dotImage);
            indicators.add(dotImage);
        }
        return indicators;
    }

    /**
     * Keeps exactly one dot active: on each page selection the chosen dot gets the active image
     * and every other dot the inactive one. pageCount and the list size both come from the theme
     * count, so every page position has a dot.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        List<ImageView> indicators;
        int pageCount;

        public PageChangeListener(int pageCount, List<ImageView> indicators) {
            this.pageCount = pageCount;
            this.indicators = indicators;
        }

        @Override
        public void onPageSelected(int position) {
            indicators.get(position).setImageResource(R.drawable.c3);
            for (int i = 0; i < pageCount; i++) {
                if (i != position) {
                    indicators.get(i).setImageResource(R.drawable.c4);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Opens the theme detail screen and passes the theme id as a string under the key theme_id.
     */
    class ThemeClickListener implements View.OnClickListener {
        long themeId = 0;

        public ThemeClickListener(long append) {
            themeId = append;
        }

        @Override
        public void onClick(View arg0) {
            Navigator.startActivityWithSerializable(context, DateThemeDetailActivity.class, "theme_id", "" + themeId);
        }
    }

    /**
     * Returns the pixel width the text takes with the view's current paint, so size and typeface
     * set on the view are reflected.
     */
    public float measureTextWidth(TextView textView, String text) {
        return textView.getPaint().measureText(text); //获取所有文字的实际占用距离
    }

    /**
     * A null list keeps the current items, but the view is refreshed in either case.
     */
    public void setMessages(List<AppointmentMessage> messages) {
        if (messages != null) {
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes only when the position lies within the list: with 5 items, position 4 refreshes
     * and position 5 does nothing.
     */
    public void refreshIfInRange(int position) {
        if (messages != null && messages.size() >= position + 1) {
            notifyDataSetChanged();
        }
    }

}
