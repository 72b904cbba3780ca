/*
 * Drives one inflated view (rootView) holding a title, an interest count, a like toggle and a row
 * of avatar slots that updateAvatarSlot keeps to six. bindData fills it once from a user list;
 * updateAvatarSlot then adds (mode 1) or removes (mode 0) slots, reading interestCount, the stored
 * users and liked to pick which slots change. The like icon's tag, "1" or "0", is the displayed
 * like state and is shared with ToggleClickListener.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.prefs.LogUtil;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DateThemeView {

    public View rootView;
    public SimpleDraweeView avatarView;
    private TextView titleText, countText;
    private RelativeLayout interestPanel;
    private LinearLayout interestClickArea;
    ImageView likeIcon;
    public LinearLayout interestContainer;
    private List<User> users;
    public long interestCount;
    private int mode = 1;
    Context context;
    Handler handler;
    /**
     * Set only by bindData; when true, bindData may have moved the current user to index 0, and
     * mode 0 refills then read users one index further along.
     */
    private boolean liked;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private LinearLayout countLayout;

    public DateThemeView(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        rootView = LayoutInflater.from(context).inflate(R.layout.ek, null);
        initViews();
    }

    private void initViews() {
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.azt);
        titleText = (TextView) rootView.findViewById(R.id.azu);
        interestPanel = (RelativeLayout) rootView.findViewById(R.id.azo);
        countLayout = (LinearLayout) rootView.findViewById(R.id.azn);
        countText = (TextView) rootView.findViewById(R.id.b01);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.azm);
        emptyText = (TextView) rootView.findViewById(R.id.b00);
        interestContainer = (LinearLayout) rootView.findViewById(R.id.aaq);
        interestClickArea = (LinearLayout) rootView.findViewById(R.id.azz);
        likeIcon = (ImageView) rootView.findViewById(R.id.azy);
        likeIcon.setTag("0");
        interestClickArea.setOnClickListener(new ToggleClickListener(this));
    }

    public void updateAvatarSlot(int mode, final User user, int position) {
        View avatarSlot = LayoutInflater.from(context).inflate(R.layout.aq, null);
        SimpleDraweeView avatar = (SimpleDraweeView) avatarSlot.findViewById(R.id.aj);
        RelativeLayout avatar2 = (RelativeLayout) avatarSlot.findViewById(R.id.ap);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int insertIndex = 0;
        if (1 == mode) {
            // With 1 to 5 children the slot goes in at position, 0 by default, which makes it
            // leftmost, with an 11dp right margin before its neighbour.
            if (interestContainer.getChildCount() > 0 && interestContainer.getChildCount() < 6) {
                if (user != null) {
                    avatar.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user.getAvatarUrl())));
                }
                layoutParams.setMargins(0, 0, MyApplication.screenInfo.dpToPx(11), 0);
                if (position != 0) {
                    insertIndex = position;
                }
            } else if (interestContainer.getChildCount() == 6) {
                if (user != null) {
                    // At six children and interestCount 7 or more, dropping index 4 leaves five,
                    // the recursive call puts the user in front, and the return skips adding this
                    // call's slot, so index 5 stays as it was.
                    if (interestCount >= 7) {
                        LogUtil.log("interestNum >= 7", "5");
                        interestContainer.removeViewAt(4);
                        updateAvatarSlot(1, user, 0);
                        return;
                    }
                    // Below 7, both trailing slots go, the user goes in front, and this call's
                    // slot is appended at index 5 as the placeholder.
                    LogUtil.log("interestNum >= 7", "2");
                    interestContainer.removeViews(4, 2);
                    updateAvatarSlot(1, user, 0);
                } else {
                    interestContainer.removeViewAt(5);
                }
                avatar2.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
                layoutParams.setMargins(0, 0, 0, 0);
                insertIndex = 5;
            } else {
                if (user != null) {
                    avatar.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user.getAvatarUrl())));
                }
                layoutParams.setMargins(0, 0, 0, 0);
            }
            avatarSlot.setLayoutParams(layoutParams);
            interestContainer.addView(avatarSlot, insertIndex);
        } else if (0 == mode) {
            if (interestContainer.getChildCount() > 0 && interestContainer.getChildCount() < 6) {
                interestContainer.removeViewAt(0);
            } else if (interestContainer.getChildCount() == 6) {
                // Removing index 5 before index 0 matters: the other order leaves five children,
                // so index 5 would no longer exist. Two users then fill indices 4 and 5, giving
                // six avatars and no placeholder.
                if (interestCount == 7) {
                    interestContainer.removeViewAt(5);
                    interestContainer.removeViewAt(0);
                    if (liked) {
                        updateAvatarSlot(1, users.get(5), 4);
                        updateAvatarSlot(1, users.get(6), 5);
                    } else {
                        updateAvatarSlot(1, users.get(4), 4);
                        updateAvatarSlot(1, users.get(5), 5);
                    }
                } else if (interestCount > 7) {
                    interestContainer.removeViewAt(0);
                    if (liked) {
                        updateAvatarSlot(1, users.get(5), 4);
                    } else {
                        try {
                            updateAvatarSlot(1, users.get(4), 4);
                        } catch (Throwable tr) {
                            throw tr;

                        }
                    }
                } else {
                    interestContainer.removeViewAt(0);
                }
            }
        }
        avatarSlot.setOnClickListener(new MessageClickListener(this));
    }

    public void bindData(String title, List<User> users, boolean liked, long interestCount) {
        this.interestCount = interestCount;
        showInterestCount(interestCount);
        this.liked = liked;

        if (liked) {
            likeIcon.setImageResource(R.drawable.rn);
            likeIcon.setTag("1");
        } else {
            likeIcon.setImageResource(R.drawable.ro);
            likeIcon.setTag("0");
        }

        if (users != null && users.size() > 0) {
            // The current user's entry moves to the front of the caller's own list, so the caller
            // sees the new order as well.
            if (liked && MyApplication.currentUser != null) {
                int selfIndex = -1;
                for (int i = 0; i < users.size(); i++) {
                    if (MyApplication.getUserLongId().longValue() == users.get(i).getUserId()) {
                        selfIndex = i;
                        break;
                    }
                }

                if (-1 != selfIndex && selfIndex > 0) {
                    User selfUser = users.get(selfIndex);
                    users.remove(selfIndex);
                    users.add(0, selfUser);
                }
            }

            this.users = users;

            // Caps the shown users at six: 8 users give endIndex 5, 4 users give 3.
            int endIndex = (users.size() > 6) ? 5 : users.size() - 1;
            // Runs backwards because each slot is inserted at index 0: with three users, user 2
            // enters the empty row first and user 0 ends up leftmost.
            for (int i = endIndex; i >= 0; i--) {
                updateAvatarSlot(1, users.get(i), 0);
                // Once user 0 is in, more than six interests trigger the null-user call, which at
                // six children swaps the sixth slot for the placeholder.
                if (i == 0 && interestCount > 6) {
                    updateAvatarSlot(1, null, 0);
                }
            }
        }

        titleText.setText(title);
    }

    public void showInterestCount(long count) {
        // Zero shows the empty layout; any other value, negatives included, is passed as a long to
        // String.format on R.string.z6 and parsed as HTML.
        if (0 == count) {
            emptyLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.GONE);
        } else {
            countText.setText(Html.fromHtml
                    (String.format(context.getString(R.string.z6),
                            count)));
            emptyLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the icon and its tag, skipping the reload when the tag already matches; values
     * other than 0 and 1 are ignored, and liked keeps the value bindData gave it.
     */
    public void setLikeState(Integer like) {
        if (like == 1) {
            if (!"1".equals(likeIcon.getTag())) {
                likeIcon.setImageResource(R.drawable.rn);
                likeIcon.setTag("1");
            }
        } else if (like == 0) {
            if (!"0".equals(likeIcon.getTag())) {
                likeIcon.setImageResource(R.drawable.ro);
                likeIcon.setTag("0");
            }
        }
    }
}
