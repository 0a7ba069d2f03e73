package component;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Starts the Firebase component runtime (FirebaseApp) that Analytics and Messaging run on.
 */
public class ComponentInit {

    public static void init(Application application) {
        FirebaseApp.initializeApp(application);
    }
}
