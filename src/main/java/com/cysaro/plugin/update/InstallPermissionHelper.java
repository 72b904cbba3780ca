/*
 * Checks whether the app may install packages from unknown sources and, if not, shows a dialog
 * that leads to the matching settings screen. canInstallUnknownApps is the entry point; on API 26
 * and later it shows the dialog and returns false when the permission is missing. Confirm
 * dismisses the dialog and opens settings, while cancel only dismisses it. state and
 * settingsPending carry the dialog's purpose into the click handlers.
 */
package com.cysaro.plugin.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class InstallPermissionHelper {
    private AlertDialog dialog;
    /**
     * Set to 1 when the permission dialog is shown; the click handlers act only in that state.
     */
    private int state;

    private Activity activity;
    private boolean settingsPending;
    private final String packagePrefix = "package:";
    private String packageName;

    public InstallPermissionHelper(Context context, String packageName) {
        // The context must be an Activity because settings are opened for a result; any other
        // context fails this cast.
        this.activity = (Activity) context;
        this.packageName = packageName;
    }

    private void onConfirmClicked() {
        if (state == 1) {
            dialog.dismiss();
            if (settingsPending) {
                openUnknownSourcesSettings();
            }
        }
    }

    private void openUnknownSourcesSettings() {
        Uri packageURI = Uri.parse(packagePrefix + packageName);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The result arrives in the activity's onActivityResult with request code 126.
        activity.startActivityForResult(intent, 126);
    }

    public boolean canInstallUnknownApps() {
        // Below API 26 no check is made and true is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManager packageManager = activity.getPackageManager();
            if (!packageManager.canRequestPackageInstalls()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse(packagePrefix + packageName));
                settingsPending = true;
                String text =
                    "请点击“设置”按钮，设置“安装未知来源”权限为允许。";
                String yesBtnText = "设置";
                showPermissionDialog(text, yesBtnText);

                return false;
            }
        }

        return true;
    }

    private void onCancelClicked() {
        if (state == 1) {
            dialog.dismiss();
        }
    }

    private void showPermissionDialog(String second, String btnText) {
        state = 1;
        // The dialog is built once, which also shows it; later calls reshow the same dialog and
        // keep its first texts and button label.
        if (dialog == null) {
            dialog = buildPermissionDialog(
                "当前应用缺少安装未知来源权限。", second, btnText, true);
        } else {
            dialog.show();
        }
    }

    private AlertDialog buildPermissionDialog(String one, String second, String btnText,
        boolean cancelable) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.common_permissions_dialog_layout, null);
        TextView tv = v.findViewById(R.id.common_permissions_text_tv);
        tv.setText(one);
        TextView tvSecond = v.findViewById(R.id.common_permissions_text_second_tv);
        tvSecond.setText(second);
        View btnCancel = v.findViewById(R.id.common_permissions_cancle_tv);
        TextView btnConfirm = v.findViewById(R.id.common_permissions_confim_tv);
        btnConfirm.setText(btnText);
        btnCancel.setOnClickListener(v1 -> onCancelClicked());
        btnConfirm.setOnClickListener(v2 -> onConfirmClicked());
        AlertDialog permissionDialog =
            new AlertDialog.Builder(activity).create();
        permissionDialog.setCancelable(cancelable);
        permissionDialog.setCanceledOnTouchOutside(cancelable);
        // The content view is set after show() because the AlertDialog installs its own layout
        // when first shown and would replace a view set earlier.
        permissionDialog.show();
        Window window = permissionDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(v,
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return permissionDialog;
    }
}
