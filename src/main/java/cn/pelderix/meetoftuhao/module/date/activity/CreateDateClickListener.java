/*
 * Dispatches every click on the date-creation screen by view id: closing the screen, location
 * permission, the theme, date and option pickers, a three-way exclusive option, the photo source
 * choice, submitting and a hint toggle. Option and hint clicks only restyle views and write
 * activity fields (createType, status), which fillCreateDate reads later on submit. Submit first
 * checks the user's publish limit. Under the limit it either uploads the chosen image or publishes
 * the form directly. At the limit it caches the form in CacheStore instead of sending it.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.OptionPickDialog;
import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.CacheStore;
import app.prefs.LogUtil;

import java.io.FileNotFoundException;

class CreateDateClickListener implements View.OnClickListener {
    final CreateDateActivity activity;

    CreateDateClickListener(CreateDateActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eq:
                activity.finish();
                break;
            case R.id.eo:
                // onLocationPermissionGranted is called directly from here only when
                // requestLocationPermission returns true.
                if (activity.requestLocationPermission()) {
                    activity.onLocationPermissionGranted();
                }
                break;
            case R.id.eu:
                // The theme dialog is created once and kept on the activity. Its listener is
                // attached only at creation, and later clicks reuse the same dialog.
                if (activity.themeDialog == null) {
                    activity.themeDialog = new OptionPickDialog(activity, R.style.dn);
                    activity.themeDialog.setListener(new CreateDateSelectWrapper(this));
                }
                activity.themeDialog.show();
                break;
            case R.id.ev:
                // dateSelectDialog and optionDialog are not built here, so they must already exist
                // on the activity before these ids are clicked.
                activity.dateSelectDialog.show();
                break;
            case R.id.f5:
                activity.optionDialog.show();
                break;
            // The three option views act as a single-choice group: the picked view gets drawable
            // yr and colour b_, and the other two get yq and b4. The stored createType is 2 for
            // the first view, 0 for the second and 1 for the third.
            case R.id.f1:
                activity.optionOneText.setBackgroundResource(R.drawable.yr);
                activity.optionTwoText.setBackgroundResource(R.drawable.yq);
                activity.optionThreeText.setBackgroundResource(R.drawable.yq);
                activity.optionOneText.setTextColor(activity.getResources().getColor(R.color.b_));
                activity.optionTwoText.setTextColor(activity.getResources().getColor(R.color.b4));
                activity.optionThreeText.setTextColor(activity.getResources().getColor(R.color.b4));
                activity.createType = 2;
                break;
            case R.id.f2:
                activity.optionOneText.setBackgroundResource(R.drawable.yq);
                activity.optionTwoText.setBackgroundResource(R.drawable.yr);
                activity.optionThreeText.setBackgroundResource(R.drawable.yq);
                activity.optionOneText.setTextColor(activity.getResources().getColor(R.color.b4));
                activity.optionTwoText.setTextColor(activity.getResources().getColor(R.color.b_));
                activity.optionThreeText.setTextColor(activity.getResources().getColor(R.color.b4));
                activity.createType = 0;
                break;
            case R.id.f3:
                activity.optionOneText.setBackgroundResource(R.drawable.yq);
                activity.optionTwoText.setBackgroundResource(R.drawable.yq);
                activity.optionThreeText.setBackgroundResource(R.drawable.yr);
                activity.optionOneText.setTextColor(activity.getResources().getColor(R.color.b4));
                activity.optionTwoText.setTextColor(activity.getResources().getColor(R.color.b4));
                activity.optionThreeText.setTextColor(activity.getResources().getColor(R.color.b_));
                activity.createType = 1;
                break;
            // Both ids share this branch. A new media dialog is built on each click, and its
            // choice goes to PhotoOptionCallback.
            case R.id.at1:
            case R.id.f4:
                MediaChooseDialog dialog = new MediaChooseDialog(activity, R.style.dn);
                dialog.show();
                dialog.setListener(new PhotoOptionCallback(this));
                break;
            case R.id.ew:
                // When validateInput rejects the form, nothing else happens, not even the loading
                // indicator.
                if (activity.validateInput()) {
                    activity.showLoading(activity.getString(R.string.eb));
                    // The upload path runs only when the photo view is tagged canUpload and a
                    // local image file exists. CreateDatePlaceHandler sets the tag to notCanUpload
                    // whenever a recommended place is picked or cleared.
                    if ("canUpload".equals((String) activity.photoView.getTag()) && activity.imageFile != null) {
                        // A limit of -1 skips this check. Otherwise, reaching the limit (for
                        // example, limit 3 with 3 published) stops the request, closes the loading
                        // dialog and saves both the image file and the form to CacheStore.
                        if (MyApplication.userDataConfig.getPublishLimit() != -1 && MyApplication.userDataConfig.getPublishLimit() <= MyApplication.userDataConfig.getPublishedCount()) {
                            activity.dismissDialog();
                            // fillCreateDate runs before the save so that createDate holds the
                            // current form values.
                            activity.fillCreateDate();
                            CacheStore.save("jm_create_date_uploadimg_file", activity.imageFile);
                            CacheStore.save("jm_create_date_common_data", activity.createDate);
                            MobclickAgentUtil.reportFilterEvent();
                            activity.recordDailyLogin();

                            // Returning here skips the upload entirely.
                            return;
                        }
                        try {
                            // Exceptions from building or executing the upload are only printed.
                            ApiRequests.uploadFileWithQuality(activity.imageFile).execute(activity.getContext(), 333, "upload_img");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Logs the publish limit and the published count before applying the same
                        // limit rule as the upload path.
                        LogUtil.Log2("xxx", "发布限制次数=  " + MyApplication.userDataConfig.getPublishLimit()
                                + "    已发布=  " + MyApplication.userDataConfig.getPublishedCount());
                        // Same limit rule as above. Only the form is cached, because this path has
                        // no image to keep.
                        if (MyApplication.userDataConfig.getPublishLimit() != -1 && MyApplication.userDataConfig.getPublishLimit() <= MyApplication.userDataConfig.getPublishedCount()) {
                            activity.dismissDialog();
                            activity.fillCreateDate();
                            CacheStore.save("jm_create_date_common_data", activity.createDate);
                            MobclickAgentUtil.reportFilterEvent();
                            activity.recordDailyLogin();

                            return;
                        }
                        // With no image to upload, the form is filled and published in one
                        // request.
                        activity.fillCreateDate();
                        ApiRequests.publishDate(activity.createDate).execute(activity.getContext(),
                                112, "createdate");
                    }
                }
                break;
            case R.id.er:
                // The hint view flips status between 1 and 0, reusing the selected and unselected
                // styling of the option group.
                if (activity.status == 1) {
                    activity.hintText.setTextColor(activity.getResources().getColor(R.color.b4));
                    activity.hintText.setBackgroundResource(R.drawable.yq);
                    activity.status = 0;
                } else {
                    activity.hintText.setTextColor(activity.getResources().getColor(R.color.b_));
                    activity.hintText.setBackgroundResource(R.drawable.yr);
                    activity.status = 1;
                }
                break;
        }
    }
}
