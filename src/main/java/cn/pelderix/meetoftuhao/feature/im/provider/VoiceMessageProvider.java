package cn.pelderix.meetoftuhao.feature.im.provider;

/**
 * The chat template for voice messages, registered with RongIM at start.
 */
public class VoiceMessageProvider {
}
