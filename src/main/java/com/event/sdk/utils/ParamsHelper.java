/*
 * Static accessors over SpUtils under the keys did and referrer; each call reads or writes through
 * the shared instance.
 */
package com.event.sdk.utils;

/**
 * Request parameters kept in the "Event" preferences: the device id and the install referrer.
 */
public class ParamsHelper {

    public static void setDid(String did) {
        SpUtils.getInstance().put("did", did);
    }

    public static String getReferrer() {
        // Gives an empty string while no referrer has been set.
        return SpUtils.getInstance().getString("referrer", "");
    }

    public static void setReferrer(String referrer) {
        SpUtils.getInstance().put("referrer", referrer);
    }

    /**
     * The Firebase Installations id: Firebase is a stand-in here and nothing reads the id, so
     * there is nothing to fetch.
     */
    public static void initFI() {
    }
}
