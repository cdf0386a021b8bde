// Stands in for Firebase Cloud Messaging internals (its task continuations).
package tasking;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaggedContinuation implements Continuation<Integer, Integer> {
    public final int kind;

    public TaggedContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer then(Task<Integer> task) {
        throw new UnsupportedOperationException("FCM stand-in");
    }
}
