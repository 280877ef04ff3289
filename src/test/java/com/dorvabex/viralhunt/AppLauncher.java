/*
 * Follows the launch path: it starts SplashActivity and builds MainActivity from the intent the
 * splash fired. It then waits until the tab pager has an adapter, and three seconds more for
 * images. After that it prints the tab titles, each stored section with its pack count and every
 * non-empty text in the banner slider. Finally it draws the whole window into a bitmap.
 */
package com.dorvabex.viralhunt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.model.SectionDataModel;
import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do, under Robolectric with the backend stand-in, and prints and
 * saves (target/main-screen.png) the loaded main screen. Not part of the test run: the README
 * gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity returns the intent the splash screen started, so MainActivity is
        // built with the same extras a real launch would give it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View pager = main.findViewById(R.id.view_pager);
        TestSupport.waitFor("the main screen to load", () -> ((androidx.viewpager.widget.ViewPager) pager).getAdapter() != null);
        // Images get a fixed 3000 ms from this point, and waitFor only polls until the clock
        // passes it.
        long imagesLoaded = System.currentTimeMillis() + 3000;
        TestSupport.waitFor("the images to load", () -> System.currentTimeMillis() > imagesLoaded);

        TabLayout tabs = main.findViewById(R.id.tabs);
        List<CharSequence> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + tabTitles);
        // Reads the stored sections, the same list the Home tab builds its rows from.
        for (SectionDataModel section : AppController.getInstance().getPrefManger().getSectionDataModel()) {
            System.out.println("Section: " + section.getTitle() + " (" + section.getAllItemInSection().size() + " packs)");
        }
        System.out.println("Banners: " + texts(main.findViewById(R.id.myslider), new ArrayList<>()));

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out under the w411dp-h731dp qualifiers,
        // and the NATIVE graphics mode lets draw produce real pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Walks the views depth-first and collects texts in child order, skipping TextViews with empty
     * text. It returns the same list it was given, so a caller can pass a new one inline.
     */
    private static List<CharSequence> texts(View view, List<CharSequence> found) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
