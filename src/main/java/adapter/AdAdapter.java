/*
 * Contract for full-screen sources: show takes a scene and its default switch, and isReady and
 * getRevenue expose the current fill.
 */
package adapter;

import android.app.Activity;

import app.ad.common.CloseCallback;

/**
 * A full-screen ad source (interstitial or app-open) behind one ad unit id.
 */
public interface AdAdapter {
    void load(Activity activity, CloseCallback callback);

    /**
     * The MAX implementation unboxes enabledByDefault into getConfigBoolean, so a null would throw
     * there.
     */
    void show(Activity activity, String scene, Boolean enabledByDefault, CloseCallback callback);

    boolean isReady();

    double getRevenue();

    interface LoadCallback {
        void notifyResult(boolean result);
    }

    interface ShowCallback {
        void notifyClosed(boolean result);
    }

    /** The deferred show of a loaded ad. */
    interface ShowAction {
        void show();
    }
}
