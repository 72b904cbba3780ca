/*
 * Feeds a list with the rows of one Dynamic: each DynamicComment's icon string picks one of three
 * row layouts, a text comment, a long-content title/image block, or a like-summary grid. getView
 * inflates a layout and stores a holder in the view tag only when no recycled view is passed in,
 * then binds by type. The grid row reads the Dynamic's like users, view count and status rather
 * than the comment at its position. The list is taken from the Dynamic at construction and can be
 * swapped later through setComments.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserLinkSpan;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.MyGridView;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamic-comment adapter.
 */
public class DynamicCommentAdapter extends BaseAdapter {

    Context context;
    public Dynamic dynamic;
    public List<DynamicComment> comments;
    public Handler handler;

    private LayoutInflater inflater;
    /**
     * Compared in getView with the current user's id; stays 0 when the constructor gets no owner
     * id.
     */
    private long ownerId;
    /**
     * Pixel width of long-content images, fixed at construction; e.g. a 1080px screen where
     * dpToPx(24) returns 72 gives 1008.
     */
    private int itemWidth;

    // Item view types.
    private final int TYPE_TEXT = 0;        // Text comment.
    private final int TYPE_LONG_CONTENT = 1;// Long-form content (title + image).
    private final int TYPE_GRID = 2;        // Like grid / footer (rendered by bindLikes/bindCommentCount).
    private final int TYPE_OTHER = 3;

    /**
     * Constructor.
     *
     * @param context context used for inflating and resources.
     * @param dynamic the Dynamic entity whose comments are shown.
     * @param handler handler passed on to the click listeners.
     * @param user_id the dynamic's owner id, compared against the current
     *                user to decide whether comment text is shown.
     */
    public DynamicCommentAdapter(
            Context context,
            Dynamic dynamic,
            Handler handler,
            Long user_id) {
        this.handler = handler;
        this.context = context;
        this.dynamic = dynamic;
        this.comments = dynamic.getComments();
        // Unboxing a null Long would throw, so a missing owner id becomes 0.
        this.ownerId = user_id == null ? 0 : user_id;
        this.inflater = LayoutInflater.from(this.context);

        // Width of long-content images.
        ScreenInfo screenInfo = MyApplication.screenInfo;
        itemWidth = screenInfo.width - screenInfo.dpToPx(24);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the DynamicComment; binding code reads the comments
        // list directly.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2); the list only recycles a
        // view into rows of the same type, which is what keeps the tag casts in getView valid.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        // Calling equals on the string literal means a null icon takes no special case and falls
        // through to the text layout.
        DynamicComment comment = comments.get(i);
        // icon = 1 → text comment.
        if ("1".equals(comment.getIcon())) {
            return TYPE_TEXT;
        }
        // icon = 2 → long-form content (title/image block).
        else if ("2".equals(comment.getIcon())) {
            return TYPE_LONG_CONTENT;
        }
        // icon = 3 → like-grid + footer.
        else if ("3".equals(comment.getIcon())) {
            return TYPE_GRID;
        }
        else {
            // Unknown icons use the text layout, so such comments still need a non-null name,
            // which the text binding reads.
            return TYPE_TEXT;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        int viewType = getItemViewType(i);

        DynamicItemHolder holder = null;
        TopicItemHolder topicHolder = null;
        TopicGridHolder topicGridHolder = null;
        // Only a freshly inflated view gets a new holder; a recycled view already carries a holder
        // of the matching type in its tag.
        if (null == view) {

            if (TYPE_TEXT == viewType) {

                holder = new DynamicItemHolder();

                view = inflater.inflate(R.layout.f1, viewGroup, false);

                holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.ns);
                holder.topLayout = (RelativeLayout) view.findViewById(R.id.nm);
                holder.contentLayout = (LinearLayout) view.findViewById(R.id.np);
                holder.titleView = (TextView) view.findViewById(R.id.nt);
                holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.contentView = (TextView) view.findViewById(R.id.nu);
                holder.timeView = (TextView) view.findViewById(R.id.nn);
                holder.timeView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.photo = (SimpleDraweeView) view.findViewById(R.id.nq);

                view.setTag(holder);
            }
            // Long-content entry.
            else if (TYPE_LONG_CONTENT == viewType) {
                topicHolder = new TopicItemHolder();
                view = inflater.inflate(R.layout.f5, viewGroup, false);
                topicHolder.label = (TextView) view.findViewById(R.id.za);
                topicHolder.image = (SimpleDraweeView) view.findViewById(R.id.z_);
                view.setTag(topicHolder);
            }
            // Grid entry, used for the like-summary row.
            else if (TYPE_GRID == viewType) {
                topicGridHolder = new TopicGridHolder();
                view = inflater.inflate(R.layout.f3, viewGroup, false);
                topicGridHolder.header = (LinearLayout) view.findViewById(R.id.pf);
                topicGridHolder.text = (TextView) view.findViewById(R.id.pl);
                topicGridHolder.imageContainer = (RelativeLayout) view.findViewById(R.id.pk);
                topicGridHolder.body = (LinearLayout) view.findViewById(R.id.pi);
                topicGridHolder.gridImages = (MyGridView) view.findViewById(R.id.ph);
                topicGridHolder.footer = (LinearLayout) view.findViewById(R.id.p2);
                topicGridHolder.moreText = (TextView) view.findViewById(R.id.oi);// more
                topicGridHolder.actions = (LinearLayout) view.findViewById(R.id.p1);
                view.setTag(topicGridHolder);
            }
        } else {
            // Reuse the holder stored in the tag.
            if (TYPE_TEXT == viewType) {
                holder = (DynamicItemHolder) view.getTag();
            }
            else if (TYPE_LONG_CONTENT == viewType) {
                topicHolder = (TopicItemHolder) view.getTag();
            }
            else if (TYPE_GRID == viewType) {
                topicGridHolder = (TopicGridHolder) view.getTag();
            }
        }
        // Final copy of the row view so the row click listener and binding below refer to the view
        // that will be returned.
        final View finalView = view;
        final DynamicComment comment = comments.get(i);

        if (TYPE_TEXT == viewType) {
            holder.contentView.setText(comment.getReplyTo());
            // The user link span below covers the whole name, from index 0 to this length.
            int nameLength = comment.getName().length();
            // Null content is shown as an empty string; the check below may replace it with the
            // R.string.fg text.
            String timeString = comment.getContent() == null ? "" : comment.getContent();
            // Only the dynamic's owner and the users of this comment see its text.
            if (MyApplication.currentUser.getUserId().longValue() != ownerId
                    && !TextUtils.equals("" + MyApplication.currentUser.getUserId().longValue(), comment.getUserName())
                    && !TextUtils.equals("" + MyApplication.currentUser.getUserId().longValue(), comment.getStatus())) {
                timeString = context.getString(R.string.fg);
            }
            SpannableString spannableString = new SpannableString(comment.getName());
            spannableString.setSpan(new UserLinkSpan(context, comment.getUserName(), comment.getName()), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spannableString);
            // Status "-1" shows the text alone; any other status adds a reply prefix naming the
            // user held in getAvatar().
            if ("-1".equals(comment.getStatus())) {
                holder.timeView.setText(timeString);
            } else {
                // The first two characters, assumed to be the R.string.gq prefix, get the colour
                // span, and the link span starts right after them; e.g. getAvatar() returning
                // "Ann" colours 0 to 2 and links 2 to 5, then the full-width colon and the text
                // follow.
                int toLength = 2;
                spannableString = new SpannableString(context.getString(R.string.gq) + comment.getAvatar() + "：" + timeString);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.b4)), 0, toLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The reply target's link uses getStatus() as its user value and getAvatar() as
                // its shown name.
                spannableString.setSpan(new UserLinkSpan(context, comment.getStatus(), comment.getAvatar()), toLength, comment.getAvatar().length()+toLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.timeView.setText(spannableString);
            }
            // The text line and the whole row get separate listeners, each built with this adapter
            // and the row position.
            holder.timeView.setOnClickListener(new CommentClickListener2(this, i, finalView));
            finalView.setOnClickListener(new ReplyClickListener2(this, i));
            // The row picture URL is built from getTime() through AppUtils.getImageUrl.
            holder.photo.setImageURI(Uri.parse(AppUtils.getImageUrl(comment.getTime())));
            holder.photo.setOnClickListener(new OpenProfileListener(this, i));
        }
        else if (TYPE_LONG_CONTENT == viewType) {
            // Long-content section
            LongContentSection section = comment.getSection();
            // With a null section nothing is rebound, so a recycled row keeps the label, image and
            // visibility it had before.
            if (null != section) {
                if (0 < textLength(section.getTitle())) {
                    topicHolder.label.setVisibility(View.VISIBLE);
                    topicHolder.label.setText(section.getTitle());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topicHolder.label.getLayoutParams();
                    // The label's bottom margin is set on its existing params object.
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.bn);
                } else {
                    topicHolder.label.setVisibility(View.GONE);
                }
                if (0 < textLength(section.getContent())) {
                    topicHolder.image.setVisibility(View.VISIBLE);
                    // Blanks the recycled image view while the new request loads, so the previous
                    // row's picture is not shown.
                    topicHolder.image.setImageBitmap(null);
                    // get image width and height.
                    int maxHeight = section.getMaxValue().intValue();
                    int minHeight = section.getMinValue().intValue();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topicHolder.image.getLayoutParams();
                    layoutParams.width = itemWidth;
                    // Height follows the source ratio, multiplying before dividing to keep integer
                    // precision; e.g. max 800, min 600, width 1008 gives 600 * 1008 / 800 = 756.
                    layoutParams.height = minHeight * layoutParams.width / maxHeight;

                    // reset image url
                    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.getImageUrl(section.getContent())));
                    // The image is decoded at half the laid-out size to reduce decode memory; 1008
                    // x 756 is requested as 504 x 378.
                    ResizeOptions resizeOptions = new ResizeOptions(layoutParams.width / 2, layoutParams.height / 2);
                    imageRequestBuilder.setResizeOptions(resizeOptions);
                    ImageRequest request = imageRequestBuilder.build();
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    // Passing the old controller lets Fresco reuse it for the recycled view.
                    DraweeController controller = controllerBuilder.setImageRequest(request)
                            .setOldController(topicHolder.image.getController())
                            .build();
                    topicHolder.image.setController(controller);
                    // reset margin-bottom.
                    if (comments.size() > i + 1
                            && "2".equals(comments.get(i + 1).getIcon())
                            && comments.get(i+1).getSection() != null
                            && 0 == textLength(comments.get(i+1).getSection().getTitle())
                            && 0 < textLength(comments.get(i+1).getSection().getContent())) {
                        layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.bm);
                    } else {
                        layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.bn);
                    }
                    // Setting the params again makes the new width, height and margin take effect
                    // on this view.
                    topicHolder.image.setLayoutParams(layoutParams);
                } else {
                    topicHolder.image.setVisibility(View.GONE);
                }
            }
        }
        else if (TYPE_GRID == viewType) {
            // like
            bindLikes(topicGridHolder, dynamic.getLikeUsers(), dynamic.getViewCount(), dynamic.getId());
            bindCommentCount(topicGridHolder, dynamic.getStatus());
        }
                
        return view;
    }
    
    /**
     * Treats null as empty, so title and content checks never throw on missing text.
     */
    private int textLength(String text) {
        if (text == null) { return 0; }
        return text.length();
    }

    /**
     * Binds the like grid: prints the count in the header and hides the grid
     * when the list is empty.
     */
    private void bindLikes(TopicGridHolder holder, final ArrayList<User> list, int viewCount, Long dynamicId) {
        // The count text is set even when the like list is empty and its parts are hidden.
        holder.text.setText(String.format(context.getString(R.string.hd), viewCount));
        if (null == list || 0 == list.size()) {
            holder.imageContainer.setVisibility(View.GONE);
            holder.header.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.VISIBLE);

            // A new UserAvatarAdapter is built on every bind, so a recycled grid row always shows
            // this Dynamic's users.
            final UserAvatarAdapter adapter = new UserAvatarAdapter(context, list);
            holder.gridImages.setAdapter(adapter);
        }
    }

    /**
     * Binds the comment-count row; when count is 0, also hides the action
     * container and the footer.
     */
    private void bindCommentCount(TopicGridHolder holder, int count) {
        // comment count
        holder.moreText.setText(String.format(context.getString(R.string.hf), count));
        if (0 == count) {
            holder.actions.setVisibility(View.GONE);
            holder.footer.setVisibility(View.GONE);
        } else {
            holder.actions.setVisibility(View.VISIBLE);
            holder.footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the comment list and refreshes the views.
     * @param comments new comment list.
     */
    public void setComments(List<DynamicComment> comments) {
        // getCount and getView read the new list after the refresh.
        this.comments = comments;
        notifyDataSetChanged();
    }
}
