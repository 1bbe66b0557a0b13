/*
 * Gives each app test a fresh start of main. Before every test it clears the statics an earlier
 * test set, builds and sets up the activity through Robolectric, and then lets posted work run.
 * Subclasses use idle to advance the main looper and use screen to compare whole screens as text.
 */
package briverel.throttle.reset.bmwmini;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts main in a new process: Robolectric keeps the app's static fields from test to test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<main> controller;
    main activity;

    @Before
    public void start() throws Exception {
        main.processBA = null;
        main.isFirst = true;
        // reset sets a static boolean to false by reflection, so fields that are not public can be
        // cleared as well.
        reset(main.class, "processGlobalsRun");
        reset(ServiceHelper.StarterHelper.class, "started");
        controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void hideProgress() {
        Common.ProgressDialogHide(); // its dialog is static and would outlive this test's window
    }

    static void reset(Class<?> c, String flag) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(flag);
        f.setAccessible(true);
        f.set(null, false);
    }

    static void idle() {
        // Runs every task posted within the next 200 ms. That covers the 50 ms re-posts a delayed
        // sub call makes while its target is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Each visible view, in order: its name (tag) or type, and its text. */
    static String screen(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return "";
        // A view tagged btnScan that shows Scan gives btnScan "Scan". Each nesting level indents
        // two more spaces.
        String line = indent + (v.getTag() != null ? v.getTag() : v.getClass().getSimpleName())
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + "\n";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) line += screen(((ViewGroup) v).getChildAt(i), indent + "  ");
        return line;
    }
}
