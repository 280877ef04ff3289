/*
 * Exercises ImageSharingHelper's static helpers on a bare Robolectric activity. Copied or shared
 * text gets a blank line and a promo line picked by a boolean: enStatus for true, hindiStatus for
 * false. WhatsApp shares, chooser shares and the feedback mail are read back as recorded intents.
 * addWaterMark is checked pixel by pixel on a real bitmap.
 */
package com.dorvabex.viralhunt.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvabex.viralhunt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    @Test
    public void copyShareAndFeedbackCarryTheTextAndPromoLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ImageSharingHelper.copyToClipBoard(activity, "joke", true);
        // With true, "joke" becomes "joke\n\n" followed by enStatus; the next call with false
        // appends hindiStatus instead.
        assertEquals("joke\n\n" + ImageSharingHelper.enStatus, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ImageSharingHelper.copyToClipBoard(activity, "joke", false);
        assertEquals("joke\n\n" + ImageSharingHelper.hindiStatus, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ImageSharingHelper.shareWhatsappText(activity, "joke", true);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("joke\n\n" + ImageSharingHelper.enStatus, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        ImageSharingHelper.shareText(activity, "joke", false);
        // shareText wraps the send intent in a chooser, so the text is read from the inner intent
        // under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("joke\n\n" + ImageSharingHelper.hindiStatus, share.getStringExtra(Intent.EXTRA_TEXT));

        ImageSharingHelper.sendFeedback(activity, "pack-7");
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.choose_email_client), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The card id passed in is written into the mail body.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Viral Card Id: pack-7"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addWaterMarkDrawsTheMarkOnACopy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap src = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        // The copy is made immutable, and a Canvas cannot draw on an immutable bitmap, so the
        // watermark must be drawn on a new bitmap.
        src = src.copy(src.getConfig(), false);
        Bitmap marked = ImageSharingHelper.addWaterMark(src, "mark", activity);
        assertEquals(500, marked.getWidth());
        assertEquals(300, marked.getHeight());
        // The 100px icon sits 5px from the bottom-right corner; the source stays as it was.
        assertNotEquals(Color.BLUE, marked.getPixel(445, 245));
        // Far from the corner, the copy keeps the source colour.
        assertEquals(Color.BLUE, marked.getPixel(100, 100));
        assertEquals(Color.BLUE, src.getPixel(445, 245));
    }
}
