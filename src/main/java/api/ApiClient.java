/*
 * Holds a single-thread executor, so the requests submitted to it run one at a time, in order.
 */
package api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's requests off the caller's thread.
 */
public class ApiClient {
    public static ApiClient instance;
    public final Executor executor = Executors.newSingleThreadExecutor();
}
