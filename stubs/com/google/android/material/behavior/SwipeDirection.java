// Stands in for the direct read of SwipeDismissBehavior's package-private swipeDirection (it has no getter).
package com.google.android.material.behavior;

public final class SwipeDirection {
    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
