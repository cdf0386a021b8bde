package androidx.activity;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import ads.max.SdkHolder;

/**
 * Merged lambda over the Application. Kind 4 (run on AppLog.executor at start): starts AppLovin MAX,
 * keeps the instance in SdkHolder.sdk and sets SdkHolder.enabled once it is initialised.
 */
public final class a_2 implements Runnable {
    private final Object a;
    private final int b;

    public a_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (b == 4) {
            AppLovinSdk sdk = AppLovinSdk.getInstance((Context) a);
            SdkHolder.sdk = sdk;
            sdk.initializeSdk(configuration -> SdkHolder.enabled = true);
        }
    }
}
