/*
 * Tests the launch ad page. With no cached ad image it finishes and starts HomeActivity; with a
 * cached one it shows the image and a countdown ring, and goes home on skip or when the countdown
 * ends. cacheAd writes a 90x160 PNG under the file name the page reads from the external cache
 * dir, and the no-ad test deletes that same file first.
 */
package com.daltaro.wenlvronghe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.mvc.view.Main.AdverPageActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdverPageActivityTest extends AppHost {

    @Test
    public void launcherWithoutAdGoesStraightHome() throws Exception {
        // Deleting the file makes sure no ad cached by another test is found.
        new File(MyApplication.getContext().getExternalCacheDir(), "fileName_adverImg").delete();
        Activity page = start(AdverPageActivity.class);
        assertTrue(page.isFinishing());
        Activity home = next(page);
        assertTrue(home instanceof HomeActivity);
        assertTrue(texts(home.getWindow().getDecorView()).contains("首页\n活动\n空间\n我的"));
    }

    @Test
    public void cachedAdShowsCountdownAndSkipGoesHome() throws Exception {
        cacheAd();
        AdverPageActivity page = start(AdverPageActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.start_img)).getDrawable()).getBitmap();
        // A width of 90 confirms the bitmap shown is the one cacheAd wrote.
        assertEquals(90, shown.getWidth());
        assertNull(shadowOf(page).peekNextStartedActivity());
        // The ring is drawn onto an 88x88 bitmap, and any pure white pixel counts as the progress
        // arc having been drawn.
        Bitmap ring = Bitmap.createBitmap(88, 88, Bitmap.Config.ARGB_8888);
        page.findViewById(R.id.roundProgressBar1).draw(new Canvas(ring));
        assertTrue("progress arc drawn", whitePixels(ring) > 0);

        tap(page.findViewById(R.id.Cancle_tv));
        assertTrue(page.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownGoesHomeAfterAboutFiveSeconds() throws Exception {
        cacheAd();
        // a page left with the back key while its countdown runs never goes home
        ActivityController<AdverPageActivity> left = Robolectric.buildActivity(AdverPageActivity.class).setup();
        left.get().onBackPressed();
        // The first page is backed out and destroyed before the second starts. The final check
        // shows it started nothing, even though its countdown would have run out during the wait
        // below.
        left.pause().stop().destroy();
        long begin = System.currentTimeMillis();
        AdverPageActivity page = start(AdverPageActivity.class);
        Intent next = null;
        // settle is repeated until an intent appears or 15 seconds of real time pass. The later
        // check of more than 4000 ms shows the page waited rather than leaving at once.
        while (next == null && System.currentTimeMillis() - begin < 15000) {
            settle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("countdown went home", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - begin > 4000);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    private static void cacheAd() throws Exception {
        Bitmap ad = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        ad.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(new File(MyApplication.getContext().getExternalCacheDir(), "fileName_adverImg"))) {
            ad.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int whitePixels(Bitmap bitmap) {
        // Every column and row is scanned for an exact Color.WHITE match, so a blended edge pixel
        // counts only if it is fully white.
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                n += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
        return n;
    }
}
