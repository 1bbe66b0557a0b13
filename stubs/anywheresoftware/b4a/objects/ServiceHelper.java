// Stand-in for the B4A runtime's ServiceHelper: starts the starter module once per process.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        private static boolean started;

        /** Creates PACKAGE.starter (its static _oncreate) the first time; true: the caller goes on. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStart, boolean remote) {
            if (!started) {
                started = true;
                try {
                    Class.forName(BA.packageName + ".starter").getMethod("_oncreate").invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return true;
        }
    }
}
