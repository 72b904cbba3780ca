package cn.pelderix.meetoftuhao.feature.im.provider;

/**
 * The chat template for call messages, registered with RongIM at start.
 */
public class CallMessageProvider {
}
