/*
 * Bundles two untyped values and a kind number into one object that implements many listener and
 * callback interfaces, so the same class can be handed to any of them. Each interface method casts
 * first and second to the types it expects, and some methods then branch on kind, so the kind and
 * values given at construction must match the method the caller will invoke. A mismatch throws
 * ClassCastException at the cast rather than failing quietly. All three fields are read-only, so
 * no mutable state is shared between calls.
 */
package ads

import adapter.AdAdapter
import adapter.NativeAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o_2
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import dispatch.Dispatcher
import dispatch.Event
import fcm.BroadcastProcessor
import fcm.InlineExecutor
import fcm.IntentTaskService
import fcm.PendingRequests
import sync.SyncGuard
import ads.max.MaxInterstitialAdapter
import metrics.LogEventDropped as DroppedEvent
import tasking.TaggedContinuation
import upload.EventUploader

/**
 * Shared callback for several listener interfaces; [kind] selects the behaviour.
 */
class TaggedCallback(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : AdAdapter.ShowAction, p_2.a_2<Any>, p_2.b_2<Any>, SyncGuard.CriticalSection<Any?>,
    Dispatcher.Listener, OnCompleteListener<Any?>,
    Continuation<Any?, Any?>, NativeAdapter.NativeShowCallback {

    /**
     * Both casts run before either call, so if second is not a Dispatcher.Listener neither
     * listener sees the event; otherwise first is notified before second with the same event.
     */
    override fun onEvent(event: Event) {
        val firstListener = first as Dispatcher.Listener
        val secondListener = second as Dispatcher.Listener
        firstListener.onEvent(event)
        secondListener.onEvent(event)
    }

    /**
     * Kind and the task outcome are ignored: as a completion listener this runs on success and on
     * failure alike, passing second as the Intent to finish on first.
     */
    override fun onComplete(task: Task<Any?>) {
        (first as IntentTaskService).finishTask(second as Intent)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 15 reads the values as a Context and an Intent; every other kind reads them as a
        // PendingRequests and a request name.
        when (kind) {
            15 -> {
                val context = first as Context
                val intent = second as Intent
                // The && short-circuits, so below Android O the result is never read and the
                // incoming task is returned as is; on O or later, a failed task makes task.result
                // throw instead of reaching the else branch.
                return if (PlatformVersion.isAtLeastO()
                    && (task.result as Int)
                    == 402
                ) {
                    // Returns the task from bindToService, continued by TaggedContinuation(21) on
                    // InlineExecutor(2), in place of the incoming task.
                    BroadcastProcessor.bindToService(context, intent)
                        .continueWith(InlineExecutor(2), TaggedContinuation(21))
                } else {
                    task
                }
            }
            else -> {
                val shell = first as PendingRequests
                val name = second as String
                // Removal happens under the PendingRequests instance's lock, so it cannot
                // interleave with other code synchronized on that object; the incoming task is
                // returned unchanged, so its result passes through.
                synchronized(shell) {
                    shell.requests.remove(name)
                    return task
                }
            }
        }
    }

    override fun show() {
        when (kind) {
            0 -> {
                val wrapper = first as InterstitialAdWrapper
                val activity = second as Activity
                val interstitialAd = wrapper.interstitialAd
                // With no loaded ad, a load starts with a null callback and the close is reported
                // at once with false; if showCallback is null, nothing is reported.
                if (interstitialAd != null) {
                    interstitialAd.show(activity)
                } else {
                    wrapper.load(activity, null)
                    wrapper.showCallback?.notifyClosed(false)
                }
            }
            1 -> {
                val wrapper = first as AdMobAppOpen
                val activity = second as Activity
                val appOpenAd = wrapper.appOpenAd
                if (appOpenAd != null) {
                    appOpenAd.show(activity)
                } else {
                    wrapper.load(activity, null)
                    wrapper.showCallback?.notifyClosed(false)
                }
            }
            else -> {
                // Every kind other than 0 and 1 lands here and needs a MaxInterstitialAdapter with
                // the placement string as second.
                val wrapper = first as MaxInterstitialAdapter
                val placement = second as String
                wrapper.ad.showAd(placement)
            }
        }
    }

    override fun onShowResult(isVisible: Boolean) {
        val container = first as FrameLayout
        val callback = second as NativeAdapter.NativeShowCallback
        // GONE rather than INVISIBLE, so a hidden native ad takes no layout space; the wrapped
        // callback is told the result after the visibility changes.
        if (!isVisible) container.visibility = View.GONE
        else container.visibility = View.VISIBLE
        callback.onShowResult(isVisible)
    }

    override fun invoke(listener: Any, flags: com.applovin.exoplayer2.l.m_2) {
        // Kind is not checked; the two stored values, the listener and the flags are passed to the
        // static a_2.M in that order.
        com.applovin.exoplayer2.a.a_2.M(
            (first as com.applovin.exoplayer2.a.a_2),
            (second as an),
            (listener as com.applovin.exoplayer2.a.b_2),
            flags,
        )
    }

    override fun execute(): Any? {
        // Kind 11 expects a collection of events to mark failed; any other kind expects a map from
        // name to count.
        when (kind) {
            11 -> {
                val shell = first as EventUploader
                val list = second as Iterable<*>
                shell.eventStore.markFailed(list)
                return null
            }
            else -> {
                val shell = first as EventUploader
                val map = second as Map<*, *>
                val entriesIterator = map.entries.iterator()
                while (entriesIterator.hasNext()) {
                    val entry = entriesIterator.next()
                    // Each value must be an Int and is widened to Long; for example, the entry "x"
                    // to 3 records a drop of 3 under the name "x" with reason INVALID_PAYLOD.
                    val extraInfo = (entry.value as Int).toLong()
                    val state = DroppedEvent.Reason.INVALID_PAYLOD
                    val itemName = entry.key as String
                    shell.healthMetrics.recordDropped(extraInfo, state, itemName)
                }
                return null
            }
        }
    }

    override fun invoke(listener: Any) {
        // Kinds 3 and 5 to 9 pick their static a_2 method; any other kind, including kinds meant
        // for other interfaces here, falls to h0 and needs second to be an m_2.
        when (kind) {
            3 -> com.applovin.exoplayer2.a.a_2.g0(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as ak,
                listener as com.applovin.exoplayer2.a.b_2,
            )
            5 -> com.applovin.exoplayer2.a.a_2.V(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as ac,
                listener as com.applovin.exoplayer2.a.b_2,
            )
            6 -> com.applovin.exoplayer2.a.a_2.d0(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as com.applovin.exoplayer2.g.a_2,
                listener as com.applovin.exoplayer2.a.b_2,
            )
            7 -> com.applovin.exoplayer2.a.a_2.k(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as am,
                listener as com.applovin.exoplayer2.a.b_2,
            )
            8 -> com.applovin.exoplayer2.a.a_2.v(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as o_2,
                listener as com.applovin.exoplayer2.a.b_2,
            )
            9 -> com.applovin.exoplayer2.a.a_2.u(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as an.a_2,
                listener as com.applovin.exoplayer2.a.b_2,
            )
            else -> com.applovin.exoplayer2.a.a_2.h0(
                first as com.applovin.exoplayer2.a.b_2.a_2,
                second as m_2,
                listener as com.applovin.exoplayer2.a.b_2,
            )
        }
    }
}
