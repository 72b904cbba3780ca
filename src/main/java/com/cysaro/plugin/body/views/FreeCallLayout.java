/*
 * Shows staged progress toward free calls. setData reads the current stage and amount plus a list
 * of stages, lights the coin icons and connecting bars of reached stages, and fills the
 * current-stage panel with a progress bar and a positioned value label. It then calls
 * buildStageItems, which redraws one card per stage from the awards and reached flags it
 * collected. Every constructor runs initViews first, because setData writes into the views and
 * lists filled there. A close button reports to an optional listener.
 */
package com.cysaro.plugin.body.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.plugin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费通话（爱心经验值）
 */

public class FreeCallLayout extends RelativeLayout {
    /**
     * Inflated content, added to this layout as a child in initViews.
     */
    private View rootView = null;
    private LinearLayout cardLayout = null;
    /**
     * Bars joining consecutive stages; bar i-1 leads into stage i.
     */
    private ProgressBar stage2Progress = null;
    private ProgressBar stage3Progress = null;
    private ProgressBar stage4Progress = null;
    private ProgressBar stage5Progress = null;

    /**
     * Coin markers, one per stage, selected once that stage is reached.
     */
    private ImageView coinIcon1 = null;
    private ImageView coinIcon2 = null;
    private ImageView coinIcon3 = null;
    private ImageView coinIcon4 = null;
    private ImageView coinIcon5 = null;
    /**
     * Bar, value label and icon for progress inside the current stage.
     */
    private ProgressBar nowProgress = null;
    private RelativeLayout progressTvLayout = null;
    private TextView progressTv = null;
    private TextView nowExpTotal = null;
    private TextView coinGetNow = null;
    private ImageView nowProgressIcon = null;
    private ImageView closeButton = null;

    /**
     * Filled in stage order, so index i matches stage list entry i, with bars offset by one.
     */
    private List<ImageView> coinIcons = new ArrayList<>();
    private List<ProgressBar> stageProgressBars = new ArrayList<>();

    /**
     * Per-stage data from the last setData, read by buildStageItems; awards are whole-number
     * strings and stageTotals are running sums.
     */
    private List<String> awards = new ArrayList<>();
    private List<Integer> stageTotals = new ArrayList<>();
    private List<Boolean> stageReached = new ArrayList<>();
    private OnCloseListener closeListener = null;

    public FreeCallLayout(Context context) {
        super(context);
        initViews();
    }

    public FreeCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FreeCallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates without a parent and adds the result as a child; views go into the lists in layout
     * order so setData can index them by stage position.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_exp_aty, null);
        cardLayout = (LinearLayout) rootView.findViewById(R.id.free_call_card_layout);
        stage2Progress = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage2);
        stageProgressBars.add(stage2Progress);
        stage3Progress = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage3);
        stageProgressBars.add(stage3Progress);
        stage4Progress = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage4);
        stageProgressBars.add(stage4Progress);
        stage5Progress = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage5);
        stageProgressBars.add(stage5Progress);

        coinIcon1 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_1);
        coinIcons.add(coinIcon1);
        coinIcon2 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_2);
        coinIcons.add(coinIcon2);
        coinIcon3 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_3);
        coinIcons.add(coinIcon3);
        coinIcon4 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_4);
        coinIcons.add(coinIcon4);
        coinIcon5 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_5);
        coinIcons.add(coinIcon5);

        nowProgress = (ProgressBar) rootView.findViewById(R.id.free_call_now_progress);
        progressTvLayout = (RelativeLayout) rootView.findViewById(R.id.free_call_progress_tv_layout);
        progressTv = (TextView) rootView.findViewById(R.id.free_call_progress_tv);
        nowExpTotal = (TextView) rootView.findViewById(R.id.free_call_now_exp_total);
        coinGetNow = (TextView) rootView.findViewById(R.id.free_call_coin_get_now);
        nowProgressIcon = (ImageView) rootView.findViewById(R.id.free_call_now_progress_icon);
        closeButton = (ImageView) rootView.findViewById(R.id.free_call_close);
        // Clicks do nothing while no listener is set.
        closeButton.setOnClickListener(v -> {
            if (closeListener != null) closeListener.onClose();
        });
        addView(rootView);
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setData(JSONObject data) {
        try {
            JSONObject strip = data.optJSONObject("stageStrip");
            // stageNum is the highest reached stage; lovePrice is later divided by the current
            // stage's maxLovePrice to get its percentage.
            int stageNum = strip.optInt("stageNum");
            double lovePrice = strip.optDouble("lovePrice");
            JSONArray list = data.optJSONArray("stageList");
            int size = list.length();
            // An empty stage list leaves the earlier data and views untouched.
            if (size <= 0) return;
            awards.clear();
            stageTotals.clear();
            stageReached.clear();
            nowProgressIcon.setSelected(false);
            double total = 0;
            boolean gotNow = false;
            for (int i = 0; i < size; ++i) {
                JSONObject item = list.getJSONObject(i);
                // Running sum: maxLovePrice values 100 and 200 give stageTotals 100 and 300; later
                // code reads only its size.
                total += item.optDouble("maxLovePrice");
                // The award is truncated to an int, so 12.9 becomes "12".
                awards.add(((int) item.optDouble("award")) + "");
                stageTotals.add((int) total);
                // A stage counts as reached when its stageNum does not exceed the current one.
                if (item.optInt("stageNum") <= stageNum) {//已经完成的阶段
                    stageReached.add(true);
                    coinIcons.get(i).setSelected(true);
                    // Stage 1 has no incoming bar; any later stage i fills bar i-1.
                    if (item.optInt("stageNum") > 1) stageProgressBars.get(i - 1).setProgress(100);
                    // Reaching the final stage shows full progress, hides the moving label and
                    // switches the panel to lifetime free-call text.
                    if (i == size - 1) {//最后一阶段已经完成
                        progressTvLayout.setVisibility(GONE);
                        nowProgress.setProgress(100);
                        nowProgressIcon.setSelected(true);
                        coinGetNow.setTextColor(Color.parseColor("#FFEA66"));
                        nowExpTotal.setText(((int) item.optDouble("maxLovePrice")) + "");
                        coinGetNow.setText("终身免费通话");
                    }
                } else {
                    stageReached.add(false);
                    // gotNow limits the panel update to the first unreached stage; later unreached
                    // stages only record false.
                    if (!gotNow) {//当前阶段
                        coinIcons.get(i).setSelected(false);
                        nowExpTotal.setText(((int) item.optDouble("maxLovePrice")) + "");
                        coinGetNow.setText(((int) item.optDouble("award")) + "银币");
                        double p;
                        // Percent of this stage: lovePrice 50 of maxLovePrice 200 gives p = 25,
                        // used for both the panel bar and the incoming stage bar.
                        nowProgress.setProgress((int) (p = (lovePrice / item.optDouble("maxLovePrice")) * 100));
                        if (item.optInt("stageNum") > 1) stageProgressBars.get(i - 1).setProgress((int) p);
                        progressTv.setText((int) lovePrice + "");
                        nowProgress.measure(0, 0);
                        LayoutParams lp1 = (LayoutParams) nowProgress.getLayoutParams();
                        LayoutParams lp2 = (LayoutParams) progressTvLayout.getLayoutParams();
                        // Moves the label so its centre sits over the end of the fill: with a 400
                        // px bar, p of 25 and a 60 px label, leftMargin grows by 100 − 30 = 70.
                        lp2.leftMargin += p * lp1.width / 100d - lp2.width / 2;
                        progressTvLayout.setLayoutParams(lp2);
                        gotNow = true;
                    }
                }
            }
            // Cards are rebuilt from the lists just filled.
            buildStageItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all cards with one per stage. The last card reads as lifetime free calls instead of
     * an award, and each card's selection and colours follow its reached flag.
     */
    private void buildStageItems() {
        int items = stageTotals.size();
        if (items > 0) {
            cardLayout.removeAllViews();
            // One params object is shared by every card; weight 1 splits any spare width evenly on
            // top of the 60×80 dp base.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpSpPxSwitch.dp2px(getContext(), 60), DpSpPxSwitch.dp2px(getContext(), 80));
            lp.weight = 1;
            for (int i = 0; i < items; ++i) {
                boolean selected = stageReached.get(i);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_freecall_item, null);
                ImageView icon = (ImageView) v.findViewById(R.id.freecall_item_icon);
                TextView title = (TextView) v.findViewById(R.id.freecall_item_title);
                TextView value = (TextView) v.findViewById(R.id.freecall_item_coin);
                if (i == items - 1) {
                    title.setText("终身");
                    icon.setImageResource(R.drawable.selector_free_call_phone);
                    value.setText("免费通话");
                } else {
                    title.setText("银币");
                    value.setText(awards.get(i));
                }
                v.findViewById(R.id.freecall_item_bg).setSelected(selected);
                icon.setSelected(selected);
                title.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#E5E5E5"));
                value.setTextColor(Color.parseColor(selected ? "#FFEA66" : "#E5E5E5"));
                v.setLayoutParams(lp);
                cardLayout.addView(v);
            }
        }
    }

    /**
     * Receives clicks on the close button.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
