package com.event.sdk.utils;

import core.ResponseInfoHelper;

import android.app.Application;
import android.os.Bundle;

import referrer.PlayReferrerClient;
import referrer.ReferrerDetails;
import referrer.ReferrerStateListener;

import app.AppContext;

/**
 * Fetches the install referrer once and stores it through ParamsHelper.
 */
public class ReferrerHelper {
    public static void init () {
        // A stored non-empty referrer skips the fetch, so later init calls retry only until one is
        // saved.
        if (!ParamsHelper.getReferrer().isEmpty()) {
            return;
        }
        // Runs on its own thread, so init returns without waiting for the connection.
        new Thread(ReferrerHelper::fetchReferrer).start();
    }

    private static void fetchReferrer(){
        final Application application = AppContext.getApplication();
        if (application == null) {
            // Thrown on the background thread, so it never reaches the caller of init.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        PlayReferrerClient referrerClient=new PlayReferrerClient(application);
        referrerClient.startConnection(new ReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Other response codes are ignored; the referrer stays empty and the next init
                // tries again.
                switch (responseCode){
                    case 0:
                        try {
                            ReferrerDetails response= referrerClient.getInstallReferrer();
                            Bundle referrerData = (Bundle) response.data;
                            // A missing or empty referrer is not stored, so a later fetch can
                            // still fill it.
                            if(referrerData.getString("install_referrer")!=null && !referrerData.getString("install_referrer").isEmpty()){
                                ParamsHelper.setReferrer(referrerData.getString("install_referrer"));
                            }
                            // Close the connection and release the bound service
                            referrerClient.state = 3;
                            if (referrerClient.serviceConnection != null) {
                                ResponseInfoHelper.log("Unbinding from service.");
                                referrerClient.context.unbindService(referrerClient.serviceConnection);
                                referrerClient.serviceConnection = null;
                            }
                            referrerClient.service = null;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }
}
