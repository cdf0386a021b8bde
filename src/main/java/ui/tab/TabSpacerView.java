/*
 * A bare View subclass that adds nothing beyond the Context constructor.
 */
package ui.tab;

import android.content.Context;
import android.view.View;

public final class TabSpacerView extends View {

    public TabSpacerView(Context context) {
        super(context);
    }
}
