// Stands in for Firebase Cloud Messaging internals (its executors; kind 2 runs on the calling thread).
package fcm;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public final int kind;

    public InlineExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
