/*
 * Reacts to a new province on the city picker's province wheel. It stores the province as
 * selectedProvince, loads that province's cities into the city wheel, and starts the wheel at the
 * city array's length. The new value must be a key of the city map.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

class ProvinceChangeListener implements WheelView.OnValueChangeListener {
    final CityPickerDialog dialog;

    ProvinceChangeListener(CityPickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onValueChanged(final String newValue) {
        dialog.selectedProvince = newValue;
        dialog.cityWheel.setAdapter(new ArrayWheelAdapter(MyApplication.getFilterCitiesByProvince().get(newValue)));
        dialog.cityWheel.setCurrentItem((MyApplication.getFilterCitiesByProvince().get(newValue)).length);
    }
}
