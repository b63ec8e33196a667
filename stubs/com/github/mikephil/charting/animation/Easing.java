// Stand-in for MPAndroidChart's Easing (not served): only the members this app calls.
package com.github.mikephil.charting.animation;

public class Easing {

    /** The easing curves the charts' animations can follow. */
    public enum EasingOption {
        EaseInOutQuad;

        /** Maps the linear time fraction t (0..1) onto the curve. */
        public float apply(float t) {
            return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
        }
    }
}
