// Stands in for constraintlayout-core Transition's built-in curves under their renamed statics; the real
// Transition.getInterpolator(type, null) computes them.
package clcore;

public final class Transition {
    private static float curve(int type, float v) {
        return androidx.constraintlayout.core.state.Transition.getInterpolator(type, null).getInterpolation(v);
    }

    /** Ease in and out (standard). */
    public static float c(float v) {
        return curve(0, v);
    }

    /** Ease in (accelerate). */
    public static float d(float v) {
        return curve(1, v);
    }

    /** Ease out (decelerate). */
    public static float a(float v) {
        return curve(2, v);
    }

    /** Linear. */
    public static float b(float v) {
        return curve(3, v);
    }

    /** Anticipate. */
    public static float g(float v) {
        return curve(6, v);
    }

    /** Overshoot. */
    public static float h(float v) {
        return curve(5, v);
    }

    /** Bounce. */
    public static float e(float v) {
        return curve(4, v);
    }
}
