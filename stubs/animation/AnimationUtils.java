// Stands in for material's AnimationUtils under the argument order the project calls.
package animation;

public final class AnimationUtils {
    public static int lerp(float fraction, int start, int end) {
        return com.google.android.material.animation.AnimationUtils.lerp(start, end, fraction);
    }

    /** startValue before startFraction, endValue after endFraction, linear between. */
    public static float lerpInRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        return com.google.android.material.animation.AnimationUtils.lerp(startValue, endValue, startFraction, endFraction, fraction);
    }
}
