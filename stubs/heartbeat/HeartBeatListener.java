// Stands in for Firebase (a heartbeat listener).
package heartbeat;

public interface HeartBeatListener {
}
