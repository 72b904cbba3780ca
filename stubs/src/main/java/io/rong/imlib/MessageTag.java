/*
 * Stand-in for the RongCloud IM SDK (not served here): the tag a message content class carries.
 * value is the object name the message travels under; flag tells the local store what to do with
 * it (bit 1: kept in the conversation, bit 2: counted as unread).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag();
}
