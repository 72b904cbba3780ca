/*
 * Shows an invitation from an anchor in a window with a transparent background, filled from a JSON
 * string in the message extra. onCreate binds the views and creates the model through
 * initFromIntent. onNewIntent parses a newer invitation into the same views. The model reports
 * through InviteHandler, which dismisses progressDialog through resetScreenOrientation and may
 * finish the activity.
 */
package com.cysaro.plugin.body.ui.videodating;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.model.videodating.VideoDatingModeImpl;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteJoinRoomActivity extends BaseActivity implements View.OnClickListener {
    private SimpleDraweeView anchorAvatarView;
    private TextView anchorNameText;
    private LinearLayout confirmLayout;
    private TextView agreeButton;
    private TextView costText;
    private JSONObject inviteInfo;

    private VideoDatingModeImpl model;
    Handler handler = new InviteHandler(this);
    private Dialog progressDialog;
    private int broadcastCost;

    /**
     * Dismisses the progress dialog only when it exists, is showing and the activity is not
     * finishing.
     */
    public synchronized void resetScreenOrientation() {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void initFromIntent() {
        String messageContent = getIntent().getStringExtra("message");
        try {
            // If parsing fails here, view binding and model creation are skipped; onDestroy copes
            // with the null model.
            inviteInfo = new JSONObject(messageContent);
            anchorAvatarView = (SimpleDraweeView) findViewById(R.id.sdv_anchor_avatar);
            anchorNameText = (TextView) findViewById(R.id.tv_anchor_name);
            confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
            agreeButton = (TextView) findViewById(R.id.tv_room_agree);
            costText = (TextView) findViewById(R.id.tv_cost);
            confirmLayout.setOnClickListener(this);
            findViewById(R.id.tv_room_refuse).setOnClickListener(this);
            agreeButton.setOnClickListener(this);
            // The model gets the shared handler, so its replies arrive in InviteHandler.
            model = new VideoDatingModeImpl(handler);
            // anchorNickname and anchorAvatar are required. getString throws JSONException when
            // either is missing, and the cost block is then skipped.
            anchorNameText.setText(inviteInfo.getString("anchorNickname"));
            anchorAvatarView.setImageURI(inviteInfo.getString("anchorAvatar"));
            // broadcastCost is optional. When it is missing or empty, the confirm layout and agree
            // button keep their layout visibility.
            String cost = inviteInfo.optString("broadcastCost");
            if (!TextUtils.isEmpty(cost)) {
                broadcastCost = Integer.parseInt(cost);
                // A positive cost shows the confirm layout with a per-minute price and hides the
                // plain agree button; a cost of 30 gives (30银币/分). A cost of zero or less shows
                // only the agree button.
                if (broadcastCost > 0) {
                    confirmLayout.setVisibility(View.VISIBLE);
                    agreeButton.setVisibility(View.GONE);
                    costText.setText("(" + cost + "银币/分)");
                } else {
                    confirmLayout.setVisibility(View.GONE);
                    agreeButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_join_room_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // model is still null if the first message failed to parse.
        if (model != null) {
            model.destroyModel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the views bound in initFromIntent and applies the same cost rules to the new
        // message; the model is not recreated.
        String messageContent = intent.getStringExtra("message");
        try {
            inviteInfo = new JSONObject(messageContent);
            anchorNameText.setText(inviteInfo.getString("anchorNickname"));
            anchorAvatarView.setImageURI(inviteInfo.getString("anchorAvatar"));
            String cost = inviteInfo.optString("broadcastCost");
            if (!TextUtils.isEmpty(cost)) {
                broadcastCost = Integer.parseInt(cost);
                if (broadcastCost > 0) {
                    confirmLayout.setVisibility(View.VISIBLE);
                    agreeButton.setVisibility(View.GONE);
                    costText.setText("(" + cost + "银币/分)");
                } else {
                    confirmLayout.setVisibility(View.GONE);
                    agreeButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
