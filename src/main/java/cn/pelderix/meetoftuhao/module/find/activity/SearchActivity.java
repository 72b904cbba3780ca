/*
 * Holds the search screen's views and query state. SearchClickListener reads and writes these
 * package-private fields to switch from the title bar to the search bar and to load results. Each
 * confirmed search passes searchType, pageIndex, the keyword, a fresh PageList and
 * fragmentCallback into a new UserListFragment. onCreate closes the screen at once when no user is
 * logged in.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.h.e.userlist.UserListFragment;
import cn.pelderix.meetoftuhao.user.adapter.UserListAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class SearchActivity extends BaseActivity {

    EditText searchInput;
    LinearLayout searchBar;
    RelativeLayout titleBar, resultContainer;
    /**
     * Set by SearchClickListener from the input on each confirm, without trimming.
     */
    String keyword;

    UserListFragment resultFragment;
    /**
     * Stays null until the search bar is first opened, which is when the listener assigns it.
     */
    InputMethodManager inputMethodManager;

    /**
     * Fixed values handed to every UserListFragment this screen creates; nothing here changes
     * them.
     */
    int searchType = 2;
    int pageIndex = 0;
    PageList<User> userList = new PageList<>();
    /**
     * Both callbacks of this listener are empty, so placeholder events have no effect on this
     * screen.
     */
    UserListFragment.PlaceholderListener fragmentCallback = new EmptySearchResultListener(this);
    View.OnClickListener clickListener = new SearchClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private LinearLayout openSearchButton, confirmSearchButton,
            backButton, clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing before setContentView means initView never runs and none of the view fields are
        // set.
        if (MyApplication.currentUser == null) {
            finish();
            return;
        }
        setContentView(R.layout.fn);
        initView();
    }

    private void initView() {
        openSearchButton = (LinearLayout) findViewById(R.id.s7);
        openSearchButton.setOnClickListener(clickListener);

        confirmSearchButton = (LinearLayout) findViewById(R.id.s9);
        confirmSearchButton.setOnClickListener(clickListener);

        searchInput = (EditText) findViewById(R.id.s_);
        searchBar = (LinearLayout) findViewById(R.id.sa);

        titleBar = (RelativeLayout) findViewById(R.id.s5);
        clearButton = (LinearLayout) findViewById(R.id.s8);
        clearButton.setOnClickListener(clickListener);
        resultContainer = (RelativeLayout) findViewById(R.id.s3);
        backButton = (LinearLayout) findViewById(R.id.s4);
        backButton.setOnClickListener(clickListener);
    }

    final void showEmptyKeywordToast() {
        Toast.makeText(this, R.string.wk, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the given list in a UserListAdapter bound to this activity, and is called once for
     * each new search.
     */
    PageListAdapter<User> createUserAdapter(PageList<User> users) {
        return new UserListAdapter(getSelf(), users);
    }
}
