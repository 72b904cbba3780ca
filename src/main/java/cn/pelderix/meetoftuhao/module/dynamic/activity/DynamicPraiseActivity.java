/*
 * Shows the users who praised a dynamic, given by the "dynamic_id" extra. A UserListFragment fed
 * by a UserGridAdapter does the display, and the fragment is put into the q0 container. One layout
 * in the screen gets a DynamicPraiseClickListener.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.dynamic.adapter.UserGridAdapter;
import cn.pelderix.meetoftuhao.dynamic.comment.UserListFragment;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class DynamicPraiseActivity extends BaseActivity {
    long dynamicId;
    PageList<User> users = new PageList<>();
    private UserListFragment praiseFragment;

    private PageListAdapter<User> createAdapter(PageList<User> list) {
        return new UserGridAdapter(this.getSelf(), list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fe);
        ((LinearLayout)this.findViewById(R.id.q9)).setOnClickListener(new DynamicPraiseClickListener(this));
        // -111 is the value used when the extra is missing, and finish is requested in that case.
        this.dynamicId = this.getIntent().getLongExtra("dynamic_id", -111L);
        if(this.dynamicId == -111L) {
            this.finish();
        }

        // The fragment gets an adapter over the users PageList, which starts empty, together with
        // the dynamic id.
        this.praiseFragment = new UserListFragment(this.createAdapter(this.users), this.dynamicId);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.q0, this.praiseFragment);
        transaction.commit();
    }
}
