// Stands in for Firebase (a lazy provider).
package inject;

public interface LazyProvider<T> {
    T get();
}
