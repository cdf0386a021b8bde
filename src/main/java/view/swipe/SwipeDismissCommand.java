/*
 * Accessibility action that dismisses a view as a swipe would. When the behavior allows it, the
 * view is shifted sideways by its full width, made fully transparent, and true reports the action
 * handled.
 */
package view.swipe;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean perform(@NonNull View view, @Nullable CommandArguments commandArguments) {
        // Returns false and leaves the view untouched when the behavior rejects it.
        if (!behavior.canSwipeDismissView(view)) {
            return false;
        }
        int rtl;
        boolean toLeft = true;
        if (ViewCompat.getLayoutDirection(view) == 1) {
            rtl = 1;
        } else {
            rtl = 0;
        }
        int direction = com.google.android.material.behavior.SwipeDirection.of(behavior);
        // toLeft stays true only for direction 0 in a right-to-left layout or direction 1 in a
        // left-to-right one. Every other case moves right, such as direction 1 with right-to-left.
        // Layout direction 1 is ViewCompat's right-to-left.
        if (!(direction == 0 && rtl != 0) && (direction != 1 || rtl != 0)) {
            toLeft = false;
        }
        int width = view.getWidth();
        if (toLeft) {
            width = -width;
        }
        ViewCompat.offsetLeftAndRight(view, width);
        view.setAlpha(0.0f);
        return true;
    }
}
