/*
 * Maps each TextureVideoView.ScaleType ordinal to a case number: TOP 1, BOTTOM 2, CENTER_CROP 3,
 * and any other constant 0. The array is sized by values(), and each NoSuchFieldError is caught,
 * so a constant that does not exist leaves its entry at 0.
 */
package cn.pelderix.meetoftuhao.view;

class ScaleTypeSwitchMap {
    static final int[] $SwitchMap$cn$yszr$meetoftuhao$view$TextureVideoView$ScaleType = new int[TextureVideoView.ScaleType.values().length];

    static {
        try {
            $SwitchMap$cn$yszr$meetoftuhao$view$TextureVideoView$ScaleType[TextureVideoView.ScaleType.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$yszr$meetoftuhao$view$TextureVideoView$ScaleType[TextureVideoView.ScaleType.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$yszr$meetoftuhao$view$TextureVideoView$ScaleType[TextureVideoView.ScaleType.CENTER_CROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
