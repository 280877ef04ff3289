/*
 * Startup screen that prepares messaging and then sends the user on only if a connection is
 * present. onCreate fixes the app language to "en", creates the notification channel on newer
 * Android versions, logs any launch extras and starts two asynchronous Firebase tasks whose
 * results are only logged. It then calls checkInternetConnection right away without waiting for
 * those tasks. With a connection, MainActivity replaces this activity in a new task; without one,
 * a dialog offers Exit or Re-check, and Re-check runs the same check again.
 */
package com.dorvabex.viralhunt;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.utils.ConnectionDetector;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Created anew on each checkInternetConnection call.
     */
    ConnectionDetector cd;
    ImageView hippo;
    ImageView logoEn;
    /**
     * A boxed Boolean, unboxed when tested in checkInternetConnection; it holds only the result of
     * the latest check.
     */
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs on every launch, so any language stored earlier is reset to "en" before the next
        // screen reads it.
        AppController.getInstance().getPrefManger().setCurrentLanguage("en");
        this.logoEn = findViewById(R.id.bblogo);
        // Notification channels exist only from Android 8.0 (API 26) on; older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            // Messages on this low-importance channel make no sound.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        // Each key and value the launching intent carries goes to the debug log; nothing else
        // reads them.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }
        // The instance ID token is fetched asynchronously and only logged; on failure the
        // exception is logged as a warning and nothing else changes.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(SplashActivity.TAG, "getInstanceId failed", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                String msg = SplashActivity.this.getString(R.string.msg_token_fmt, token);
                Log.d(SplashActivity.TAG, msg);
            }
        });
        // Subscribes this install to the "stickers" topic; success or failure picks only which
        // message string is logged, so a failure never stops startup.
        FirebaseMessaging.getInstance().subscribeToTopic("stickers").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                String msg = SplashActivity.this.getString(R.string.msg_subscribed);
                if (!task.isSuccessful()) {
                    msg = SplashActivity.this.getString(R.string.msg_subscribe_failed);
                }
                Log.d(SplashActivity.TAG, msg);
            }
        });
        // Runs before either Firebase callback arrives, so moving on never depends on their
        // outcome.
        checkInternetConnection();
    }

    private void setupChannels() {
        String id = getString(R.string.default_notification_channel_id);
        String adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);
        NotificationChannel adminChannel = new NotificationChannel(id, adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    public void checkInternetConnection() {
        this.cd = new ConnectionDetector(getApplicationContext());
        this.isInternetPresent = this.cd.isConnectingToInternet();
        // A connection makes this the last step here; the dialog below is shown only when the
        // check fails.
        if (this.isInternetPresent) {
            Intent in = new Intent(this, MainActivity.class);
            // A new task in place of this one, so Back from MainActivity does not return here.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            // A fade replaces the default transition into MainActivity.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        // The dialog keeps the user on this screen until they choose Exit or Re-check.
        showAlertDialog(this, getString(R.string.no_internet), getString(R.string.no_internet_message), false);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Exit cancels the dialog and finishes the activity. Re-check runs the whole check again,
        // which either starts MainActivity or builds and shows a new dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Destructive).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SplashActivity.this.finish();
            }
        }).setNegativeButton("Re-check", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The check runs before this dialog is cancelled, so any new dialog has already
                // been shown by the time this one closes.
                SplashActivity.this.checkInternetConnection();
                dialog.cancel();
            }
        }).setTitle(title).setMessage(message).create();
        alertDialog.show();
    }
}
