/*
 * Binds a page of Dynamic posts to list rows, reusing one DynamicItemView per recycled row. In
 * getView, bindPushCard first takes over type-400 topic-push cards. For other posts, every
 * optional part of the row is reset, then text, content spans and a media area chosen by the post
 * type are filled in, and finally click listeners carrying the adapter and position are attached.
 * The holder field is rewritten on each getView call and read by bindPushCard, so it only ever
 * refers to the row being bound. bindListView attaches the scroll listeners and is the only place
 * listView is set.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicClickSpan;
import cn.pelderix.meetoftuhao.bean.DynamicTopicPush;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.DynamicItemView;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;
import frame.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(14)
public class DynamicListAdapter extends PageListAdapter<Dynamic> {
    int itemWidth;
    int itemHeight;
    DynamicItemView holder;
    /**
     * Handler given to each item view and used to post ExpandTextRunnable. It must be non-null
     * whenever a post has content.
     */
    Handler handler;

    private ScreenInfo screen;
    private int pictureSize;
    public RefreshListView listView;

    /**
     * Value stored under newhome_topic_content, read only when the context is a
     * DynamicTopicActivity. Otherwise it stays null, so code.equals(word) is always false.
     */
    private String word;

    public DynamicListAdapter(Context context, Handler handler2, PageList<Dynamic> paramPageList, String day) {
        super(context, paramPageList, day);
        handler = handler2;
        screen = MyApplication.screenInfo;
        // Thumbnail size for the picture strip: a quarter of the width left after screen.dp(78),
        // plus screen.dp(2). Example: with width 1080, dp(78) giving 234 and dp(2) giving 6, (1080
        // - 234) / 4 truncates to 211, so pictureSize is 217.
        pictureSize = (screen.width - screen.dp(78)) / 4
                + screen.dp(2);

        if (context instanceof DynamicTopicActivity) {

            word = SharedPrefs.getString("newhome_topic_content");

        }
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        holder = null;
        View view;
        // A new row is built and tagged with its holder; a recycled row gets its holder back from
        // that tag.
        if (paramView == null) {
            holder = new DynamicItemView(context);
            view = holder.rootView;
            view.setTag(holder);

            // Makes the media container as tall as the screen is wide. This is done only when the
            // row is built, because recycled rows keep their layout params.
            holder.listContainer.getLayoutParams().height = screen.width;
        } else {
            view = paramView;
            holder = (DynamicItemView) view.getTag();
        }

        final Dynamic dynamic = itemAt(paramInt);
        holder.setHandler(handler);
        holder.setPosition(paramInt);
        holder.setDynamic(dynamic);
        // Topic-push cards (type 400) return here and skip all of the binding and resets below.
        if (bindPushCard(dynamic)) return view;
        holder.bindCommentHeader(dynamic.getComments(), dynamic.getStatus(), dynamic.getUser().getUserId());
        holder.bindCommentClick();
        holder.bindLikeButton(dynamic.getLiked());
        holder.bindUser(dynamic.getUser());
        holder.praiseText.setText(dynamic.getViewCount() + "");

        if (dynamic.getStatus() > 0) {
            holder.commentHeaderText.setText(String.format(context.getString(R.string.hf),
                    dynamic.getStatus()));
            holder.shareLayout.setVisibility(View.VISIBLE);
        } else {
            holder.shareLayout.setVisibility(View.GONE);
        }
        holder.levelText.setText(dynamic.getStatus() + "");
        holder.timeText.setText(dynamic.getExtra());
        holder.moreText.setText(dynamic.getUser().getName());
        // Every optional part is reset, because the row may be recycled from a post of another
        // type; the type switch below turns on only what this post needs.
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.imageContainer.setVisibility(View.GONE);
        holder.listContainer.setVisibility(View.GONE);
        holder.imageList.setVisibility(View.GONE);
        holder.avatarLayout.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.durationText.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);

        if (holder.videoView != null) {
            holder.videoView.setVisibility(View.GONE);
        }

        // Clears the progress text and stops any video a recycled row was still playing.
        holder.durationText.setText("0%");
        if (holder.videoView != null) {
            holder.videoView.stopPlayback();
        }

        // Null or empty content hides the text view, and no ExpandTextRunnable is posted.
        if (dynamic.getContent() != null && !dynamic.getContent().equals("")) {
            holder.contentText.setVisibility(View.VISIBLE);
            if ((dynamic.getNickname() != null && !dynamic.getNickname().equals("")) || dynamic.getTopics()!= null) {
                String text = dynamic.getContent();
                List<Integer> starts = new ArrayList<Integer>();
                // Match offsets are taken from the raw content, before the nickname replaces the
                // placeholder, so each is shifted by the length difference of the placeholders
                // before it. Spans are only set when a nickname replaced the placeholder.
                int shift = dynamic.getNickname() != null
                        ? dynamic.getNickname().length() - "@REPLACE_CONTENT@".length() : 0;
                Pattern p = Pattern.compile("@REPLACE_CONTENT@");
                Matcher m = p.matcher(text);
                while (m.find()) {
                    // Example: content "hi @REPLACE_CONTENT@ and @REPLACE_CONTENT@" with nickname
                    // "Bob" gives shift 3 - 17 = -14. The raw matches at 3 and 25 are stored as 3
                    // and 11, which is exactly where each "Bob" sits in "hi Bob and Bob".
                    starts.add(m.start() + starts.size() * shift);
                }
                if (dynamic.getNickname() != null
                        && dynamic.getNickname().length() > 0) {
                    text = dynamic.getContent().replace("@REPLACE_CONTENT@",
                            dynamic.getNickname());
                }
                SpannableString spann = new SpannableString(text);
                // Each nickname occurrence gets a DynamicClickSpan covering the nickname's length,
                // in #6a8694, with no topic.
                if (starts.size() > 0 && dynamic.getNickname() != null
                        && dynamic.getNickname().length() > 0) {
                    for (int i = 0; i < starts.size(); i++) {
                        DynamicClickSpan clickableSpan = new DynamicClickSpan(
                                context, dynamic, Color.parseColor("#6a8694"),
                                null);
                        spann.setSpan(clickableSpan, starts.get(i),
                                starts.get(i) + dynamic.getNickname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Topic codes are searched in the text after the nickname has been substituted, so
                // their offsets need no shift.
                for (Topics topic : dynamic.getTopics()) {
                    List<Integer> startsTopic = new ArrayList<Integer>();
                    String code = topic.getCode();
                    int lastIndex = 0;
                    // Collects the start of every non-overlapping occurrence of code, resuming
                    // just past each match. The loop ends at the first indexOf that finds nothing.
                    while (text.contains(code)) {
                        int k = text.indexOf(code, lastIndex);
                        if (k >= 0) {
                            startsTopic.add(k);
                            lastIndex = k + code.length();
                        } else {
                            break;
                        }
                    }
                    if (startsTopic.size() > 0) {
                        for (int i = 0; i < startsTopic.size(); i++) {
                            // A code equal to word gets a span with a null topic; any other code
                            // gets a span carrying its Topics object. Both use the d5 color
                            // resource.
                            if (code.equals(word)) {
                                DynamicClickSpan clickableSpan = new DynamicClickSpan(
                                        context, dynamic, context.getResources().getColor(
                                        R.color.d5), null);
                                spann.setSpan(clickableSpan, startsTopic.get(i),
                                        startsTopic.get(i) + code.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                DynamicClickSpan clickableSpan = new DynamicClickSpan(
                                        context, dynamic, context.getResources().getColor(
                                        R.color.d5), topic);
                                spann.setSpan(clickableSpan, startsTopic.get(i),
                                        startsTopic.get(i) + code.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                holder.contentText.setText(spann);

            } else {
                holder.contentText.setText(dynamic.getContent());

            }
            // Posted 200 ms later on the adapter's handler, once for each bind that shows content.
            handler.postDelayed(new ExpandTextRunnable(DynamicListAdapter.this), 200);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        holder.avatarView.setImageURI(Uri.parse(AppUtils
                .ensureHttpUrl(dynamic.getUser().getAvatarUrl())));
        holder.avatarView.setOnClickListener(new OpenUserProfileClickListener(
                DynamicListAdapter.this, paramInt));
        // distanceText shows only when the share count is exactly 1.
        if (dynamic.getShareCount() == 1) {
            holder.distanceText.setVisibility(View.VISIBLE);
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }
        // The two listeners and the durationText tag are cleared before the switch. Only some
        // cases set them again, so otherwise a recycled row would keep the previous post's values.
        holder.mediaImage.setOnClickListener(null);
        holder.deleteButton.setOnClickListener(null);
        holder.durationText.setTag("-1");

        // Types 3, 5 and 6 show the cover only when getTime is non-empty, and use getTime as the
        // image URL; type 4 shows it without that check. Types not listed here keep every media
        // part hidden by the resets above.
        switch (dynamic.getType()) {
            case 3:
                if (dynamic.getTime() != null && !dynamic.getTime().equals("")) {
                    holder.avatarLayout.setVisibility(View.VISIBLE);
                    holder.coverImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(dynamic.getTime())));
                    holder.coverImage.setOnClickListener(new ShareClickListener(
                            DynamicListAdapter.this, paramInt));
                }
                break;
            case 4:
                holder.avatarLayout.setVisibility(View.VISIBLE);
                holder.coverImage.setImageURI(Uri.parse(AppUtils
                        .ensureHttpUrl(dynamic.getTime())));
                holder.coverImage.setOnClickListener(new NoOpClickListener(
                        DynamicListAdapter.this));
                break;
            case 5:
                if (dynamic.getTime() != null && !dynamic.getTime().equals("")) {
                    holder.avatarLayout.setVisibility(View.VISIBLE);
                    holder.coverImage.setOnClickListener(new AppointmentClickListener(
                            DynamicListAdapter.this, paramInt));
                    if (dynamic.getAddress() == null
                            || dynamic.getAddress().equals("")) {
                        holder.coverImage.setImageURI(Uri.parse(AppUtils
                                .ensureHttpUrl(dynamic.getTime())));
                    } else {
                        // A non-empty address adds the play icon; the cover image is the same in
                        // both branches.
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.coverImage.setImageURI(Uri.parse(AppUtils
                                .ensureHttpUrl(dynamic.getTime())));
                    }
                }
                break;
            case 6:
                if (dynamic.getTime() != null && !dynamic.getTime().equals("")) {
                    holder.avatarLayout.setVisibility(View.VISIBLE);
                    holder.coverImage.setImageURI(Uri.parse(AppUtils
                            .ensureHttpUrl(dynamic.getTime())));
                    holder.coverImage.setOnClickListener(new BlankClickListener(DynamicListAdapter.this));
                }
                break;
            case -2:
                // Type -2 swaps the content block for the single-image container, using getContent
                // as the tag text when it is not null.
                holder.contentLayout.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.VISIBLE);
                holder.image1.setImageURI(Uri.parse(AppUtils
                        .ensureHttpUrl(dynamic.getTime())));
                if (dynamic.getContent() != null) {
                    holder.tagText.setText(dynamic.getContent());
                }
                break;
            case 0:
                // 视频
                holder.listContainer.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);

                if (holder.videoView != null) {
                    holder.videoView
                            .setOnClickListener(new RefreshClickListener(
                                    DynamicListAdapter.this));
                }

                holder.mediaImage.setImageURI(Uri.parse(AppUtils
                        .ensureHttpUrl(dynamic.getTime())));
                holder.mediaImage
                        .setOnClickListener(new CommentClickListener(
                                DynamicListAdapter.this, paramInt));
                holder.deleteButton
                        .setOnClickListener(new SelectDynamicClickListener(
                                DynamicListAdapter.this, paramInt));
                // pinned triggers playback once: it is cleared before playing, so the next bind of
                // this item does not start it again. The video view is tagged with position plus
                // one, and the helper's key joins the address, the position and "video".
                if ((itemAt(paramInt).pinned) && (Build.VERSION.SDK_INT >= 14)) {
                    itemAt(paramInt).pinned = false;
                    holder.videoView.setTag(paramInt + 1);
                    holder.deleteButton.setVisibility(View.GONE);
                    VideoPlayHelper helper = new VideoPlayHelper(
                            dynamic.getAddress(), dynamic.getAddress() + paramInt
                            + "video");
                    helper.play(holder.durationText, holder.videoView, holder.loadingBar);
                }
                break;
            case 1:
                // 图片列表
                List<MultiPictureBean> PictureBeans = dynamic.getPictures();
                if (PictureBeans != null && !PictureBeans.isEmpty()) {
                    holder.listContainer.setVisibility(View.VISIBLE);
                    holder.imageList.setVisibility(View.VISIBLE);
                    int selectPosition = 0;
                    int w = 0;
                    // A single picture collapses the strip to zero height and keeps selectPosition
                    // at 0.
                    if (PictureBeans.size() == 1) {
                        holder.imageList.getLayoutParams().height = 0;
                        AppUtils.setMargins2(holder.imageList, 0, 0, 0, 0);
                    } else {
                        // The strip needs one thumbnail plus screen.dp(8) per picture, capped at
                        // the screen width, and scrolling is enabled past that cap. With
                        // pictureSize 217 and dp(8) giving 24, four pictures need 964 and fit in
                        // 1080; five need 1205, so the width is capped at 1080 and scrolling is
                        // turned on.
                        w = (pictureSize + screen.dp(8)) * PictureBeans.size();

                        if (w > screen.width) {
                            w = screen.width;
                            holder.imageList.setIsNeedScroll(true);
                        } else {
                            holder.imageList.setIsNeedScroll(false);
                        }

                        holder.imageList.getLayoutParams().width = w;
                        holder.imageList.getLayoutParams().height = pictureSize;

                        AppUtils.setMargins2(holder.imageList, 0,
                                screen.dp(9), 0, screen.dp(9));

                        // The first picture already marked selected wins; if none is marked, index
                        // 0 stays.
                        for (int i = 0; i < PictureBeans.size(); i++) {
                            if (PictureBeans.get(i).isSelected()) {
                                selectPosition = i;
                                break;
                            }
                        }
                    }

                    // The selection is marked on the bean itself, so the same picture comes back
                    // selected the next time this post is bound.
                    PictureBeans.get(selectPosition).setSelected(true);
                    final PictureGridAdapter adapter = new PictureGridAdapter(
                            context,
                            holder.mediaImage,
                            PictureBeans,
                            pictureSize);
                    holder.imageList.setAdapter(adapter);
                    // A selection past index 3 scrolls the strip to the start of thumbnail
                    // selectPosition - 2. Example: index 5 with a 241-pixel step scrolls to 3 ×
                    // 241 = 723.
                    if (selectPosition > 3) {
                        holder.imageList.smoothScrollTo((pictureSize + screen.dp(8))
                                * (selectPosition - 2));
                    }
                    holder.mediaImage.setOnClickListener(new LikeClickListener(DynamicListAdapter.this, paramInt));
                }
                break;
        }

        // These four listeners are set for every post type that gets this far, replacing whatever
        // a recycled row held.
        holder.imageContainer.setOnClickListener(new PostMessageClickListener(DynamicListAdapter.this, paramInt));
        holder.contentLayout.setOnClickListener(new ReplyClickListener(DynamicListAdapter.this, paramInt));
        holder.footerLayout.setOnClickListener(new ForwardClickListener(DynamicListAdapter.this, paramInt));
        holder.contentText.setOnClickListener(new ThrottledMessageClickListener(DynamicListAdapter.this, paramInt));

        return view;
    }

    /**
     * 绑定推话题卡片
     */
    private boolean bindPushCard(Dynamic dynamic) {
        // Both layouts are reset on every call, so a row recycled from a push card shows the
        // normal images layout again.
        holder.imagesLayout.setVisibility(View.VISIBLE);
        holder.photoLayout.setVisibility(View.GONE);
        if (400 == dynamic.getType()) {
            holder.imagesLayout.setVisibility(View.GONE);
            holder.photoLayout.setVisibility(View.VISIBLE);
            DynamicTopicPush topicPush = dynamic.getTopicPush();
            holder.image2.setImageURI(Uri.parse(AppUtils
                    .ensureHttpUrl(topicPush.getName())));


            if (topicPush.getCoverUrl() != null) {
                holder.locationText.setText(topicPush.getCoverUrl());
            }
            if (topicPush.getTitle() != null) {
                holder.ageText.setText(topicPush.getTitle());
            }
            holder.bottomBar.setVisibility(View.GONE);
            // The follow button uses drawable e1 and string h3 only when a description exists and
            // getLink is "red"; otherwise it uses e2 and h9.
            if (topicPush.getDescription() != null && topicPush.getLink().equals("red")) {
                holder.followButton.setBackgroundResource(R.drawable.e1);
                holder.followButton.setText(R.string.h3);
            } else {
                holder.followButton.setBackgroundResource(R.drawable.e2);
                holder.followButton.setText(R.string.h9);
            }
            holder.followButton.setOnClickListener(new PublishTopicClickListener(
                    DynamicListAdapter.this, topicPush));
            holder.photoLayout.setOnClickListener(new OpenTopicClickListener(
                    DynamicListAdapter.this, topicPush));
            return true;

        }
        return false;
    }

    /**
     * Registers the scroll and scroll-state listeners; listView stays null until this runs.
     */
    public void bindListView(RefreshListView paramListView) {
        listView = paramListView;
        listView.setOnMyScroll(new ListScrollListener(DynamicListAdapter.this));

        listView.setOnMyScrollStateChanged(new VideoScrollListener(
                DynamicListAdapter.this));

    }

    @Override
    public String getItemKey(Dynamic dynamic) {
        // Items are keyed by their id as a decimal string.
        return dynamic.getId() + "";
    }

    @Override
    public String getSerialName() {
        // Uses the page list's current page number as the serial name.
        return getPages().pageNo;
    }

    @Override
    public String getCacheKey() {
        // Every instance returns the same cache key, "0".
        return "0";
    }

}
