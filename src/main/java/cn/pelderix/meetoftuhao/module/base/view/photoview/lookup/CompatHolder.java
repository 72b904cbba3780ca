/*
 * Keeps one PairLookupImpl made at class load and returns that same instance to every caller.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.lookup;

public final class CompatHolder {

    private static PairLookup instance = new PairLookupImpl();

    public static PairLookup getInstance() {
        return instance;
    }

}
