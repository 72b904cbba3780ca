/*
 * Lists every entry of the shared publish queue with its cover, text and a status text chosen by
 * progress. states and the adapter use the queue's list object itself, so notifyDataSetChanged
 * shows any changes made to the queue. While the activity is resumed, "refreshState" broadcasts
 * redraw the list, and onResume redraws it once. Tapping an entry whose progress is 2 opens a
 * two-button dialog. The positive callback edits and the negative callback removes the entry at
 * that position.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.utils.AsyncImageLoader;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DynamicUploadStateActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private StateAdapter adapter = null;

    private TextView emptyView;
    private BroadcastReceiver refreshReceiver = new UploadStateReceiver(this);
    List<PublishStateBean> states;

    private void initView() {
        // A plain reference assignment, so states is the queue's own list; it must not be null
        // when updateList runs, because isEmpty is called on it.
        states = PublishQueue.publishQueue;
        emptyView = findViewById(R.id.a3v);
        listView = findViewById(R.id.r1);
        listView.setOnItemClickListener(this);
    }

    /**
     * The adapter is created on the first call and only notified on later calls, since it keeps
     * the same list reference.
     */
    final void updateList() {
        if (states.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (adapter == null) {
            // The adapter receives the same list object, so notifyDataSetChanged later shows any
            // changes made to the queue.
            adapter = new StateAdapter(this, states);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl);

        TitleBar titleBar = new TitleBar(getSelf(), findViewById(R.id.b02));
        titleBar.setup(R.drawable.ft, getString(R.string.hy));
        titleBar.backButton.setOnClickListener(new UploadStateCloseListener(this));
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 自己点击发布的动态
        if (states.get(position).getProgress() != 0
                && states.get(position).getProgress() == 2) {
            ChoiceDialog2 dialog = new ChoiceDialog2(DynamicUploadStateActivity.this,
                    R.style.dn);
            dialog.setTitleText(getString(R.string.hp));
            dialog.setTitleColor("#3c3c3c");
            dialog.setCloseVisible(false);
            dialog.showSubtitle(getString(R.string.ho));
            // Both callbacks capture the tapped position, which indexes into states when they run.
            dialog.setPositiveListener(new EditDynamicCallback(this, position));
            dialog.setNegativeListener(new RemoveItemCallback(this, position));
            dialog.show();
        }
    }

    class StateAdapter extends BaseAdapter {

        private Context context;
        private List<PublishStateBean> states;

        public StateAdapter(Context context,
                            List<PublishStateBean> states) {
            this.context = context;
            // A null list is replaced by an empty one, so the adapter then shows no rows.
            this.states = states != null ? states : new ArrayList<PublishStateBean>();
        }

        @Override
        public int getCount() {
            return states.size();
        }

        @Override
        public Object getItem(int position) {
            return states.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so after an entry is removed the same id names a different entry.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when none can be reused; the ViewHolder stored as the tag
            // saves repeated view lookups on reused rows.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fk,
                        null);
                holder = new ViewHolder();
                holder.itemContainer = (LinearLayout) convertView
                        .findViewById(R.id.aib);
                holder.coverImage = (SimpleDraweeView) convertView
                        .findViewById(R.id.aia);
                holder.playIcon = (ImageView) convertView
                        .findViewById(R.id.aid);
                holder.countText = (TextView) convertView
                        .findViewById(R.id.aic);

                holder.failIcon = (ImageView) convertView
                        .findViewById(R.id.ai_);
                holder.failText = (TextView) convertView
                        .findViewById(R.id.aie);

                holder.uploadingLayout = (RelativeLayout) convertView
                        .findViewById(R.id.aig);
                holder.uploadingText = (TextView) convertView
                        .findViewById(R.id.aii);
                holder.uploadIcon = (ImageView) convertView
                        .findViewById(R.id.aif);
                holder.uploadText = (TextView) convertView
                        .findViewById(R.id.aih);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Type 0 uses the text-only row; types 1 and 2 use the cover row. Both rows show the
            // ht text with an icon for progress 2, and the hw text otherwise.
            PublishStateBean stateItem = states.get(position);
            if (stateItem.getType() == 0) {
                holder.itemContainer.setVisibility(View.GONE);
                holder.uploadingLayout.setVisibility(View.VISIBLE);
                // The row text is the hr prefix followed directly by the entry's content.
                holder.uploadingText.setText(getString(R.string.hr)
                        + stateItem.getContent());
                if (stateItem.getProgress() == 2) {
                    holder.uploadIcon.setVisibility(View.VISIBLE);
                    holder.uploadText.setText(R.string.ht);
                } else {
                    holder.uploadIcon.setVisibility(View.GONE);
                    holder.uploadText.setText(R.string.hw);
                }

            } else {
                holder.uploadingLayout.setVisibility(View.GONE);
                holder.itemContainer.setVisibility(View.VISIBLE);
                if (stateItem.getType() == 1) {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.VISIBLE);
                    if (stateItem.getImgFileList() != null
                            && !stateItem.getImgFileList().isEmpty()) {
                        holder.coverImage.setImageURI(Uri.parse("file://" + ((PublishImgFileBean) stateItem.getImgFileList().get(0)).getLocalImgUrl()));

                        holder.countText.setText(stateItem.getImgFileList().size()
                                + "");
                    }

                } else if (stateItem.getType() == 2) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.countText.setVisibility(View.GONE);

                    // The local video path is passed as both constructor arguments; the loader
                    // draws into the cover view with -1 as its second display argument.
                    new AsyncImageLoader(stateItem.getLocalVideoUrl(), stateItem.getLocalVideoUrl()).display(holder.coverImage, -1);
                }
                if (stateItem.getProgress() == 2) {
                    holder.failIcon.setVisibility(View.VISIBLE);
                    holder.failText.setText(getString(R.string.ht));
                } else {
                    holder.failIcon.setVisibility(View.GONE);
                    holder.failText.setText(R.string.hw);
                }
            }
            return convertView;
        }

        /**
         * Holds the views of one inflated row, so reused rows are filled without calling
         * findViewById again.
         */
        class ViewHolder {

            private LinearLayout itemContainer;
            private SimpleDraweeView coverImage;
            private ImageView playIcon;
            private TextView countText;

            private ImageView failIcon;
            private TextView failText;

            private RelativeLayout uploadingLayout;
            private TextView uploadingText;
            private ImageView uploadIcon;
            private TextView uploadText;
        }

    }

    /**
     * 更新上传的状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshState");
        // The receiver is registered before the redraw, so it also catches broadcasts that arrive
        // after this point.
        registerReceiver(refreshReceiver, filter);
        updateList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the registration in onResume, or Android throws IllegalArgumentException.
        unregisterReceiver(refreshReceiver);
    }
}
