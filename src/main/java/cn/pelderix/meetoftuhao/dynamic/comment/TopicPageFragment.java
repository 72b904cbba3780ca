/*
 * Paged list of Topics. The base list fragment builds each page's request through getRequest and
 * turns each response into a page through parseList. The id methods name the layout and its list
 * and empty views.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.annotation.SuppressLint;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import com.chat.videochat.R;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import frame.base.PageListAdapter;
import frame.base.bean.PageList;
import list.BaseListFragment;

@SuppressLint("ValidFragment")
public class TopicPageFragment extends BaseListFragment<Topics> {

    /**
     * Holds the page parsed most recently; each response overwrites it.
     */
    private PageList<Topics> topicPage;

    @SuppressLint("ValidFragment")
    public TopicPageFragment(PageListAdapter<Topics> pages, String sort) {
        super(pages, sort);

    }

    @Override
    public PageList<Topics> parseList(ApiResponse result) {
        topicPage = ResponseParser.parseTopicsPage(result.getJson());
        return topicPage;
    }

    @Override
    public ApiRequest getRequest(String page) {
        // The page string must be a decimal integer, or parseInt throws NumberFormatException.
        return ApiRequests.fetchFollowList(Integer.parseInt(page));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hb;
    }

    @Override
    public int getListViewId() {
        return R.id.agk;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.agl;
    }

}
