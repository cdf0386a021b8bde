/*
 * Gathers several unrelated callbacks in one class, where the kind field and three Object fields
 * decide what each callback does. As a paid-event listener it logs revenue and impression events
 * for an interstitial or app-open ad. As event-store work it inserts one event into the SQLite
 * store, reads stored events for a context, builds a usage report of dropped events and storage
 * size, or runs a cleanup that deletes events with too many attempts. Its other methods persist
 * and schedule an event, complete a task after a short bounded wait for work, or pass the fields
 * on to a listener.
 */
package ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import ad.sdk.AdEventBundle;

import common.CompletionListener;
import common.PayloadEncoding;

import jobs.PendingWork;

import metrics.DroppedEventsGroup;
import metrics.LogEventDropped;
import metrics.UsageReport;

import reporting.RevenueReporter;

import priority.PriorityCodes;

import reporting.ReportExecutors;
import reporting.ReportResult;

import scheduling.EventScheduler;

import sync.SyncGuard;

import transport.EventPayload;
import transport.EventRecord;
import transport.TransportContext;
import transport.TransportEventData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import persistence.EventStore;
import persistence.CursorEventCollector;
import persistence.CursorValueReader;
import persistence.StoreLimits;
import persistence.StoredEvent;
import persistence.CursorListParser;
import util.TaggedRunnable;

/**
 * The only state is kind and three payload fields. The interface method called, together with
 * kind, decides how owner, callback and extra are cast, so a mismatched pairing fails with
 * ClassCastException at the first cast.
 */
public final class MultiTaskHandler implements OnPaidEventListener, p_2.a_2, SyncGuard.CriticalSection, EventStore.Work, CompletionListener {
   /**
    * Chooses the branch in apply and onPaidEvent; onComplete, execute and invoke ignore it.
    */
   public final int kind;
   public final Object owner;
   public final Object callback;
   public final Object extra;

    /**
     * kind is the third parameter even though it is the first field assigned, so callers must pass
     * owner, callback, kind, extra in that order.
     */
    public MultiTaskHandler(final Object owner, final Object callback, final int kind, final Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Exception error) {
        // Here owner is the work handed to a new thread, callback is the task to complete, and
        // extra is the result it completes with.
        PendingWork work = (PendingWork)this.owner;
        TaskCompletionSource completion = (TaskCompletionSource)this.callback;
        ReportResult result = (ReportResult)this.extra;
        // An error fails the task at once and the work is not started; the trySet calls leave a
        // task that is already complete unchanged instead of throwing.
        if (error != null) {
            completion.trySetException(error);
        } else {
            // The latch goes to the runnable together with the work and tag 18; the wait below
            // ends when the latch reaches zero or two seconds pass, whichever comes first.
            CountDownLatch latch = new CountDownLatch(1);
            (new Thread(new TaggedRunnable(work, latch, 18))).start();
            TimeUnit unit = TimeUnit.SECONDS;
            ExecutorService executor = ReportExecutors.executor;
            // Waits up to two seconds for the work; interrupts are remembered and restored afterwards.
            boolean interrupted = false;
            try {
                long remaining = unit.toNanos(2L);
                long deadline = System.nanoTime() + remaining;
                while (true) {
                    try {
                        latch.await(remaining, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        // After an interrupt, only the time left before the original deadline is
                        // waited, so repeated interrupts cannot extend the total wait past two
                        // seconds.
                        remaining = deadline - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }

            // The return value of await is never checked, so the task gets the result even when
            // the two-second wait ran out before the work finished.
            completion.trySetResult(result);
        }
    }

    @Override
    public final Object apply(Object input) {
        // Kind 4 runs a cleanup, 5 reads events, 6 builds a usage report, and every other kind
        // inserts one event; input is the database or cursor supplied by the store.
        int kind = this.kind;
        if (kind != 4) {
            if (kind != 5) {
                if (kind != 6) {
                    EventStore store = (EventStore)this.owner;
                    TransportEventData event = (TransportEventData)this.callback;
                    TransportContext context = (TransportContext)this.extra;
                    SQLiteDatabase database = (SQLiteDatabase)input;
                    PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
                    // Current file size is page_size × page_count; e.g. 2,560 pages of 4,096 bytes
                    // is 10,485,760 bytes, and reaching the limit exactly already counts as full.
                    long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long pageSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                    StoreLimits limits = store.limits;
                    if (pageSize * pageCount >= limits.getMaxStorageBytes()) {
                        // When the store is full, the event is dropped and counted as CACHE_FULL
                        // under its transport name, nothing is written, and -1 is returned instead
                        // of a row id.
                        store.recordDropped(1L, LogEventDropped.Reason.CACHE_FULL, event.getTransportName());
                        return -1L;
                    } else {
                        // A matching context row is reused, otherwise one is created, so events
                        // for the same context share a single transport_contexts row.
                        Long existingId = EventStore.findContextId(database, context);
                        long contextId;
                        if (existingId == null) {
                            ContentValues contextValues = new ContentValues();
                            contextValues.put("backend_name", context.getBackendName());
                            contextValues.put("priority", Integer.valueOf(PriorityCodes.toInt(context.getPriority())));
                            // New contexts start with next_request_ms 0; extras are stored as
                            // Base64 text with default flags, and the column is left out when
                            // extras are null.
                            contextValues.put("next_request_ms", 0);
                            if (context.getExtras() != null) {
                                contextValues.put("extras", Base64.encodeToString(context.getExtras(), 0));
                            }

                            contextId = database.insert("transport_contexts", null, contextValues);
                        } else {
                            contextId = existingId;
                        }

                        int maxBlobSize = limits.getMaxBlobBytesPerRow();
                        byte[] payload = event.getEncodedPayload().bytes;
                        // A payload exactly at the per-row limit still counts as inline.
                        boolean inline = payload.length <= maxBlobSize;

                        ContentValues eventValues = new ContentValues();
                        eventValues.put("context_id", contextId);
                        eventValues.put("transport_name", event.getTransportName());
                        eventValues.put("timestamp_ms", event.getEventMillis());
                        eventValues.put("uptime_ms", event.getUptimeMillis());
                        eventValues.put("payload_encoding", event.getEncodedPayload().encoding.name);
                        eventValues.put("code", event.getCode());
                        eventValues.put("num_attempts", 0);
                        eventValues.put("inline", inline);
                        // Non-inline rows keep an empty payload blob; their bytes are stored only
                        // in event_payloads under the new event id.
                        eventValues.put("payload", inline ? payload : new byte[0]);
                        long eventId = database.insert("events", null, eventValues);
                        if (!inline) {
                            // Payloads above the row limit are split over numbered event_payloads rows.
                            int chunkCount = (int)Math.ceil((double)payload.length / maxBlobSize);

                            // Sequence numbers start at 1. With 250,000 bytes and a 100,000-byte
                            // limit, ceil(2.5) = 3 chunks cover [0,100000), [100000,200000) and
                            // [200000,250000), and Math.min cuts the last one short.
                            for(int chunk = 1; chunk <= chunkCount; ++chunk) {
                                byte[] chunkBytes = Arrays.copyOfRange(payload, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payload.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", eventId);
                                chunkValues.put("sequence_num", chunk);
                                chunkValues.put("bytes", chunkBytes);
                                database.insert("event_payloads", null, chunkValues);
                            }
                        }

                        // Each metadata entry becomes its own event_metadata row; keys and values
                        // are cast to String, so a non-String entry throws.
                        Iterator entries = Collections.unmodifiableMap(event.getMetadata()).entrySet().iterator();

                        while(entries.hasNext()) {
                            Map.Entry entry = (Map.Entry)entries.next();
                            ContentValues metadataValues = new ContentValues();
                            metadataValues.put("event_id", eventId);
                            metadataValues.put("name", (String)entry.getKey());
                            metadataValues.put("value", (String)entry.getValue());
                            database.insert("event_metadata", null, metadataValues);
                        }

                        return eventId;
                    }
                } else {
                    EventStore store = (EventStore)this.owner;
                    Map groups = (Map)this.callback;
                    UsageReport.Builder builder = (UsageReport.Builder)this.extra;
                    // Cursor columns here are log source, numeric drop reason and dropped count.
                    Cursor cursor = (Cursor)input;
                    PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;

                    while(cursor.moveToNext()) {
                        String logSource = cursor.getString(0);
                        int reasonCode = cursor.getInt(1);
                        LogEventDropped.Reason unknown = LogEventDropped.Reason.REASON_UNKNOWN;
                        LogEventDropped.Reason reason = unknown;
                        // Codes 1 to 6 map to fixed reasons; 0 and any unlisted code become
                        // REASON_UNKNOWN, and an unlisted code is also logged.
                        if (reasonCode != 0) {
                            if (reasonCode != 1) {
                                if (reasonCode != 2) {
                                    if (reasonCode != 3) {
                                        if (reasonCode != 4) {
                                            if (reasonCode != 5) {
                                                if (reasonCode != 6) {
                                                    logging.EventLogger.log("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                                                    reason = unknown;
                                                } else {
                                                    reason = LogEventDropped.Reason.SERVER_ERROR;
                                                }
                                            } else {
                                                reason = LogEventDropped.Reason.INVALID_PAYLOD;
                                            }
                                        } else {
                                            reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                                        }
                                    } else {
                                        reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                                    }
                                } else {
                                    reason = LogEventDropped.Reason.CACHE_FULL;
                                }
                            } else {
                                reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                            }
                        }

                        long droppedCount = cursor.getLong(2);
                        // Rows that share a log source are appended to one list, e.g. two rows for
                        // source A give one group holding two LogEventDropped entries.
                        if (!groups.containsKey(logSource)) {
                            groups.put(logSource, new ArrayList());
                        }

                        ((List)groups.get(logSource)).add(new LogEventDropped(droppedCount, reason));
                    }

                    for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
                        int fieldCount = DroppedEventsGroup.FIELD_COUNT;
                        new ArrayList();
                        // Each group's list is wrapped as unmodifiable and added to the builder in
                        // the map's iteration order.
                        builder.sourceGroups.add(new DroppedEventsGroup((String)entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                    }

                    long now = store.clock.getTime();
                    // The time window comes from a separate read run in a transaction, stamped
                    // with the store clock's current time.
                    builder.window = (metrics.RetentionInfo) store.inTransaction(new CursorValueReader(now, 0));
                    long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long cacheSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    metrics.StorageStats stats = new metrics.StorageStats(cacheSize, StoreLimits.DEFAULT.maxStorageBytes);
                    builder.storage = new metrics.StorageCounter(stats);
                    builder.packageName = store.packageNameProvider.get();
                    // The report takes the builder's fields directly, with the source group list
                    // wrapped as unmodifiable.
                    return new UsageReport(builder.window, Collections.unmodifiableList(builder.sourceGroups), builder.storage, builder.packageName);
                }
            } else {
                EventStore store = (EventStore)this.owner;
                // Decoded events are appended to the caller's list and the method returns null, so
                // results come back only through that list.
                List events = (List)this.callback;
                TransportContext context = (TransportContext)this.extra;
                Cursor cursor = (Cursor)input;
                PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;

                while(cursor.moveToNext()) {
                    // Cursor columns are 0 id, 1 transport name, 2 event millis, 3 uptime millis,
                    // 4 encoding name, 5 inline payload, 6 code and 7 inline flag.
                    long eventId = cursor.getLong(0);
                    // A non-zero flag means the payload is in column 5; zero means it must be read
                    // back from event_payloads.
                    boolean inline = cursor.getInt(7) != 0;
                    EventRecord.Builder builder = new EventRecord.Builder();
                    builder.metadata = new HashMap();
                    builder.setTransportName(cursor.getString(1));
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding;
                        // A null encoding name falls back to the store's default encoding.
                        if (encodingName == null) {
                            encoding = EventStore.DEFAULT_ENCODING;
                        } else {
                            encoding = new PayloadEncoding(encodingName);
                        }

                        builder.setPayload(new EventPayload(encoding, cursor.getBlob(5)));
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding;
                        if (encodingName == null) {
                            encoding = EventStore.DEFAULT_ENCODING;
                        } else {
                            encoding = new PayloadEncoding(encodingName);
                        }

                        // Chunks are fetched in sequence_num order, matching the 1-based numbering
                        // used when they were written.
                        builder.setPayload(new EventPayload(encoding, (byte[]) EventStore.withCursor(store.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new CursorListParser(3))));
                    }

                    // The code is left unset on the builder when the column is SQL NULL.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }

                    events.add(new StoredEvent(eventId, context, builder.build()));
                }

                return null;
            }
        } else {
            EventStore store = (EventStore)this.owner;
            String statement = (String)this.callback;
            String query = (String)this.extra;
            SQLiteDatabase database = (SQLiteDatabase)input;
            PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
            // Runs the given statement first, then passes every row of the query to a collector
            // for this store, then deletes every event with 16 or more attempts; because of this
            // order, the delete sees whatever the first two steps changed.
            database.compileStatement(statement).execute();
            EventStore.withCursor(database.rawQuery(query, null), new CursorEventCollector(store, 2));
            database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
            return null;
        }
    }

    @Override
    public final Object execute() {
        // owner is the scheduler, callback the transport context and extra the event.
        EventScheduler scheduler = (EventScheduler)this.owner;
        TransportContext context = (TransportContext)this.callback;
        TransportEventData event = (TransportEventData)this.extra;
        // The event is stored before work is scheduled; if persisting throws, nothing gets
        // scheduled.
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        // owner, callback and extra are passed first, followed by the listener from the caller.
        com.applovin.exoplayer2.a.a_2.N((com.applovin.exoplayer2.a.b_2.a_2)this.owner, (ad)this.callback, (com.applovin.exoplayer2.j.h_2)this.extra, (com.applovin.exoplayer2.a.b_2)listener);
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        double value;
        String adUnitId;
        // The labeled block lets the app-open path skip the interstitial code with break while
        // both paths still reach the per-ad-unit report at the end.
        reported: {
            int kind = this.kind;
            if (kind != 0) {
                AdMobAppOpen appOpenAd = (AdMobAppOpen)this.owner;
                String adFormat = (String)this.callback;
                String adSource = (String)this.extra;
                // Converts micros to currency units, e.g. 1,500 micros gives 0.0015; the currency
                // is always written as USD.
                value = adValue.getValueMicros() / 1000000.0;
                AdEventBundle.AdEventBundleBuilder bundle = new AdEventBundle.AdEventBundleBuilder();
                bundle.scene = null;
                bundle.sceneAlias = adFormat;
                bundle.adSource = adSource;
                bundle.value = value;
                bundle.revenue = bundle.value;
                bundle.currency = "USD";
                adUnitId = appOpenAd.adUnitId;
                bundle.adId = adUnitId;
                appOpenAd.reportEvent("adRevenue", bundle);
                // adRevenue is logged even for a zero value, but the two impression events only
                // for a non-zero value, and each event gets its own new bundle.
                if (value != 0.0) {
                    bundle = new AdEventBundle.AdEventBundleBuilder();
                    bundle.scene = null;
                    bundle.sceneAlias = adFormat;
                    bundle.adSource = adSource;
                    bundle.value = value;
                    bundle.revenue = bundle.value;
                    bundle.currency = "USD";
                    bundle.adId = adUnitId;
                    appOpenAd.reportEvent("ad_imp", bundle);
                    bundle = new AdEventBundle.AdEventBundleBuilder();
                    bundle.scene = null;
                    bundle.sceneAlias = adFormat;
                    bundle.adSource = adSource;
                    bundle.value = value;
                    bundle.revenue = bundle.value;
                    bundle.currency = "USD";
                    bundle.adId = adUnitId;
                    appOpenAd.reportEvent("ad_impression", bundle);
                }

                // The overall revenue report also runs for a zero value.
                RevenueReporter.report(value);
                break reported;
            }

            InterstitialAdWrapper interstitial = (InterstitialAdWrapper)this.owner;
            String adFormat = (String)this.callback;
            String adSource = (String)this.extra;
            value = adValue.getValueMicros() / 1000000.0;
            AdEventBundle.AdEventBundleBuilder bundle = new AdEventBundle.AdEventBundleBuilder();
            bundle.scene = null;
            bundle.sceneAlias = adFormat;
            bundle.adSource = adSource;
            bundle.value = value;
            bundle.revenue = bundle.value;
            bundle.currency = "USD";
            adUnitId = interstitial.adUnitId;
            bundle.adId = adUnitId;
            interstitial.logEvent("adRevenue", bundle);
            // Same rule as the app-open path: impressions are logged only for a non-zero value.
            if (value != 0.0) {
                bundle = new AdEventBundle.AdEventBundleBuilder();
                bundle.scene = null;
                bundle.sceneAlias = adFormat;
                bundle.adSource = adSource;
                bundle.value = value;
                bundle.revenue = bundle.value;
                bundle.currency = "USD";
                bundle.adId = adUnitId;
                interstitial.logEvent("ad_imp", bundle);
                bundle = new AdEventBundle.AdEventBundleBuilder();
                bundle.scene = null;
                bundle.sceneAlias = adFormat;
                bundle.adSource = adSource;
                bundle.value = value;
                bundle.revenue = bundle.value;
                bundle.currency = "USD";
                bundle.adId = adUnitId;
                interstitial.logEvent("ad_impression", bundle);
            }

            RevenueReporter.report(value);
        }

        // Runs once for either path, using the ad unit id read from the owner.
        RevenueReporter.reportForAdUnit(adUnitId, value);
    }
}
