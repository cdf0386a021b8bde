// Stands in for Firebase (TransportRegistrar: its component factory).
package com.google.firebase.datatransport;

import components.DependencyContainer;

public final class TransportRegistrar {
    public static Object a(DependencyContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
