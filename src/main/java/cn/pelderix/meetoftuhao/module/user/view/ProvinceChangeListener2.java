/*
 * Runs when the province wheel's value changes: records the province name in the dialog, then
 * fills the city wheel with that province's cities from MyApplication.getCitiesByProvince().
 */
package cn.pelderix.meetoftuhao.module.user.view;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

class ProvinceChangeListener2 implements WheelView.OnValueChangeListener {

    final RegionPickerDialog dialog;

    ProvinceChangeListener2(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChanged(String pName) {
        // RegionConfirmListener reports selectedProvince, so it has to be updated here for the
        // confirmed province to match the wheel.
        dialog.selectedProvince = pName;
        dialog.cityWheel.setAdapter(new ArrayWheelAdapter(MyApplication.getCitiesByProvince().get(pName)));
        dialog.cityWheel.setCurrentItem(MyApplication.getCitiesByProvince().get(pName).length);
    }

}
