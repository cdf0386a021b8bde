// Stands in for Firebase (the user-agent builder; none of its members is called here).
package platform;

import java.util.Set;

public final class UserAgentBuilder {
    /**
     * Ignores both arguments; Firebase's publisher keeps them to build its user-agent string.
     */
    public UserAgentBuilder(Set versions, VersionRegistry registry) {
    }
}
