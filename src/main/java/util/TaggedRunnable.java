/*
 * Runs one of several small actions chosen by kind, casting first and second to the types that
 * kind expects, so a pair that does not match throws ClassCastException. Kinds 4, 5 and 6 close an
 * ad adapter's loading dialog and then show the ad. Kind 12 handles an activity resume for the
 * session manager, 13 flushes the event collector with a reason, and 18 runs a task and then
 * releases a latch. Any other kind does nothing.
 */
package util;

import android.app.Activity;
import android.app.Dialog;

import com.event.sdk.model.ScreenInfo;
import com.event.sdk.model.SessionInfo;
import com.event.sdk.model.enums.FlushReason;

import java.util.concurrent.CountDownLatch;

import adapter.AdAdapter;
import ads.AdMobAppOpen;
import ads.InterstitialAdWrapper;
import ads.max.MaxInterstitialAdapter;
import analytics.EventCollector;
import analytics.SessionEventReporter;
import analytics.SessionManager;

/**
 * Merged lambdas: the kind selects what runs with first and second.
 */
public final class TaggedRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaggedRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4, 5, 6 -> {
                // The loading dialog is not cancelable, so it is closed here before the ad shows.
                Dialog dialog = kind == 4 ? ((InterstitialAdWrapper) first).loadingDialog
                        : kind == 5 ? ((AdMobAppOpen) first).loadingDialog : ((MaxInterstitialAdapter) first).loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((AdAdapter.ShowAction) second).show();
            }
            case 12 -> {
                // Activity resumed: note the screen and start a session when none is open.
                SessionManager manager = (SessionManager) first;
                // This is read before screenInfo is replaced. A screen seen earlier means this
                // resume returns from the background; if it were read afterwards it would always
                // be true.
                boolean resumeFromBackground = manager.screenInfo != null;
                manager.screenInfo = new ScreenInfo((Activity) second);
                if (manager.sessionInfo == null) {
                    SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setResumeFromBackground(resumeFromBackground);
                    // The session is saved and put on the manager before its start is reported, so
                    // a later resume finds it and opens no second session.
                    sessionInfo.save();
                    manager.sessionInfo = sessionInfo;
                    SessionEventReporter.reportSessionStart(sessionInfo, manager.screenInfo);
                }
            }
            case 13 -> ((EventCollector) first).flush((FlushReason) second);
            case 18 -> {
                // The finally releases the latch even when the task throws, so a thread waiting on
                // the latch is never left blocked.
                try {
                    ((Runnable) first).run();
                } finally {
                    ((CountDownLatch) second).countDown();
                }
            }
        }
    }
}
