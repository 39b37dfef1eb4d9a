// Stand-in for com.yqritc:android-scalablevideoview (not served by the registries): only the
// scale type the app uses.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** The whole video shows, centred, at the largest size that fits the view. */
    FIT_CENTER
}
