package cn.pelderix.meetoftuhao.feature.im.provider;

/**
 * The chat template for text messages, registered with RongIM at start.
 */
public class TextMessageProvider {
}
