/*
 * Stand-in for Firebase's FirebaseInstanceId (the served Firebase no longer has the instance-id
 * service, and push needs Google's servers): the device's push token, made once a process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
