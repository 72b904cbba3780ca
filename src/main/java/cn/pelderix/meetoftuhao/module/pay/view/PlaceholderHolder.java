/*
 * Declares an empty package-private class with no members.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

class PlaceholderHolder {
}
