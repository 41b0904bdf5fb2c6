package com.google.firebase.analytics.connector.internal;

import core.ImageHelper;

import fcm.analytics.FcmAnalyticsBridge;

/**
 * Stand-in for Firebase's analytics connector registrar (not available here): its factory makes
 * the one analytics connector from the measurement handle (c2.c_2) the container holds.
 */
public final class AnalyticsConnectorRegistrar {

    private AnalyticsConnectorRegistrar() {
    }

    public static Object _lambda$getComponents$0(ImageHelper container) {
        c2.c_2 measurement = (c2.c_2) container.get(c2.c_2.class);
        if (FcmAnalyticsBridge.instance == null) {
            synchronized (FcmAnalyticsBridge.class) {
                if (FcmAnalyticsBridge.instance == null) {
                    FcmAnalyticsBridge.instance = new FcmAnalyticsBridge(measurement);
                }
            }
        }
        return FcmAnalyticsBridge.instance;
    }
}
