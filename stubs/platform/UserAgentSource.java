// Stands in for Firebase (the user-agent source).
package platform;

public interface UserAgentSource {
}
