package com.daltaro.wenlvronghe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaro.wenlvronghe.mvc.view.Main.AdverPageActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.server.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (mvn -B test -Dtest=AppStart): does the host's part only. Starts the backend
 * stand-in, points the app at it (api.server), starts the manifest's launcher activity, follows it
 * to HomeActivity, lets the first tab load, writes target/screens/home.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    // RxJava work scheduled and not yet run: requests in flight and results not yet delivered
    private final Set<Runnable> pending = Collections.newSetFromMap(new ConcurrentHashMap<Runnable, Boolean>());

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.server", server.url());
        RxJavaPlugins.setScheduleHandler(task -> {
            Runnable wrapped = new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        pending.remove(this);
                    }
                }
            };
            pending.add(wrapped);
            return wrapped;
        });
        try {
            Activity activity = Robolectric.buildActivity(AdverPageActivity.class).setup().get();
            // the ad page goes home at once, or after its countdown when an ad image is cached
            while (!(activity instanceof HomeActivity)) {
                Intent next = null;
                for (int i = 0; i < 200 && next == null; i++) {
                    settle();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
                }
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            // let the first tab load from the server (and its images), then a quiet second
            for (int i = 0, quiet = 0; i < 300 && quiet < 20; i++) {
                settle();
                quiet = pending.isEmpty() ? quiet + 1 : 0;
            }

            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screens/home.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png.getAbsolutePath());
            printTexts(decor);
        } finally {
            RxJavaPlugins.setScheduleHandler(null);
            server.stop();
        }
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
