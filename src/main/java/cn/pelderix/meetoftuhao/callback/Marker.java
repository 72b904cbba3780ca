package cn.pelderix.meetoftuhao.callback;

//标记
public interface Marker {
}
