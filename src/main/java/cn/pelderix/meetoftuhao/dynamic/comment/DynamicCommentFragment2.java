/*
 * List fragment that pages through fetchTopicList results for one userId and has an inline comment
 * bar. Pages come from getRequest and are parsed by parseList. Row actions from DynamicListAdapter
 * arrive as messages on messageHandler, which fills the reply and target fields and then calls
 * prepareCommentInput and scrollToReply. Replies to comment, delete and detail requests come back
 * through onResult, chosen by request id. onAttach must run before onCreateView, because the view
 * setup reads topicActivity's scroll listener.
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.dynamic.adapter.DynamicListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import list.BaseListFragment;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;
import frame.base.bean.PageList;

import com.chat.videochat.R;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DynamicCommentFragment2 extends BaseListFragment<Dynamic> {

    private PageList<Dynamic> pageList;

    /**
     * Sent with every page request; only the constructor sets it.
     */
    public Long userId;
    private DynamicListAdapter adapter3;
    LinearLayout commentContainer;
    /**
     * Comment being replied to, set by message 511.
     */
    DynamicComment replyTarget;
    /**
     * Row index and pixel offset that ScrollToReplyRunnable uses to place the target row above the
     * input bar.
     */
    int replyPosition;
    int replyOffset;
    EditText commentInput;
    /**
     * Set true by ShowKeyboardRunnable and cleared by setupViews, which closes the input only
     * while this is true.
     */
    boolean keyboardShown;
    private Button sendButton;
    RelativeLayout inputBar;
    /**
     * Created at field initialisation so that the adapter built in onCreate can already post to
     * it.
     */
    Handler messageHandler = new DynamicMessageHandler2(this);
    /**
     * Post that the latest action targets. onResult reads it for request ids 111, 112 and 115, so
     * it must be set before those replies arrive.
     */
    Dynamic currentDynamic;
    /**
     * Comment and row index chosen for deletion by message 512.
     */
    DynamicComment commentTarget;
    int commentIndex;
    /**
     * Built lazily on the first message 512 and reused after that.
     */
    ChoiceDialog2 commentDialog;
    DynamicTopicActivity topicActivity;

    /**
     * Waits 400 ms, longer than the 100 ms keyboard task posted by prepareCommentInput, so the
     * keyboard is requested before the list height is read.
     */
    final void scrollToReply() {
        messageHandler.postDelayed(new ScrollToReplyRunnable(this), 400L);
    }

    /**
     * Hides the activity's panel first, then asks for the keyboard 100 ms later on messageHandler.
     */
    final void prepareCommentInput() {
        topicActivity.hidePanel();
        messageHandler.postDelayed(new ShowKeyboardRunnable(this), 100L);
    }

    /**
     * Closes the comment input only while keyboardShown is true. It hides the container and bar,
     * toggles the soft keyboard (toggleSoftInput flips its state, so a shown keyboard is hidden),
     * clears the flag, and scrolls to the top after 100 ms.
     */
    public void setupViews() {
        if (keyboardShown) {
            commentContainer.setVisibility(View.GONE);
            inputBar.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            keyboardShown = false;
            messageHandler.postDelayed(new ScrollToTopTask(this), 100L);
        }
    }

    /**
     * Does nothing until both the adapter and the list exist. At position 0 it only refreshes the
     * footer; otherwise it stops any fling and then jumps to row 0.
     */
    public void scrollToTop() {
        if (adapter != null && listView != null) {
            if (listView.getFirstVisiblePosition() == 0) {
                listView.updateFooterState();
                return;
            }
            AppUtils.stopListFling(listView);
            listView.setSelection(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DynamicTopicActivity, or this cast throws ClassCastException.
        topicActivity = (DynamicTopicActivity) activity;
    }

    /**
     * Takes the user id directly, which is why the class suppresses the ValidFragment lint check.
     */
    public DynamicCommentFragment2(Long userId) {
        super();
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with an empty PageList and shares messageHandler, which is how row
        // actions reach DynamicMessageHandler2. It is kept both as adapter3 and as the base
        // class's adapter.
        adapter3 = new DynamicListAdapter(getActivity(), messageHandler, (PageList<Dynamic>) new PageList<Dynamic>(), null);
        adapter = adapter3;
        useCache = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and listView are read only after this call, which inflates the layout.
        super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnMyScrollListener(topicActivity.scrollListener);
        adapter3.bindListView(listView);
        commentContainer = (LinearLayout) rootView.findViewById(R.id.di);
        commentInput = (EditText) rootView.findViewById(R.id.r2);
        sendButton = (Button) rootView.findViewById(R.id.o8);
        inputBar = (RelativeLayout) rootView.findViewById(R.id.o7);
        inputBar.setOnTouchListener(new InputTouchListener(this));
        sendButton.setOnClickListener(new SendCommentListener(this));
        View viewById = rootView.findViewById(R.id.ab0);
        ViewTreeObserver viewTreeObserver = viewById.getViewTreeObserver();
        // KeyboardLayoutListener receives the R.id.ab0 view it observes and is called on every
        // global layout pass of that view.
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, viewById));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies view count, likers, liked flag, status and comments from each cached post onto
        // the row with the same id, stopping at the first match per entry. The work grows with
        // cached entries times rows.
        if (MyApplication.dynamicsById != null) {
            for (Long id : MyApplication.dynamicsById.keySet()) {
                Dynamic dynamic = MyApplication.dynamicsById.get(id);
                for (int i = 0; i < adapter.pages.size(); i++) {
                    if (adapter.pages.getPage(i).getId().longValue() == dynamic.getId().longValue()) {
                        adapter.pages.getPage(i).setViewCount(dynamic.getViewCount());
                        adapter.pages.getPage(i).setLikeUsers(dynamic.getLikeUsers());
                        adapter.pages.getPage(i).setLiked(dynamic.getLiked());
                        adapter.pages.getPage(i).setStatus(dynamic.getStatus());
                        adapter.pages.getPage(i).setComments(dynamic.getComments());
                        break;
                    }
                }
            }
        }
        // Removes only the first row whose id matches pendingDynamic.
        if (MyApplication.pendingDynamic != null && adapter.pages != null) {
            for (int i = 0; i < adapter.pages.size(); i++) {
                if (adapter.pages.getPage(i).getId().longValue() == MyApplication.pendingDynamic.getId().longValue()) {
                    adapter.pages.removePage(i);
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears selectedDynamic and resets the LocalLoadingJudgment preference only when
     * selectedDynamic is set, the adapter's pages exist and the preference is true; otherwise
     * nothing changes.
     */
    public void clearLocalLoadingFlag() {
        if (MyApplication.selectedDynamic != null && adapter.pages != null) {
            if (SharedPrefs.getBoolean("LocalLoadingJudgment")) {
                MyApplication.selectedDynamic = null;
                SharedPrefs.putBoolean("LocalLoadingJudgment", false);
            }
        }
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

    @Override
    public void onDataLoaded() {
        dismissLoadingDialog();
        // An empty page list shows the empty view with the R.string.hl text.
        if (getAdapter().getPages().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.hl);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public ApiRequest getRequest(String pageText) {
        ApiRequest req;
        // Page text "0" is sent as "1", so the first load and page 1 request the same data; every
        // other value is passed through unchanged.
        if (pageText.equals("0")) {
            req = ApiRequests.fetchTopicList("1", this.userId);
        } else {
            req = ApiRequests.fetchTopicList(pageText, this.userId);
        }
        return req;
    }

    /**
     * Turns each newline into a space, then squeezes runs of two or more spaces into one. For
     * example, "a\n\n b" becomes "a   b" and then "a b". Tabs are left as they are.
     */
    protected String collapseWhitespace(String value) {
        return value.replace('\n', ' ').replaceAll(" {2,}", " ");
    }

    @Override
    public void onResult(ApiResponse response, int id) {
        // The base class handles the reply first; then the branch is chosen by request id. Id 113,
        // sent by LikeRequestTask, has no case here.
        super.onResult(response, id);
        JSONObject json = response.getJson();
        switch (id) {
            // On ret 0, if the first comment of currentDynamic has no id yet, it takes comment_id
            // from the reply. Any other ret shows the server's msg.
            case 111: {
                if (json.optInt("ret") == 0) {
                    if (currentDynamic.getComments().size() > 0) {
                        if (((DynamicComment) currentDynamic.getComments().get(0)).getId() == null) {
                            ((DynamicComment) currentDynamic.getComments().get(0)).setId(json.optLong("comment_id"));
                        }
                    }
                    showToast(getString(R.string.gu));
                } else {
                    showToast(json.optString("msg"));
                }
                break;
            }
            // Same id handling as 111, but the toast text differs and is shown before the id is
            // set.
            case 112: {
                if (json.optInt("ret") == 0) {
                    showToast(getString(R.string.gr));
                    if (currentDynamic.getComments().size() > 0 && ((DynamicComment) currentDynamic.getComments().get(0)).getId() == null) {
                        ((DynamicComment) currentDynamic.getComments().get(0)).setId(json.optLong("comment_id"));
                    }
                } else {
                    showToast(json.optString("msg"));
                }
                break;
            }
            // Reply to the fetchDynamicDetail request sent by message 601. It closes that
            // message's loading dialog and only reports the outcome.
            case 114: {
                dismissLoadingDialog();
                if (json.optInt("ret") == 0) {
                    showToast(getString(R.string.gx));
                } else {
                    showToast(json.optString("msg"));
                }
                break;
            }
            // On success, removes currentDynamic from the list and redraws it.
            case 115: {
                dismissLoadingDialog();
                if (json.optInt("ret") == 0) {
                    showToast(getString(R.string.gv));
                    adapter.pages.removeItem(currentDynamic);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(json.optString("msg"));
                }
                break;
            }
        }
    }

    @Override
    public PageList<Dynamic> parseList(ApiResponse response) {
        // Keeps the parsed list in pageList as well as returning it.
        pageList = ResponseParser.parseDynamicPageSimple(response.getJson());
        return pageList;
    }
}
