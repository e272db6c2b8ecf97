package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker: hits are accepted and dropped.
 */
public class Tracker {

    public void send(Map<String, String> params) {
    }
}
