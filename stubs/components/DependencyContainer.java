// Stands in for Firebase (the component container).
package components;

import java.util.Set;

import inject.LazyProvider;

public interface DependencyContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> LazyProvider<T> getProvider(Class<T> type);
}
