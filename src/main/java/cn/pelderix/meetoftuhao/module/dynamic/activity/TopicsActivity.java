/*
 * Shows topics in a fragment. onCreate inflates the layout, attaches TopicsCloseListener to the
 * outer layout and then calls recordDailyLogin. That method builds a TopicListAdapter over
 * topicList with this activity's TopicSelectHandler, wraps it in a TopicPageFragment, and swaps it
 * into the container.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.dynamic.adapter.TopicListAdapter;
import cn.pelderix.meetoftuhao.dynamic.comment.TopicPageFragment;

import com.chat.videochat.R;

import frame.base.bean.PageList;

public class TopicsActivity extends BaseActivity {
    private LinearLayout topicsLayout;
    private PageList<Topics> topicList = new PageList<Topics>();

    private TopicListAdapter topicsAdapter;

    Handler handler = new TopicSelectHandler(this);
    private TopicPageFragment topicsFragment;
    Topics selectedTopic;
    int selectedPosition;
    protected void recordDailyLogin() {
        // The adapter and the fragment get the same "TopicsAdapter" tag. Each call makes a new
        // adapter and fragment, and the replace drops any fragment already in R.id.agm.
        topicsAdapter = new TopicListAdapter(getSelf(),
                topicList, handler, "TopicsAdapter");
        topicsFragment=new TopicPageFragment(topicsAdapter,"TopicsAdapter");
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.agm, topicsFragment);
        t.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_);
        topicsLayout=(LinearLayout)findViewById(R.id.agj);
        topicsLayout.setOnClickListener(new TopicsCloseListener(this));
        // Must follow setContentView, because the transaction targets a container in that layout.
        recordDailyLogin();
    }
}
