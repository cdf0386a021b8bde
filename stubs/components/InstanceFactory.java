// Stands in for Firebase (a component factory).
package components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
