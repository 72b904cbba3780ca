/*
 * Drives the search screen by view id: it opens the search bar, runs a search, clears the input,
 * or closes the screen. A search replaces whatever fragment is in the results container with a new
 * UserListFragment. Each query therefore starts from an empty list instead of adding to earlier
 * results.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.h.e.userlist.UserListFragment;

import com.chat.videochat.R;

import frame.base.bean.PageList;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s7:
                // Swaps the title bar for the search bar and forces focus onto the input, so the
                // keyboard toggle that follows targets that field.
                activity.titleBar.setVisibility(View.GONE);
                activity.searchBar.setVisibility(View.VISIBLE);
                activity.searchInput.setFocusable(true);
                activity.searchInput.setFocusableInTouchMode(true);
                activity.searchInput.requestFocus();
                activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.s9:
                activity.keyword = activity.searchInput.getText().toString();
                // Only an exactly empty string is rejected, so a keyword made of spaces still goes
                // through to the fragment.
                if (activity.keyword.equals("")) {
                    activity.showEmptyKeywordToast();
                } else {
                    activity.resultContainer.setVisibility(View.VISIBLE);
                    // A new PageList for each search keeps results of the previous keyword out of
                    // the new adapter.
                    activity.userList = new PageList<User>();

                    activity.resultFragment = new UserListFragment(
                            activity.createUserAdapter(activity.userList),
                            activity.searchType, activity.pageIndex,
                            activity.keyword, activity.fragmentCallback
                    );
                    FragmentTransaction transaction = activity
                            .getSupportFragmentManager().beginTransaction();
                    // replace removes any earlier result fragment in the container before adding
                    // the new one.
                    transaction.replace(R.id.s3, activity.resultFragment);
                    transaction.commit();
                    // Any failure while hiding the keyboard is ignored, so the search itself still
                    // proceeds.
                    try {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                activity.searchInput.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.s8:
                activity.searchInput.setText("");
                break;
            case R.id.s4:
                activity.finish();
                break;
        }
    }
}
