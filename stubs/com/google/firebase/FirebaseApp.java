// Stands in for Firebase (FirebaseApp; there is no Firebase project to set up here).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
