package com.daltaro.wenlvronghe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginPswModel;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.server.BackendServer;
import com.daltaro.wenlvronghe.util.MD5Utils;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for the start runner and the tests: the backend stand-in in-process with api.server pointing
 * at it, activities started under Robolectric, the main looper run until the app's requests are answered,
 * and taps as a person makes them (RippleViews complete only through real touches and drawing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {

    protected BackendServer server;
    // RxJava work scheduled and not yet run: requests in flight and results not yet delivered
    private final Set<Runnable> pending = Collections.newSetFromMap(new ConcurrentHashMap<Runnable, Boolean>());

    @Before
    public void startServer() {
        // a static: a fix from an earlier test would still be there
        MyApplication.locationInfo = null;
        server = BackendServer.start(0);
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
    }

    @After
    public void stopServer() {
        RxJavaPlugins.setScheduleHandler(null);
        System.clearProperty("api.server");
        server.stop();
    }

    /** Runs the main looper until no request or delivery is pending, then a little longer. */
    protected void settle() {
        for (int i = 0, quiet = 0; i < 300 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = pending.isEmpty() ? quiet + 1 : 0;
        }
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(MyApplication.getContext(), type);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, intent(type));
    }

    /** HomeActivity opened on a tab: 0 home, 1 events, 2 spaces, 3 me. */
    protected HomeActivity startTab(int tab) {
        return start(HomeActivity.class, intent(HomeActivity.class).putExtra("tab", tab));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Leaves HomeActivity's tab and comes back to it, three times. */
    protected void revisit(HomeActivity home, int tab) {
        ViewPager pages = home.findViewById(R.id.home_vp);
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem(tab == 0 ? 1 : 0);
            pages.setCurrentItem(tab);
        }
        settle();
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    protected Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, intent);
    }

    /** A tap at the view's centre: real touch events, then frames drawn so a RippleView completes. */
    protected void tap(View view) {
        View decor = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        if (view instanceof RippleView && decor.getWidth() > 0) {
            Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 60; i++) {
                decor.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        }
        settle();
    }

    /** A finger drag over the view by dy pixels, as the swipe layout around a list sees it. */
    protected void drag(View view, float dy) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** A fix from the GPS provider through Robolectric's LocationManager, waited for until the app has it. */
    protected void fix(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyApplication.initLocation();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        for (int i = 0; i < 50 && (MyApplication.locationInfo == null || MyApplication.locationInfo.getLatitude() != lat); i++) {
            settle();
        }
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in the view's tree, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown text view with exactly this text, or null. */
    protected static View cell(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The names of the events a list shows, in its order. */
    protected static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof EventListBean.DataInfo) {
                names.add(((EventListBean.DataInfo) list.getItemAtPosition(i)).getActivityName());
            }
        }
        return names;
    }

    /** Logs the seed user in through the app's own login model, as LoginPswActivity does. */
    protected UserBean.userinfo login(String phone, String password) {
        UserBean bean = new LoginPswModel().post(phone, MD5Utils.MD5(password)).blockingFirst();
        UserBean.userinfo user = bean.getData().get(0);
        MyApplication.putPref(user);
        return user;
    }
}
