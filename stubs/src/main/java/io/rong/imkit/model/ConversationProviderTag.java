/*
 * Stand-in for the RongCloud IMKit SDK (not served here): names the conversation type (e.g.
 * "private") whose rows of the conversation list a conversation template draws.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();
}
