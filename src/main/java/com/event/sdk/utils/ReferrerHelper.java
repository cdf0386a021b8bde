/*
 * Obtains the Play install referrer and stores it through ParamsHelper. init returns at once when
 * a referrer is already stored; otherwise a new thread builds an InstallReferrerClient and
 * connects, and the setup callback reads the referrer, saves it only when non-empty and then ends
 * the connection.
 */
package com.event.sdk.utils;

import android.app.Application;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import com.blankj.utilcode.util.Utils;

public class ReferrerHelper {
    public static void init () {
        if (!ParamsHelper.getReferrer().isEmpty()) {
            return;
        }
        // The connection is started on a plain new thread so init doesn't wait for it; each call
        // made while no referrer is stored starts a fresh thread.
        new Thread(ReferrerHelper::fetchReferrer).start();
    }

    private static void fetchReferrer(){
        final Application application = Utils.getApp();
        if (application == null) {
            // Thrown on the background thread, so it never reaches the caller of init.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        InstallReferrerClient referrerClient=InstallReferrerClient.newBuilder(application).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode){
                    // Only response code 0 reads the referrer; any other code stores nothing.
                    case 0:
                        try {
                            ReferrerDetails response= referrerClient.getInstallReferrer();
                            String installReferrer = response.getInstallReferrer();
                            if(installReferrer!=null && !installReferrer.isEmpty()){
                                ParamsHelper.setReferrer(installReferrer);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            // Close the connection and release the bound service
                            referrerClient.endConnection();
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
