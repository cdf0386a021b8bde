/*
 * Only kind 4 does anything. owner is cast to Context, so that kind needs one, or a
 * ClassCastException is thrown.
 */
package ads.max;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Merged lambda over the Application. Kind 4 (run on AppLog.executor at start): starts AppLovin MAX,
 * keeps the instance in SdkHolder.sdk and sets SdkHolder.enabled once it is initialised.
 */
public final class SdkInitTask implements Runnable {
    private final Object owner;
    private final int kind;

    public SdkInitTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            AppLovinSdk sdk = AppLovinSdk.getInstance((Context) owner);
            SdkHolder.sdk = sdk;
            // enabled is set only in the completion callback, so sdk can be non-null while enabled
            // is still false.
            sdk.initializeSdk(configuration -> SdkHolder.enabled = true);
        }
    }
}
