// Stands in for material's tab indicator interpolator (renamed a_2): a tab's indicator bounds.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class a_2 {
    public static RectF a(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    public abstract void b(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator);
}
