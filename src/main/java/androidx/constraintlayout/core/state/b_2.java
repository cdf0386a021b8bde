/*
 * Packs many small callbacks into one class whose only state is an integer kind fixed at
 * construction. Each interface method switches on kind: event-store work returns a list of
 * contexts, reads a single long, or throws a timeout exception; create builds a component from a
 * dependency container; getInterpolation, fromBundle and evaluate forward to a static helper
 * chosen by kind; accept calls one of three methods on its argument. sendEvents posts a batch of
 * events to an API endpoint, and onComplete does nothing.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.j.i_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.o_2;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import api.ApiClient;
import api.ApiRequest;
import upload.UploadCallback;

import clcore.Transition;

import common.CompletionListener;
import common.PayloadEncoding;

import components.DependencyContainer;
import components.InstanceFactory;

import heartbeat.HeartBeatListener;
import heartbeat.HeartBeatTracker;

import inject.LazyProvider;

import platform.LibraryVersionInfo;
import platform.UserAgentBuilder;
import platform.UserAgentSource;
import platform.VersionRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import persistence.CursorListParser;
import persistence.EventStore;

import serialization.EventSerializer;

import sync.StoreLockException;

import analytics.EventAction;

public final class b_2 implements Interpolator, p_2.b_2, g_2.a_2, h_2, com.applovin.exoplayer2.d.h_2.a_2, com.applovin.exoplayer2.g.e.g_2.a_2, EventAction, CompletionListener, EventStore.Work, InstanceFactory {
    /**
     * Picks the branch in apply, accept, create, getInterpolation, fromBundle and evaluate;
     * sendEvents, onComplete, invoke and release ignore it.
     */
    public final int kind;

    public b_2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.kind;

        // Kinds 26 and 28 return values, 27 throws an open-db timeout, and any other kind falls
        // through to the lock timeout thrown below.
        switch(kind) {
            case 26: {
                SQLiteDatabase database = (SQLiteDatabase)obj;
                PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
                // Selects every context that has at least one event; distinct keeps a context with
                // many events from appearing more than once.
                return (List) EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorListParser(0));
            }
            case 27: {
                Throwable error = (Throwable)obj;
                PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
                // Wraps the cause so the store's caller gets a StoreLockException instead of the
                // raw Throwable.
                throw new StoreLockException("Timed out while trying to open db.", error);
            }
            case 28: {
                Cursor cursor = (Cursor)obj;
                PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
                // Reads only column 0 of the first row; an empty cursor yields 0.
                if (cursor.moveToNext()) {
                    return cursor.getLong(0);
                } else {
                    return 0L;
                }
            }
            default:
                break;
        }

        Throwable error = (Throwable)obj;
        PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
        // Reached for every kind except 26, 27 and 28, with obj taken as the cause of the failed
        // lock attempt.
        throw new StoreLockException("Timed out while trying to acquire the lock.", error);
    }

    /**
     * The error is ignored, and completion has no effect for any kind.
     */
    @Override
    public void onComplete(Exception error) {
    }

    @Override
    public void accept(Object obj) {
        // Kind 9 calls b, kind 10 calls c, and every other kind calls a on the same argument.
        switch(this.kind) {
            case 9:
                ((com.applovin.exoplayer2.d.g_2.a_2)obj).b();
                return;
            case 10:
                ((com.applovin.exoplayer2.d.g_2.a_2)obj).c();
                return;
            default:
                ((com.applovin.exoplayer2.d.g_2.a_2)obj).a();
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        int kind = this.kind;
        // Kinds 0 to 3 map to fixed registrar factories; any other kind builds a UserAgentBuilder.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        Set versions = container.setOf(LibraryVersionInfo.class);
                        VersionRegistry registry = VersionRegistry.instance;
                        if (registry == null) {
                            // The check repeated inside the lock stops a thread that waited for
                            // the lock from replacing a registry another thread has just created.
                            synchronized(VersionRegistry.class) {
                                registry = VersionRegistry.instance;
                                if (registry == null) {
                                    registry = new VersionRegistry();
                                    VersionRegistry.instance = registry;
                                }
                            }
                        }

                        return new UserAgentBuilder(versions, registry);
                    } else {
                        return FirebaseMessagingRegistrar.a(container);
                    }
                } else {
                    return FirebaseInstallationsRegistrar.a(container);
                }
            } else {
                // The tracker receives the app context, the app's persistence key, every
                // registered listener and a lazy provider for the user agent source.
                Context context = container.get(Context.class);
                String persistenceKey = container.get(app.AppInstance.class).getPersistenceKey();
                Set listeners = container.setOf(HeartBeatListener.class);
                LazyProvider userAgentSource = container.getProvider(UserAgentSource.class);
                return new HeartBeatTracker(context, persistenceKey, listeners, userAgentSource);
            }
        } else {
            return TransportRegistrar.a(container);
        }
    }

    public void sendEvents(List events, UploadCallback callback) {
        // An empty list sends nothing, and the callback is never invoked.
        if (!events.isEmpty()) {
            HashMap params = new HashMap();
            params.put("events", EventSerializer.serialize(events));
            // Along with the serialized events, each request carries svc=11.
            params.put("svc", "11");
            if (ApiClient.instance == null) {
                // Uses the same checked-twice creation as the version registry.
                synchronized(ApiClient.class) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = new ApiClient();
                    }
                }
            }

            ApiClient client = ApiClient.instance;
            ApiRequest request = new ApiRequest(client, callback, "api/v1/event", params, 0);
            // The request, which carries the callback, goes to the client's executor.
            client.executor.execute(request);
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        int kind = this.kind;
        // Kinds 0 to 5 each select a different Transition helper, and every other kind uses e.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                return Transition.e(fraction);
                            } else {
                                return Transition.h(fraction);
                            }
                        } else {
                            return Transition.g(fraction);
                        }
                    } else {
                        return Transition.b(fraction);
                    }
                } else {
                    return Transition.a(fraction);
                }
            } else {
                return Transition.d(fraction);
            }
        } else {
            return Transition.c(fraction);
        }
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        // Kinds 8 and 15 to 21 select specific decoders; all other kinds use o_2.b.
        switch(this.kind) {
            case 21:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
            case 20:
                return i_2.b(bundle);
            case 19:
                return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);
            case 18:
                return com.applovin.exoplayer2.j.c_2.c_3.d(bundle);
            case 17:
                return com.applovin.exoplayer2.i.a_2.b(bundle);
            case 16:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
            case 15:
                return com.applovin.exoplayer2.h.a.a_2.b(bundle);
            case 8:
                return com.applovin.exoplayer2.b.d_2.b(bundle);
            default:
                return o_2.b(bundle);
        }
    }

    @Override
    public void invoke(Object listener, m_2 flags) {
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2)listener, flags);
    }

    @Override
    public void release() {
        com.applovin.exoplayer2.d.h_2.a_2.b();
    }

    @Override
    public boolean evaluate(int id0, int id1, int id2, int id3, int id4) {
        // Kind 13 uses the d_2 check and every other kind the g_2 check, with the five ids passed
        // unchanged.
        return this.kind != 13 ? com.applovin.exoplayer2.g.e.g_2.c(id0, id1, id2, id3, id4) : com.applovin.exoplayer2.e.f.d_2.f(id0, id1, id2, id3, id4);
    }
}
