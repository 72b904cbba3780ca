package cn.pelderix.meetoftuhao.feature.im.provider;

/**
 * The conversation-list template, registered with RongContext at start.
 */
public class ConversationTemplate {
}
