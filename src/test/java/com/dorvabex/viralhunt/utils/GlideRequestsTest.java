/*
 * Builds a GlideRequests directly to check that its overrides return the generated types. load()
 * gives a GlideRequest<Drawable>, and setDefaultRequestOptions() returns the same manager while
 * storing the options as GlideOptions. The stored options are read back through reflection on
 * RequestManager.
 */
package com.dorvabex.viralhunt.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {
    @Test
    public void requestsAndDefaultOptionsKeepTheirTypes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manager registers itself with this lifecycle, which drops every listener, so no
        // start or stop events reach it during the test.
        Lifecycle lifecycle = new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
            }

            @Override
            public void removeListener(LifecycleListener listener) {
            }
        };
        // Collections::emptySet serves as the manager's tree node and reports no descendant
        // managers.
        GlideRequests requests = new GlideRequests(Glide.get(context), lifecycle, Collections::emptySet, context);

        // load() casts what the superclass builds to GlideRequest<Drawable>; a wrong type throws here.
        GlideRequest<Drawable> request = requests.load("http://media.example/sticker.png");
        assertNotNull(request);

        assertSame(requests, requests.setDefaultRequestOptions(new RequestOptions().circleCrop()));
        // getDefaultRequestOptions is package-private in Glide.
        Method defaults = RequestManager.class.getDeclaredMethod("getDefaultRequestOptions");
        defaults.setAccessible(true);
        RequestOptions stored = (RequestOptions) defaults.invoke(requests);
        // The override turned the plain RequestOptions into GlideOptions, and isTransformationSet
        // shows that the circleCrop was kept.
        assertTrue(stored instanceof GlideOptions);
        assertTrue(stored.isTransformationSet());
    }
}
