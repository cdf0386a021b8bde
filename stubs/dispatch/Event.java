// Stands in for Firebase's dispatched event.
package dispatch;

public final class Event {
}
