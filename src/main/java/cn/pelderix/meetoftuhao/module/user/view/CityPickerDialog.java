/*
 * A dialog with two cyclic wheels for picking a province and a city from lists held in
 * MyApplication. Turning the province wheel lets ProvinceChangeListener record the province and
 * reload the city wheel. The confirm button reports selectedProvince and the city wheel's current
 * value to CitySelectListener and closes the dialog, while cancel only closes it.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import com.chat.videochat.R;

public class CityPickerDialog extends Dialog {
    public View contentView;
    CitySelectListener listener;

    private Button cancelButton;
    private Button confirmButton;

    private WheelView provinceWheel;
    WheelView cityWheel;

    private Window window = null;
    /**
     * Only ProvinceChangeListener changes this. Until the province wheel turns, confirm reports
     * this default, which is the same string currentCity starts with.
     */
    String selectedProvince = "直辖市";
    private String currentCity = "直辖市";

    public CityPickerDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i3, null);
        setContentView(contentView);

        window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();

        cancelButton.setOnClickListener(new DismissClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    void initViews() {
        cancelButton = (Button) findViewById(R.id.a71);
        confirmButton = (Button) findViewById(R.id.a72);

        provinceWheel = (WheelView) contentView.findViewById(R.id.a9d);
        cityWheel = (WheelView) contentView.findViewById(R.id.de);

        provinceWheel.setAdapter(new ArrayWheelAdapter(MyApplication.provinceNames));
        // Passes provinceNames.length as the starting item. For an array of 5 names that value is
        // 5, and WheelView decides how it maps that number.
        int provinceIndex = MyApplication.provinceNames.length;
        provinceWheel.setCurrentItem(provinceIndex);

        provinceWheel.setCyclic(true);
        provinceWheel.setInterpolator(new AnticipateOvershootInterpolator());
        provinceWheel.setNowitemClickListener(new ProvinceChangeListener(this));

        // The city list is looked up by currentCity. Here it still holds the field's default,
        // because initViews runs inside the constructor.
        cityWheel.setAdapter(new ArrayWheelAdapter(MyApplication
                    .getFilterCitiesByProvince().get(currentCity)));
        // Follows the same rule as the province wheel: the starting item is the length of the city
        // array.
        int cityIndex = MyApplication
                    .getFilterCitiesByProvince().get(currentCity).length;
        cityWheel.setCurrentItem(cityIndex);

        cityWheel.setCyclic(true);
        cityWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    public CityPickerDialog(Context context, int theme, String city) {
        this(context, theme);
        // This is assigned after this(...) has already built the city wheel, so the passed city
        // does not change the initial city list.
        currentCity = city;
    }

    public void setOnCitySelectedListener(CitySelectListener listener) {
        this.listener = listener;
    }

    public interface CitySelectListener {
        void onCitySelected(String province, String city);
    }
}
