/*
 * After a city is picked, stores the province and city on the activity's currentUser and then
 * calls openAppSettings.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.user.view.CityPickerDialog;

class DateInviteListener implements CityPickerDialog.CitySelectListener {
        DateInviteListener(DateListActivity activity) {
            dateActivity = activity;
        }

        final DateListActivity dateActivity;

        @Override
        public void onCitySelected(String province, String city) {
            dateActivity.currentUser.setProvince(province);
            dateActivity.currentUser.setCity(city);
            dateActivity.openAppSettings();
        }
    }
