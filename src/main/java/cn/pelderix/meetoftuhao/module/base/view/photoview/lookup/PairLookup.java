/*
 * Two operations over a pair of strings: an index search and a match count.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.lookup;

public interface PairLookup {

    int findIndex(String target, String key);

    int countMatches(String string1, String string2);
}
