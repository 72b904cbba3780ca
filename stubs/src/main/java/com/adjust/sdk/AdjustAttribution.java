// Stand-in for Adjust's attribution (com.adjust.sdk.AdjustAttribution): the network the install
// is credited to.
package com.adjust.sdk;

/**
 * Only network is kept; Adjust's class also has tracker, campaign and creative fields.
 */
public class AdjustAttribution {
    public String network;

    AdjustAttribution(String network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return "network:" + network;
    }
}
