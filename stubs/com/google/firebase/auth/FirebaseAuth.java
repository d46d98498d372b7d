// Stand-in for Firebase Auth, which is not served here: a plain sign-in service with no accounts or
// credentials. It starts signed out, until the start or a test signs a user in by uid.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null while signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: signs in as the given uid, in place of a real sign-in flow. */
    public void signIn(String uid) {
        currentUser = new FirebaseUser(uid);
    }
}
