/*
 * Tests the screen-support implementations under Robolectric. They lay out an activity's content
 * view and read the DisplayScreen passed to a registered listener, and they check that
 * unregistering empties the per-activity maps. They check that the pre-P insets path lets go of a
 * finished activity, which window settings full screen and cutout support produce, and one legacy
 * cutout worked through with numbers.
 */
package com.galrotor.component.screensupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.galrotor.component.screensupport.impl.LegacyScreenSupportImpl;
import com.galrotor.component.screensupport.impl.ScreenSupportImpl;
import com.galrotor.component.screensupport.impl.SpecialDeviceScreenSupportImpl;
import com.galrotor.component.screensupport.view.DisplayCutout;
import com.galrotor.component.screensupport.view.DisplayScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenSupportTest {
    /**
     * JUnit creates a new test object for each test method, so this instance and its per-activity
     * maps start empty in every test.
     */
    private final ScreenSupportImpl screenSupport = new ScreenSupportImpl();
    /**
     * setup() runs create, start, postCreate, resume and visible, so the content view already
     * exists when a test calls layout on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listenerGetsTheContentViewsNewBounds() {
        List<DisplayScreen> screens = new ArrayList<>();
        // Every DisplayScreen the listener gets is appended; the test reads only the newest one.
        screenSupport.registerListener(activity, screens::add);
        // The view is laid out from top 63 to bottom 2280, so its height is 2280 - 63 = 2217. The
        // expected window rect has that size but starts at 0,0, not at the 63 offset.
        activity.findViewById(android.R.id.content).layout(0, 63, 1080, 2280);
        // Runs whatever the layout queued on the main looper before screens is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the last entry because registering and laying out may each report once.
        DisplayScreen screen = screens.get(screens.size() - 1);
        assertEquals(new Rect(0, 0, 1080, 2217), screen.getWindowRect());
        assertEquals(DisplayCutout.NO_CUTOUT, screen.getDisplayCutout());
        // A null listener still clears both per-activity maps, as the next two asserts check.
        screenSupport.unregisterListener(activity, null);
        assertFalse(screenSupport.activityStates.containsKey(activity));
        assertFalse(screenSupport.layoutListeners.containsKey(activity));
        // Registering again must start fresh. One layout change then has to give exactly one
        // callback, so no listener from the first registration can still be attached.
        screens.clear();
        screenSupport.registerListener(activity, screens::add);
        activity.findViewById(android.R.id.content).layout(0, 0, 1080, 2280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screens.size());
    }

    @Test
    public void legacyInsetsListenerLetsAFinishedActivityGo() throws InterruptedException {
        // Sets SDK_INT to O_MR1 (API 27, the last level before Android P) so the code under test
        // takes its pre-P path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        SpecialDeviceScreenSupportImpl special = new SpecialDeviceScreenSupportImpl();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Called only for its side effect: it makes special keep state for this activity before
        // the activity is unregistered and destroyed.
        special.getActivityState(controller.get());
        special.unregisterListener(controller.get(), null);
        // Destroys the activity and drops the test's own reference, so only special could still
        // keep it reachable.
        controller.pause().stop().destroy();
        controller = null;
        // Garbage collection is not deterministic, so this retries up to 50 times with 20 ms
        // sleeps, about one second at most. It exits at once if the map is already empty, and the
        // assert passes only if the entry goes away once the activity is collected.
        for (int i = 0; i < 50 && !special.insetsListeners.isEmpty(); i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertTrue(special.insetsListeners.isEmpty());
    }

    @Test
    public void fullScreenNeedsANoTitleWindow() {
        // On the default theme of a built Activity, full screen sets FLAG_FULLSCREEN and makes the
        // system bars show transiently on swipe.
        screenSupport.setFullScreen(activity, true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getDecorView().getWindowInsetsController().getSystemBarsBehavior());
        // Theme_Material has an action bar, and for that window setFullScreen must throw
        // IllegalStateException. The theme is set before setup so that it applies when the window
        // is created.
        ActivityController<Activity> withActionBar = Robolectric.buildActivity(Activity.class);
        withActionBar.get().setTheme(android.R.style.Theme_Material);
        Activity titled = withActionBar.setup().get();
        assertThrows(IllegalStateException.class, () -> screenSupport.setFullScreen(titled, true));
    }

    @Test
    public void cutoutModeNeedsANotchButTheFlagIsKept() {
        // The window's cutout mode stays DEFAULT here, yet the activity state still records that
        // cutout support was asked for.
        screenSupport.setSupportDisplayCutout(activity, true);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(screenSupport.getActivityState(activity).supportDisplayCutout);
    }

    @Test
    public void legacyCutoutFollowsItsExample() {
        // In this case the 80 and 200 arguments become a rect 80 wide on the left edge and 200
        // tall at the bottom, with y running from 1080 - 200 = 880 to 1080. The left inset is
        // therefore 80, and the other three insets sum to 0.
        DisplayCutout cutout = new LegacyScreenSupportImpl().createDisplayCutout(new Rect(0, 0, 1920, 1080),
                Surface.ROTATION_90, true, 80, 200, 0, 0);
        assertEquals(List.of(new Rect(0, 880, 80, 1080)), cutout.getBoundingRects());
        assertEquals(80, cutout.getSafeLeft());
        assertEquals(0, cutout.getSafeTop() + cutout.getSafeRight() + cutout.getSafeBottom());
    }
}
