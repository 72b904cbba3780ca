/*
 * Screen that inflates its layout and wires two click targets: the close area and a toggle text
 * view. Each gets a listener that is handed this activity; detailLayout is kept in a
 * package-visible field next to toggleView.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

public class EventDetailsActivity extends BaseActivity{
    private LinearLayout closeLayout;
    TextView detailLayout;
    private TextView toggleView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ai);
        closeLayout = ((LinearLayout) findViewById(R.id.rc));
        // Views are looked up after setContentView, because before it findViewById has no
        // hierarchy to search and would return null.
        closeLayout.setOnClickListener(new EventDetailsCloseListener(this));
        detailLayout = ((TextView) findViewById(R.id.ra));
        toggleView = ((TextView) findViewById(R.id.rb));
        toggleView.setOnClickListener(new EventDetailsToggleListener(this));
    }


}
