/*
 * Moves a tab indicator between two tabs for a transition fraction from 0 to 1, keeping its top
 * and bottom, in one of two styles chosen by mode. Mode 0 slides the two edges with different
 * easings so the indicator stretches and settles. Any other mode jumps between the tabs while
 * fading out and back in.
 */
package ui.tab;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import com.google.android.material.animation.AnimationUtils;

public final class TabIndicatorAnimator extends a_2 {

    public final int mode;


    public TabIndicatorAnimator(int mode) {
        this.mode = mode;
    }

    @Override
    public final void b(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
        switch (mode) {
            case 0 -> {
                RectF left = a_2.a(tabLayout, startTab);
                RectF right = a_2.a(tabLayout, endTab);
                float sin;
                float cos;

                // In this branch the left edge follows 1 - cos and the right edge sin. At fraction
                // 0.5 the left edge has moved 29% of the way and the right edge 71%, so the
                // indicator stretches; both reach the end tab at fraction 1.
                if (left.left < right.left) { // going left->right
                    double rad = fraction * Math.PI / 2.0;
                    sin = (float) (1f - Math.cos(rad));
                    cos = (float) Math.sin(rad);
                } else { //right->left
                    double rad = fraction * Math.PI / 2.0;
                    sin = (float) Math.sin(rad);
                    cos = (float) (1f - Math.cos(rad));
                }

                indicator.setBounds(
                        AnimationUtils.lerp((int) left.left, (int) right.left, sin),
                        indicator.getBounds().top,
                        AnimationUtils.lerp((int) left.right, (int) right.right, cos),
                        indicator.getBounds().bottom
                );
            }
            default -> {
                // The indicator sits on the start tab for the first half and on the end tab for
                // the second, switching where alpha reaches 0.
                RectF selectedTab = a_2.a(tabLayout, (fraction < 0.5f) ? startTab : endTab);
                float alphaFraction;
                if (fraction < 0.5f) { // first 50% of tab transition, alpha from 1 to 0
                    alphaFraction = AnimationUtils.lerp(1f, 0f, 0f, 0.5f, fraction);
                } else { // from 50% to the end, 0 to 1
                    alphaFraction = AnimationUtils.lerp(0f, 1f, 0.5f, 1f, fraction);
                }
                indicator.setBounds(
                        (int) selectedTab.left,
                        indicator.getBounds().top,
                        (int) selectedTab.right,
                        indicator.getBounds().bottom
                );
                // Example: fraction 0.25 gives alphaFraction 0.5 and alpha 127; 0.75 gives the
                // same on the end tab.
                indicator.setAlpha((int) (alphaFraction * 255f));
            }
        }
    }
}
