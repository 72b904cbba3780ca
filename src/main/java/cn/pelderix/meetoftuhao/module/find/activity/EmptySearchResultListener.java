/*
 * Placeholder callback that SearchActivity hands to its result fragment; both methods are empty,
 * so showing or hiding the placeholder causes nothing here.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import cn.pelderix.meetoftuhao.h.e.userlist.UserListFragment;

class EmptySearchResultListener implements UserListFragment.PlaceholderListener {
    final SearchActivity activity;

    EmptySearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowPlaceholder() {
    }

    @Override
    public void onHidePlaceholder() {

    }
}
