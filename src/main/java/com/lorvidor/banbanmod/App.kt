/*
 * Sets up process-wide services when the app starts: key-value storage, analytics, ad SDKs,
 * Firebase crash reporting and messaging. Atomic flags keep each one-time setup from running twice
 * in a process. The class also records the last started activity and, when the process comes to
 * the foreground, shows an ad if that activity is one of four screens.
 */
package com.lorvidor.banbanmod

import adevents.AdEventHandler
import adinit.AdsInit
import ad.sdk.AdConfigStore
import ad.sdk.AdDisplayLimiter
import ad.sdk.AdManager
import ad.sdk.AdSettings
import ads.ConfigLoader
import ad.sdk.SdkConfig
import app.ad.common.AdmobOpenAdType
import analytics.Analytics
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.event.sdk.model.InitParams
import com.event.sdk.utils.EventHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.lorvidor.banbanmod.ui.list.DetailActivity
import com.lorvidor.banbanmod.ui.list.ListActivity
import com.lorvidor.banbanmod.ui.main.MainActivity
import com.lorvidor.banbanmod.ui.more.MoreActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kv.FallbackKvStore
import kv.KvSetting
import kv.KvStore
import kv.MmkvKvStore
import app.mods.ActivityState
import app.mods.ActivityTracker
import app.mods.BanbanXorCodec
import java.util.concurrent.Executors
import kotlin.properties.Delegates
import util.AppLog
import ads.max.SdkInitTask

class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    override fun onCreate() {
        // instance is set before super.onCreate, so code reached from there and the coroutine
        // below can read App.instance.
        instance = this
        super.onCreate()
        registerActivityLifecycleCallbacks(this)

        // Observing the process lifecycle makes onMoveToForeground fire when the app as a whole
        // resumes, not on each activity change.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        FirebaseApp.initializeApp(this)

        //定义kv
        val kvStore: KvStore = try {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
            // Either failure falls back to FallbackKvStore instead of crashing the start.
            MMKV.initialize(this, applicationInfo.dataDir + "")
            MmkvKvStore()
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            FallbackKvStore()
        } catch (e: Exception) {
            e.printStackTrace()
            FallbackKvStore()
        }
        // The store and context must be set before any KvSetting delegate, such as isRequestGaid,
        // is read or written.
        KvSetting.store = kvStore
        KvSetting.context = applicationContext

        // Persisted flag, default false; the coroutine below reads and sets it so the ID lookup
        // runs only while the stored value is still false.
        var isRequestGaid by KvSetting("config_is_request_gaid", false)

        //埋点
        val params = InitParams.Builder()
            .setBaseUrl(BanbanXorCodec.decode(""))
            .setSecretKey(BanbanXorCodec.decode(""))
            .setIsShowLog(false)
            .build()
        // getAndSet returns the old value, so only the first caller in the process runs
        // EventHelper.init.
        if (!Analytics.initialized.getAndSet(true)) {
            EventHelper.init(params)
        }

        //收集设备gaid，只请求一次
        GlobalScope.launch(Dispatchers.IO) {
            if (!isRequestGaid) {
                val advertisingId = try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(instance)
                    adInfo?.id
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // The flag is set even when the lookup threw or gave no ID, so a failed lookup is
                // not retried.
                isRequestGaid = true

                // Only a non-empty ID is logged and passed to EventHelper.setDid.
                if (!advertisingId.isNullOrEmpty()) {
                    AppLog.d("gaid $advertisingId")
                    EventHelper.setDid(advertisingId)
                }
            }
        }

        //广告
        val sdkConfig = SdkConfig(SdkConfig.Builder().apply {
            firstKey = BanbanXorCodec.decode("")
            secondKey = BanbanXorCodec.decode("")
            tag = ""
            extra = ""
            enabled = false
            defaultConfig = BanbanXorCodec.decode("")
        })
        val adEventHandler = AdEventHandler()
        // Same guard as for analytics: only the first caller in the process fills AdManager and
        // starts the ad SDKs.
        if (!AdsInit.initialized.getAndSet(true)) {
            AdManager.application = this
            AdManager.config = sdkConfig
            AdManager.store = AdConfigStore(this)
            AdManager.listener = adEventHandler

            // The shared executor is created with three threads only if none exists yet.
            if (AppLog.executor == null) {
                AppLog.executor = Executors.newFixedThreadPool(3)
            }
            AppLog.executor!!.submit(SdkInitTask(AdManager.application, 4))
            MobileAds.initialize(AdManager.application)

            try {
                val defaultConfig = AdManager.config.defaultConfig
                // 默认配置只写入一次
                if (!AdManager.prefs().getBoolean("default_config", false)) {
                    ConfigLoader.load(defaultConfig)
                    AdManager.prefs().edit().putBoolean("default_config", true).apply()
                }
                AdManager.setup(AdManager.application, null)
                AdManager.loadConfig(AppCallbacks(AdManager.application, 3))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 广告展示限制与加载策略
        AdDisplayLimiter.apply {
            // These limits and settings are applied on every onCreate, outside the one-time guard
            // above.
            showInterval = 0
            showCountLimit = 2000
            clickInterval = 0
        }
        AdSettings.apply {
            loadingTimeoutMs = 2500L
            showLoadingOnColdStart = true
        }

        //崩溃日志
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        //推送
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> }

        // compareAndSet registers only one ActivityTracker even if this block runs again.
        if (ActivityState.initialized.compareAndSet(false, true)) {
            registerActivityLifecycleCallbacks(ActivityTracker())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        Log.d("LifecycleObserver", "onMoveToForeground")

        // currentActivity is the last started activity. When it is null or not one of the four
        // screen types, the method returns without showing an ad.
        val activity = currentActivity

        if (activity !is MoreActivity && activity !is DetailActivity && activity !is MainActivity && activity !is ListActivity) {
            return
        }

        Log.d("LifecycleObserver", "show")
        AdmobOpenAdType.show(activity as ComponentActivity, "inter_bg", true) { }
    }

    /**
     * Changed only in onActivityStarted; no other callback touches it.
     */
    @JvmField
    var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        /**
         * Backed by Delegates.notNull, so reading it before onCreate assigns it throws
         * IllegalStateException.
         */
        var instance: App by Delegates.notNull()
    }
}
