/*
 * Static helpers that add a promotional footer to shared text and send the result to the
 * clipboard, to a single fixed app package, or to a share chooser. They also open an email draft
 * with device details for reporting a card, and stamp images with a text label and an icon. The
 * language flag on each text method picks between the English and Hindi footers in enStatus and
 * hindiStatus, and the footer always follows two newlines. The image methods chain together:
 * addWaterMark uses getResizedBitmap to size its icon and getRobotoFont for its text.
 */
package com.dorvabex.viralhunt.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Toast;

import com.dorvabex.viralhunt.R;

public class ImageSharingHelper {

    private static final String TAG = "ImageSharingHelper";
    /**
     * Footer added by the three text-sharing methods when showInEnglishLanguage is true.
     * hindiStatus is used otherwise.
     */
    static String enStatus = "Download *VIRALHUNT APP* to share such images and lot more. Click Here to download. https://goo.gl/FTaHWd";
    static String hindiStatus = "ऐसी ही फोटो, जोक्स, शायरी, वीडियो इत्यादि शेयर करने के लिए यहाँ क्लिक कर *VIRALHUNT APP* डाउनलोड करें https://goo.gl/FTaHWd";

    public static final void copyToClipBoard(Context context, String content, boolean showInEnglishLanguage) {
        // Replaces whatever is on the clipboard. The content plus footer becomes one plain-text
        // clip, and a short toast confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Viral Hunt App", showInEnglishLanguage ? content + "\n\n" + enStatus : content + "\n\n" + hindiStatus);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, " Content is copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    public static void shareWhatsappText(Context context, String content, boolean showInEnglishLanguage) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Viralhunt App");
        sendIntent.putExtra(Intent.EXTRA_TEXT, showInEnglishLanguage ? content + "\n\n" + enStatus : content + "\n\n" + hindiStatus);
        sendIntent.setType("text/plain");
        // setPackage sends straight to one installed app with no chooser. If that package is not
        // installed, startActivity throws ActivityNotFoundException.
        sendIntent.setPackage("com.whatsapp");
        context.startActivity(sendIntent);
    }

    public static void shareText(Context context, String content, boolean showInEnglishLanguage) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Viralhunt");
        shareIntent.putExtra(Intent.EXTRA_TEXT, showInEnglishLanguage ? content + "\n\n" + enStatus : content + "\n\n" + hindiStatus);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Share Using");
        // NEW_TASK lets the chooser start from a context that is not an activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void sendFeedback(Context context, String cardId) {
        String body = null;
        try {
            // versionName is read first and then placed into the report text. If the package
            // lookup throws, the empty catch leaves body null, so the email opens with no
            // prefilled text.
            body = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            body = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " +
                    Build.VERSION.RELEASE + "\n App Version: " + body + "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER+ "\n Viral Card Id: " + cardId + "\n";
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Why do you think this Sticker Pack should be reported?");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.choose_email_client)));
    }

    public static Typeface getRobotoFont(Context context) {
        // Loads a new Typeface from assets on every call, and addWaterMark calls it twice per
        // image.
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        Bitmap resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        // The scale factors are set per axis, so the aspect ratio is not kept. For example, a
        // 300x200 bitmap sized to 150x150 gets ratioX 0.5 and ratioY 0.75. It is then drawn
        // through the matrix onto a fresh ARGB_8888 bitmap, with filtering for smoother scaling.
        float ratioX = newWidth / (float) bm.getWidth();
        float ratioY = newHeight / (float) bm.getHeight();


        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(resizedBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bm, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return resizedBitmap;
    }

    public static Bitmap addWaterMark(Bitmap src, String watermark, Context context) {
        int w = src.getWidth();
        int h = src.getHeight();
        // A mutable copy, so the Canvas below can draw on it whatever src is.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        // p is the icon's offset up from the bottom edge and, through b = w - p, its offset left
        // from the right edge. The icon is 5 px smaller than p, so it sits 5 px in from the
        // bottom-right corner.
        int p = 155;
        int b = w-p;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifications);
        // Only widths from 400 to 719 get the smaller 100 px icon with p set to 105, so for w 600
        // the icon is drawn at x 495 and ends at 595. Every other width uses a 150 px icon with p
        // at 155, so for w 1080 it spans x 925 to 1075.
        if(w >= 400 && w < 720){
            bitmap = getResizedBitmap(bitmap,100,100);
            p = 105;
            b = w - p;
        }else if(w >=720 && w < 1080){
            bitmap= getResizedBitmap(bitmap,150,150);
        }else if(w >=1080) {
            bitmap = getResizedBitmap(bitmap,150,150);
        }else{
            bitmap = getResizedBitmap(bitmap,150,150);
        }

        Canvas canvas = new Canvas(result);

        // Text
        Paint strokePaint = new Paint();
        // The label is drawn twice on the same baseline, 20 px from the left and 26 px above the
        // bottom. It goes first as a 3 px black outline and then filled white on top, so it stays
        // readable on both light and dark images.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setTypeface(getRobotoFont(context));
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTextSize(30);
        strokePaint.setAntiAlias(true);
        canvas.drawText("APP.EXAMPLE", 20, h-26, strokePaint);


        // Text Effects
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTypeface(getRobotoFont(context));
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        canvas.drawText("APP.EXAMPLE", 20, h - 26, paint);
        canvas.drawBitmap(result, 0, 0, null);
        // The icon is drawn last, on top, in the lower right.
        canvas.drawBitmap(bitmap, b, h-p, null);
        return result;
    }


}
