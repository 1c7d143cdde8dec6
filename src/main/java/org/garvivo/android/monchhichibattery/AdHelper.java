package org.garvivo.android.monchhichibattery;

/**
 * nend is a Japanese ad network, so its ads run in the Japanese locale only.
 */
public class AdHelper {
    public static boolean isNendAdEnabled() {
        return AppUtils.isJapanese();
    }
}
