/*
 * Lazily creates one shared FirebaseWrapper and reads the "bannerList" Remote Config string
 * through it.
 */
package com.dorvabex.viralhunt.controller;

public class FirebaseWrapper {

    private static FirebaseWrapper single_instance;

    private FirebaseRemoteConfigController firebaseRemoteConfigController;

    public static FirebaseWrapper getInstance(){
        if (single_instance == null){
            single_instance = new FirebaseWrapper();
        }
        return single_instance;
    }

    public String getProductSearchListings() {
        String data = null;
        // A new controller is built on every call, restarting the async fetch; the checked flag is
        // static, so the value comes back only if an earlier fetch finished, otherwise null.
        firebaseRemoteConfigController = new FirebaseRemoteConfigController();
        try {
            if (firebaseRemoteConfigController.isInitCompleted()) {
                data = firebaseRemoteConfigController.getString("bannerList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
