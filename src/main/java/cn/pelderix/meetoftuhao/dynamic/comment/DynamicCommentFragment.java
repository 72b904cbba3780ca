/*
 * Paged list of one user's dynamics, with an inline bar for commenting or replying. The adapter
 * sends message codes to handler2, and DynamicMessageHandler handles them. For a comment or reply,
 * the handler fills replyComment, selectedDynamic, listPosition and replyOffset, then calls
 * prepareInput and scrollToReply. These post delayed tasks that open the keyboard and position the
 * target row. setupViews closes the input again. Network replies come back through onResult by
 * request id. onResume merges edits other screens left in MyApplication.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.dynamic.adapter.DynamicListAdapter;

import com.chat.videochat.R;

import frame.base.bean.PageList;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DynamicCommentFragment extends BaseListFragment<Dynamic> {

    /**
     * Owner of the listed dynamics. It is sent with every page request and compared with the
     * current user to decide whether the activity's scroll listener is attached; a null value
     * throws in that comparison.
     */
    public Long userId;
    private PageList<Dynamic> pageList;
    /**
     * Set in onAttach. The cast means the host must be a DynamicMyselfActivity, or attaching
     * throws ClassCastException.
     */
    DynamicMyselfActivity activity;

    LinearLayout commentContainer;
    EditText commentInput;
    private Button sendButton;
    RelativeLayout inputLayout;
    /**
     * Comment being replied to, set by MSG_REPLY; null for a top-level comment.
     */
    DynamicComment replyComment;
    DynamicComment selectedComment;
    Dynamic selectedDynamic;
    ChoiceDialog2 progressDialog;
    /**
     * Built at field initialisation, so it already exists when onCreate hands it to the adapter.
     */
    Handler handler2 = new DynamicMessageHandler(this);

    //参数
    int commentDynamicPosition;
    /**
     * List row of the targeted dynamic. It is one more than its page index, since the handler
     * reads pages at listPosition - 1.
     */
    int listPosition;
    /**
     * Pixel distance from the list's bottom edge to where the target row should start;
     * ScrollToReplyTask subtracts it from the list height.
     */
    int replyOffset;
    /**
     * True only after ShowInputTask has requested the keyboard; setupViews does nothing while it
     * is false.
     */
    boolean inputVisible;

    //适配器
    DynamicListAdapter adapter2;

    //初始化Fragment
    public DynamicCommentFragment(Long userId) {
        this.userId = userId;
    }

    /**
     * Message codes the adapter sends to handler2. DynamicMessageHandler switches on them, so each
     * value must stay distinct.
     */
    final static int MSG_PROMPT_VIP = 513;
    final static int MSG_FIRST_REPLY = 510;
    final static int MSG_DELETE_COMMENT = 512;
    final static int MSG_REPLY = 511;
    final static int MSG_LIKE = 600;
    final static int MSG_VIEW_ALL = 411;
    final static int MSG_EDIT_CALLBACK = 601;
    final static int MSG_SHOW_HINT = 412;

    //滑到评论视图：
    final void scrollToReply() {
        // The 400 ms delay lets ShowInputTask (100 ms) run first, so the list height read by
        // ScrollToReplyTask comes after the keyboard is requested.
        handler2.postDelayed(new ScrollToReplyTask(this), 400);
    }

    //进行评论准备
    final void prepareInput() {
        // The activity is put in its pending state before the keyboard opens 100 ms later.
        activity.showPendingState();
        handler2.postDelayed(new ShowInputTask(this), 100);
    }

    public void setupViews() {
        // Hides the bar and toggles the soft keyboard, which is open while inputVisible is true,
        // then posts DetailUpdateTask 100 ms later.
        if (inputVisible) {
            commentContainer.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            inputVisible = false;
            handler2.postDelayed(new DetailUpdateTask(this), 100);
        }
    }

    public void scrollListToTop() {
        if (adapter != null && listView != null) {
            int pos = listView.getFirstVisiblePosition();
            // Already at row 0, so only the footer state is refreshed. Otherwise fling is stopped
            // and the list jumps to row 0.
            if (pos == 0) {
                listView.updateFooterState();
            } else {
                AppUtils.stopListFling(listView);
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (DynamicMyselfActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with an empty PageList and the shared handler2; the base class's
        // adapter field points to the same object.
        adapter2 = new DynamicListAdapter(getActivity(), handler2, new PageList<Dynamic>(), null);
        adapter = adapter2;
        useCache = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: listView and rootView, used below, are read only after the base class
        // has built the view.
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity's scroll listener is attached only when the viewer is looking at their own
        // dynamics.
        if (MyApplication.currentUser.getUserId().longValue() == userId.longValue()) {
            listView.setOnMyScrollListener(activity.scrollListener);
        }
        adapter2.bindListView(listView);
        commentContainer = (LinearLayout) rootView.findViewById(R.id.di);
        commentInput = (EditText) rootView.findViewById(R.id.r2);
        sendButton = (Button) rootView.findViewById(R.id.o8);
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.o7);
        inputLayout.setOnTouchListener(new TouchHideListener(this));
        sendButton.setOnClickListener(new SendDynamicCommentClickListener(this));
        final View root = rootView.findViewById(R.id.ab0);
        // InputLayoutListener watches the root's layout passes, which change when the keyboard
        // opens or closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this, root));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies view count, like users, liked flag, status and comments from each dynamic other
        // screens stored by id. The matching is by id, and only the first matching page is
        // updated.
        if (MyApplication.dynamicsById != null) {
            for (Long keyId : MyApplication.dynamicsById.keySet()) {
                Dynamic updated = MyApplication.dynamicsById.get(keyId);
                for (int i = 0; i < adapter.pages.size(); i++) {
                    if (adapter.pages.getPage(i).getId().longValue() == updated.getId().longValue()) {
                        adapter.pages.getPage(i).setViewCount(updated.getViewCount());
                        adapter.pages.getPage(i).setLikeUsers(updated.getLikeUsers());
                        adapter.pages.getPage(i).setLiked(updated.getLiked());
                        adapter.pages.getPage(i).setStatus(updated.getStatus());
                        adapter.pages.getPage(i).setComments(updated.getComments());
                        break;
                    }
                }
            }
        }
        // A dynamic flagged as pending in MyApplication is removed from this list; only its first
        // match goes.
        if (MyApplication.pendingDynamic != null && adapter.pages != null) {
            for (int i = 0; i < adapter.pages.size(); i++) {
                Dynamic pend = adapter.pages.getPage(i);
                if (pend.getId().longValue() == MyApplication.pendingDynamic.getId().longValue()) {
                    adapter.pages.removePage(i);
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addPendingDynamic() {
        // Inserts MyApplication.selectedDynamic at the top and clears it, so a second call adds
        // nothing. Its share count becomes 1 when userDataConfig is enabled. A visible empty view
        // is hidden because the list now has a row.
        if (MyApplication.selectedDynamic != null && adapter.pages != null) {
            if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isEnabled()) {
                MyApplication.selectedDynamic.setShareCount(1);
            }
            adapter.pages.getPages().add(0, MyApplication.selectedDynamic);
            adapter.notifyDataSetChanged();
            MyApplication.selectedDynamic = null;
            if (emptyView.isShown()) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        dismissLoadingDialog();
        // An empty first result shows the empty view with its text; any rows hide it.
        if (getAdapter().getPageList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.hl);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public ApiRequest getRequest(String pageNumber) {
        // Page "0" is requested with a null page value; every other page passes its string
        // through.
        return pageNumber.equals("0") ? ApiRequests.fetchDynamicNear(null, userId) : ApiRequests.fetchDynamicNear(pageNumber, userId);
    }

    protected String normalizeText(String t) {
        // Newlines become spaces, then runs of spaces collapse to one; e.g. "a\n\n b" becomes "a
        // b" and then "a b".
        return t.replace('\n', ' ').replaceAll(" {2,}", " ");
    }

    @Override
    public void onResult(ApiResponse response, int id) {
        super.onResult(response, id);
        JSONObject result = response.getJson();
        switch (id) {
            // Reply to a new top-level comment. On ret 0, a first comment that has no id yet gets
            // the returned comment_id; org.json's optLong gives 0 when the key is absent.
            case 111:
                if (result.optInt("ret") == 0) {
                    if (selectedDynamic.getComments().size() > 0 && ((DynamicComment) selectedDynamic.getComments().get(0)).getId() == null) {
                        ((DynamicComment) selectedDynamic.getComments().get(0)).setId(result.optLong("comment_id"));
                    }
                    showToast(getString(R.string.gu));
                } else {
                    showToast(result.optString("msg"));
                }
                break;
            // Reply to a reply to a comment, handled like 111 but with its own toast shown before
            // the id is filled.
            case 112:
                if (result.optInt("ret") == 0) {
                    showToast(getString(R.string.gr));
                    if (selectedDynamic.getComments().size() > 0 && ((DynamicComment) selectedDynamic.getComments().get(0)).getId() == null) {
                        ((DynamicComment) selectedDynamic.getComments().get(0)).setId(result.optLong("comment_id"));
                    }
                } else {
                    showToast(result.optString("msg"));
                }
                break;
            // Answer to the detail request sent by MSG_EDIT_CALLBACK, which opened the loading
            // dialog that is closed here.
            case 114:
                dismissLoadingDialog();
                if (result.optInt("ret") == 0) {
                    showToast(getString(R.string.gx));
                } else {
                    showToast(result.optString("msg"));
                }
                break;
            // On ret 0, selectedDynamic is removed from the list and the list is redrawn.
            case 115:
                dismissLoadingDialog();
                if (result.optInt("ret") == 0) {
                    showToast(getString(R.string.gv));
                    adapter.pages.removeItem(selectedDynamic);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(result.optString("msg"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PageList<Dynamic> parseList(ApiResponse response) {
        // The parsed page is also kept in pageList.
        pageList = ResponseParser.parseDynamicPage(response.getJson());
        return pageList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.f6;
    }

    @Override
    public int getListViewId() {
        return R.id.pm;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.pn;
    }
}
