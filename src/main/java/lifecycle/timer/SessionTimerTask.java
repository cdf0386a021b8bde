/*
 * Lets a java.util.Timer fire the owner's d: each expiry calls d.run() on the Timer's own thread.
 */
package lifecycle.timer;

import java.util.TimerTask;

public final class SessionTimerTask extends TimerTask {
    public final com.ironsource.lifecycle.a.a_2 owner;

    public SessionTimerTask(com.ironsource.lifecycle.a.a_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.d.run();
    }
}
