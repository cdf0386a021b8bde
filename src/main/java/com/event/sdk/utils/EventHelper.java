/*
 * Sets up and fronts the event SDK: init copies the base URL, secret key and log flag into
 * EventSdkSettings, hooks activity lifecycle tracking, queues a one-time install event and starts
 * referrer and parameter setup. logEvent and flush pass work to the EventCollector singleton, and
 * a persisted "blocked" preference can be toggled.
 */
package com.event.sdk.utils;

import core.EventSdkSettings;

import android.app.Application;
import android.os.Bundle;

import util.TaggedRunnable;

import com.event.sdk.model.AppEvent;
import com.event.sdk.model.BaseRequestParams;
import com.event.sdk.model.InitParams;
import com.event.sdk.model.enums.FlushReason;

import com.blankj.utilcode.util.Utils;

import analytics.ActivityLifecycleTracker;
import analytics.AppEventTask;
import analytics.EventAction;
import analytics.EventCollector;
import analytics.SessionEventReporter;
import analytics.SessionManager;

public class EventHelper {
    /**
     * Built empty so it holds a value before setRequestParams replaces it.
     */
    public static BaseRequestParams requestParams = new BaseRequestParams.Builder().build();
    public static EventAction action;

    public EventHelper() {
    }

    public static void init (InitParams params) {
        EventSdkSettings.baseUrl = params.getBaseUrl();
        EventSdkSettings.secretKey = params.getSecretKey();
        EventSdkSettings.showLog = params.isShowLog();
        SessionManager sessionManager = SessionManager.getInstance();
        Application application = Utils.getApp();
        // The lifecycle callbacks are registered only once
        if (sessionManager.registered.compareAndSet(false, true)) {
            // compareAndSet lets repeated init calls, even racing ones, add only one tracker.
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        // Called only to create the reporter singleton; the returned instance is dropped.
        SessionEventReporter.getInstance();
        // The install event is reported only on the first launch
        if (!SpUtils.getInstance().getBoolean("AppInstall", false)) {
            // Set before the event is queued, so later init calls in this or any later run add no
            // second install event.
            SpUtils.getInstance().put("AppInstall", true);
            Bundle bundle = new Bundle();
            bundle.putString("installer_vendor",
                    Utils.getApp().getPackageManager().getInstallerPackageName(Utils.getApp().getPackageName()));
            AppEvent installEvent = new AppEvent();
            installEvent.setEvent("AppInstall");
            installEvent.setCat(1);
            installEvent.setData(bundle);
            EventCollector.getInstance().addEvent(installEvent);
        }
        ReferrerHelper.init();
        ParamsHelper.initFI();
    }

    public static void setDid (String did) {
        ParamsHelper.setDid(did);
    }

    /**
     * A true sync runs an AppEventTask on the collector's executor instead of calling addEvent; a
     * null sync throws NullPointerException on unboxing.
     */
    public static void logEvent (String event, Bundle params,Boolean sync) {
        AppEvent appEvent = new AppEvent();
        appEvent.setEvent(event);
        appEvent.setCat(2);
        appEvent.setData(params);
        if (sync) {
            EventCollector collector = EventCollector.getInstance();
            collector.executor.execute(new AppEventTask(collector, appEvent, 1));
        } else {
            EventCollector.getInstance().addEvent(appEvent);
        }
    }

    public static void flush () {
        EventCollector collector = EventCollector.getInstance();
        collector.executor.execute(new TaggedRunnable(collector, FlushReason.EXPLICIT, 13));
    }

    public static void setRequestParams (BaseRequestParams params) {
        EventHelper.requestParams = params;
    }

    /**
     * The flag lives in preferences, so it outlasts the process; a null argument throws
     * NullPointerException when unboxed. Only unblocking triggers a flush.
     */
    public static void setBlocked (Boolean blocked) {
        SpUtils.getInstance().put("blocked",blocked);
        if (!blocked) {
            flush();
        }
    }

    public static Boolean isBlocked () {
        return SpUtils.getInstance().getBoolean("blocked",false);
    }
}
