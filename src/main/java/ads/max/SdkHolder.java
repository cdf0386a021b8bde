/*
 * Holds the shared AppLovinSdk instance, read when interstitials display, plus an enabled flag.
 */
package ads.max;

import com.applovin.sdk.AppLovinSdk;

public final class SdkHolder
{
    public static AppLovinSdk sdk;

    public static boolean enabled;

    public interface Callback {
    }
}
