/*
 * Wraps Firebase Remote Config behind typed getters. Constructing an instance applies a minimum
 * fetch interval of AppConst.REMOTE_CONFIG_REFRESH_TIME seconds, and init runs fetchAndActivate
 * only after those settings are applied, with its outcome setting a completion flag. All state is
 * static, so every instance shares one flag and one config handle, and each new instance restarts
 * the sequence.
 */
package com.dorvabex.viralhunt.controller;

import com.dorvabex.viralhunt.configs.AppConst;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemoteConfigController {

    private static FirebaseRemoteConfigSettings remoteConfigSettings;
    private static FirebaseRemoteConfig remoteConfig;
    private static boolean isInitComplete = false;

    public FirebaseRemoteConfigController() {

        remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(AppConst.REMOTE_CONFIG_REFRESH_TIME)
                .build();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Both steps are asynchronous: the constructor returns before either finishes, so
        // isInitCompleted reads false right after construction unless an earlier instance already
        // succeeded.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings).addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                init();
            }
        }).addOnFailureListener( e -> {});
    }

    private static void init(){
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                isInitComplete = true;
            } else{
                isInitComplete = false;
            }

        }).addOnFailureListener(e -> {
            isInitComplete = false;
        });

    }
    public boolean isInitCompleted(){
        return isInitComplete;
    }
    /**
     * The getters check only that the handle is set, not the flag, so they return whatever values
     * are currently active.
     */
    public String getString(String key) throws Exception {
        if (remoteConfig != null){
            return remoteConfig.getString(key);
        } else {
            throw new Exception("init not performed");
        }

    }
    public boolean getBoolean(String key) throws Exception {
        if (remoteConfig != null){
            return remoteConfig.getBoolean(key);
        } else {
            throw new Exception("init not performed");
        }
    }
    public long getLong(String key) throws Exception{
        if (remoteConfig != null){
            return remoteConfig.getLong(key);
        } else {
            throw new Exception("init not performed");
        }
    }
}
