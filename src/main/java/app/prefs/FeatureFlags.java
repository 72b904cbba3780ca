/*
 * A single hard-coded switch: isEnabled always returns false.
 */
package app.prefs;

/**
 * Switches for features that are decided at build time.
 */
public class FeatureFlags {

    /**
     * Off: the region's local pay ways are offered (PayActivity1).
     */
    public static boolean isEnabled() {
        return false;
    }
}
