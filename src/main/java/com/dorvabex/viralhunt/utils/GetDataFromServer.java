package com.dorvabex.viralhunt.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvabex.viralhunt.activities.Post;
import com.dorvabex.viralhunt.model.SectionDataModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;

/**
 * Fetches each URL it is run with, in order, and hands every JSON array to the callback on the
 * main thread. A URL that fails to load is handed on as an empty array, so the caller still
 * counts it.
 */
public class GetDataFromServer extends AsyncTask<String, Object, Void> {
    private static final String TAG = GetDataFromServer.class.getSimpleName();
    private final GetDataFromServerCallback callback;

    public interface GetDataFromServerCallback {
        void onResultReceived(JSONArray response, boolean isFirst);
    }

    /**
     * The lists are the caller's; the callback fills them, so they are not read here.
     */
    public GetDataFromServer(GetDataFromServerCallback callback, List<Post> posts, List<SectionDataModel> sections) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... urls) {
        for (int i = 0; i < urls.length; i++) {
            JSONArray array = new JSONArray();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[i]).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    array = new JSONArray(body.toString("UTF-8"));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to load " + urls[i], e);
            }
            publishProgress(array, i == 0);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        callback.onResultReceived((JSONArray) values[0], (Boolean) values[1]);
    }
}
