// Stands in for Firebase (FirebaseMessagingRegistrar: its component factory).
package com.google.firebase.messaging;

import components.DependencyContainer;

public final class FirebaseMessagingRegistrar {
    public static Object a(DependencyContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
