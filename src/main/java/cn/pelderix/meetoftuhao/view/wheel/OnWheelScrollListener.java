/*
 * WheelView calls onScrollingStarted once per gesture and onValueChanged once the wheel has come
 * to rest.
 */
package cn.pelderix.meetoftuhao.view.wheel;

/**
 * Told when the user starts turning a wheel and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onValueChanged(WheelView wheel);
}
