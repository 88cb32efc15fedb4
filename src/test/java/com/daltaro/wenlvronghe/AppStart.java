package com.daltaro.wenlvronghe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daltaro.wenlvronghe.mvc.view.Main.AdverPageActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start runner (mvn -B test -Dtest=AppStart): does the host's part only. Starts the backend
 * stand-in, points the app at it (api.server), starts the manifest's launcher activity, follows it
 * to HomeActivity, lets the first tab load, writes target/screens/home.png and prints the texts shown.
 */
public class AppStart extends AppHost {

    @Test
    public void start() throws Exception {
        Activity activity = start(AdverPageActivity.class);
        // the ad page goes home at once, or after its countdown when an ad image is cached
        while (!(activity instanceof HomeActivity)) {
            for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                settle();
            }
            activity = next(activity);
        }
        settle();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png.getAbsolutePath());
        System.out.print(texts(decor).replaceAll("(?m)^", "text: "));
    }
}
