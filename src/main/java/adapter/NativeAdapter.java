/*
 * Contract for native sources: show renders into a given FrameLayout from a layout resource and
 * reports through a TaggedCallback.
 */
package adapter;

import android.content.Context;
import android.widget.FrameLayout;

import ads.TaggedCallback;
import app.ad.common.CloseCallback;

/**
 * A native ad source behind one ad unit id, rendered into a container.
 */
public interface NativeAdapter {
    void load(Context context, CloseCallback callback);

    /**
     * The MAX implementation reports false when container is the one it last rendered into.
     */
    void show(int layoutRes, String scene, Boolean enabledByDefault, FrameLayout container, TaggedCallback callback);

    boolean isReady();

    double getRevenue();

    interface NativeLoadCallback {
        void notifyResult(boolean result);
    }

    interface NativeShowCallback {
        void onShowResult(boolean shown);
    }
}
