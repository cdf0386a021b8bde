/*
 * Turns session start and end into AppEvents. Each method copies session and screen fields into a
 * Bundle under fixed keys, names the event SessionStart or SessionEnd with category 1, and queues
 * it through EventCollector.addEvent, which returns before the event is processed. Both methods
 * are static, so the singleton instance holds no state they use.
 */
package analytics;

import android.os.Bundle;

import com.event.sdk.model.AppEvent;
import com.event.sdk.model.ScreenInfo;
import com.event.sdk.model.SessionInfo;

import java.util.UUID;

public final class SessionEventReporter {
    public static volatile SessionEventReporter instance;

    public static SessionEventReporter getInstance() {
        if (instance == null) {
            synchronized (SessionEventReporter.class) {
                if (instance == null) {
                    instance = new SessionEventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The session and screen ids must be non-null, since each is stored as its toString(); putLong
     * unboxes duration, so it must be non-null as well.
     */
    public static void reportSessionEnd(SessionInfo sessionInfo, ScreenInfo screenInfo) {
        Bundle bundle = new Bundle();

        UUID sessionId = sessionInfo.getSessionId();
        UUID screenId = screenInfo.getId();
        String screenName = screenInfo.getName();
        String screenTitle = screenInfo.getTitle();
        Long duration = sessionInfo.getDuration();

        bundle.putString("session_id", sessionId.toString());
        bundle.putString("screen_id", screenId.toString());
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_title", screenTitle);
        bundle.putLong("duration_ms", duration);

        AppEvent appEvent = new AppEvent();
        appEvent.setEvent("SessionEnd");
        appEvent.setCat(1);
        appEvent.setData(bundle);
        EventCollector.getInstance().addEvent(appEvent);

    }

    /**
     * Same layout as the end event, with is_resume_from_background in place of duration_ms;
     * putBoolean unboxes that Boolean, so it must be non-null too.
     */
    public static void reportSessionStart(SessionInfo sessionInfo, ScreenInfo screenInfo) {

        Bundle bundle = new Bundle();

        UUID sessionId = sessionInfo.getSessionId();
        UUID screenId = screenInfo.getId();
        String screenName = screenInfo.getName();
        String screenTitle = screenInfo.getTitle();
        Boolean isResumeFromBackground = sessionInfo.getResumeFromBackground();

        bundle.putString("session_id", sessionId.toString());
        bundle.putString("screen_id", screenId.toString());
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_title", screenTitle);
        bundle.putBoolean("is_resume_from_background", isResumeFromBackground);

        AppEvent appEvent = new AppEvent();
        appEvent.setEvent("SessionStart");
        appEvent.setCat(1);
        appEvent.setData(bundle);

        EventCollector.getInstance().addEvent(appEvent);
    }

}
