/*
 * Stand-in for Crashlytics Answers (not served; analytics is a service this project does not
 * rebuild): logs each custom event to the Android log instead of sending it.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
