/*
 * Stand-in for the RongCloud IMKit SDK (not served here): told the unread count of the
 * conversation types it was added for, whenever that count changes.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
