// Stands in for Unity Ads' SCAR adapter (its main-thread helper).
package adutil;

import android.os.Handler;
import android.os.Looper;

public final class ResponseInfoHelper {
    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
