// Stand-in for the AdGeneration SDK's ADGListener: callbacks for an ad's load result.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd() {
    }
}
