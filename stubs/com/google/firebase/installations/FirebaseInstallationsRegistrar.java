// Stands in for Firebase (FirebaseInstallationsRegistrar: its component factory).
package com.google.firebase.installations;

import components.DependencyContainer;

public final class FirebaseInstallationsRegistrar {
    public static Object a(DependencyContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
