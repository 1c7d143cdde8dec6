/*
 * Interface with a single method, onFinished, which takes no arguments and returns nothing.
 */
package org.garvivo.android.monchhichibattery;

public interface AnimationEndCallback {
    void onFinished();
}
