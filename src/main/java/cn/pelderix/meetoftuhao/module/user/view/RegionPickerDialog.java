/*
 * Dialog with a province wheel and a city wheel for choosing a region. The constructor inflates
 * the layout at full width, then findViews fills the province wheel from MyApplication.regionNames
 * and the city wheel with the cities mapped to "北京". ProvinceChangeListener2 refills the city
 * wheel and records the province whenever the province wheel changes, and RegionConfirmListener
 * reports that province together with the current city.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import com.chat.videochat.R;

public class RegionPickerDialog extends Dialog {

    private WheelView provinceWheel;

    WheelView cityWheel;

    private View contentView;

    private Button confirmButton,cancelButton;

    private Window window = null;

    /**
     * Starts as "北京" to match the initial city list; only ProvinceChangeListener2 changes it, so
     * confirming without a province change reports "北京".
     */
    String selectedProvince = "北京";

    OnRegionSelectListener listener;

    public interface OnRegionSelectListener {
        void onRegionSelected(String province,String name);
    }

    public RegionPickerDialog(Context context, int theme){
        super(context, theme);
        setCanceledOnTouchOutside(true);
        // 初始化对话框内容
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i3, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // findViews must run first, since it assigns the two buttons used below.
        findViews();
        cancelButton.setOnClickListener(new RegionCancelListener(this));
        confirmButton.setOnClickListener(new RegionConfirmListener(this));
    }

    void findViews() {
        cancelButton = (Button)findViewById(R.id.a71);
        confirmButton = (Button)findViewById(R.id.a72);
        provinceWheel = (WheelView)contentView.findViewById(R.id.a9d);
        cityWheel = (WheelView)contentView.findViewById(R.id.de);

        provinceWheel.setAdapter(new ArrayWheelAdapter(MyApplication.regionNames));
        provinceWheel.setCurrentItem(MyApplication.regionNames.length);
        provinceWheel.setCyclic(true);
        provinceWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // Province changes arrive through this value-change listener, which is what keeps
        // selectedProvince and the city list in step.
        provinceWheel.setNowitemClickListener(new ProvinceChangeListener2(this));

        cityWheel.setAdapter(new ArrayWheelAdapter(MyApplication.getCitiesByProvince().get("北京")));
        cityWheel.setCurrentItem(MyApplication.getCitiesByProvince().get("北京").length);
        cityWheel.setCyclic(true);
        cityWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Set this before confirming; RegionConfirmListener calls the listener without a null check.
     */
    public void setListener(OnRegionSelectListener listener){
        this.listener = listener;
    }
}
