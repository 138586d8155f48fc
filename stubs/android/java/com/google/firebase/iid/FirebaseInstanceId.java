/* Stand-in for Firebase Instance ID (com.google.firebase.iid): no push service is reached. */
package com.google.firebase.iid;

/**
 * Holds the token the push service would hand out. Nothing hands one out here: it stays null
 * until setToken gives it.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String sToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    public String getToken() {
        return sToken;
    }
}
