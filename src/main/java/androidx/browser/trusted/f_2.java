package androidx.browser.trusted;

import android.app.Activity;
import android.app.Dialog;

import com.event.sdk.model.ScreenInfo;
import com.event.sdk.model.SessionInfo;
import com.event.sdk.model.enums.FlushReason;

import java.util.concurrent.CountDownLatch;

import adapter.AdAdapter;
import ads.AdMobAppOpen;
import ads.InterstitialAdWrapper;
import ads.max.InterstitialAd2;
import analytics.EventCollector;
import analytics.SessionEventReporter;
import analytics.SessionManager;

/**
 * Merged lambdas: the kind selects what runs with a and b.
 */
public final class f_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public f_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4, 5, 6 -> {
                // The loading dialog is not cancelable, so it is closed here before the ad shows.
                Dialog dialog = kind == 4 ? ((InterstitialAdWrapper) a).loadingDialog
                        : kind == 5 ? ((AdMobAppOpen) a).loadingDialog : ((InterstitialAd2) a).loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((AdAdapter.ShowAction) b).show();
            }
            case 12 -> {
                // Activity resumed: note the screen and start a session when none is open.
                SessionManager manager = (SessionManager) a;
                boolean resumeFromBackground = manager.screenInfo != null;
                manager.screenInfo = new ScreenInfo((Activity) b);
                if (manager.sessionInfo == null) {
                    SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setResumeFromBackground(resumeFromBackground);
                    sessionInfo.save();
                    manager.sessionInfo = sessionInfo;
                    SessionEventReporter.reportSessionStart(sessionInfo, manager.screenInfo);
                }
            }
            case 13 -> ((EventCollector) a).flush((FlushReason) b);
            case 18 -> {
                try {
                    ((Runnable) a).run();
                } finally {
                    ((CountDownLatch) b).countDown();
                }
            }
        }
    }
}
