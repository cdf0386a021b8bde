// Stands in for Firebase's event dispatcher (its listener type).
package dispatch;

public final class Dispatcher {
    public interface Listener {
        void onEvent(Event event);
    }
}
