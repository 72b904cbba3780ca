package cn.pelderix.meetoftuhao.module.message.imgmessage;

/**
 * The chat template for ImgMessage, registered with RongIM at start.
 */
public class ImgMessageProvider {
}
