// Stand-in for the B4A runtime's BA: a module's context, its subs found by reflection, events, Wait For.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;
    public static Exception lastException;
    public Activity activity;
    public BALayout vg;
    public SharedProcessBA sharedProcessBA;
    private final Object target;
    private HashMap<String, Method> subs = new HashMap<>();
    private boolean paused;
    private Object sender;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, ArrayList<Object[]>> waits = new HashMap<>();
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        applicationContext = context.getApplicationContext();
        packageName = pkg;
        if (context instanceof Activity) activity = (Activity) context;
        this.vg = vg;
        target = null;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA != null) subs = processBA.subs;
    }

    /** The BA of a class instance: its own subs, the parent's activity and Wait For list. */
    public BA(BA parent, Object target) {
        this.target = target;
        activity = parent.activity;
        vg = parent.vg;
        sharedProcessBA = parent.sharedProcessBA;
        loadHtSubs(target.getClass());
    }

    /** The BA behind a component: a BA, or a module class's static processBA. */
    public static BA of(Object component) throws Exception {
        return component instanceof BA ? (BA) component : (BA) ((Class<?>) component).getField("processBA").get(null);
    }

    public void loadHtSubs(Class<?> c) {
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) subs.put(m.getName().substring(1), m);
    }

    public boolean subExists(String sub) {
        return subs.containsKey(sub.toLowerCase(cul));
    }

    /** A resumable sub waits for the event (from the sender, when one is given). */
    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        sharedProcessBA.waits.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>()).add(new Object[]{rs, senderFilter});
    }

    /**
     * allowDuringPause and throwErrorIfMissingSub are ignored in this stub. B4A's BA uses them to
     * skip events for a paused activity and to fail when the sub is missing, whereas this stub
     * simply returns null for a missing sub.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        try {
            ArrayList<Object[]> waiting = sharedProcessBA.waits.get(event);
            if (waiting != null) for (Object[] w : waiting) {
                if (w[1] == null || w[1] == sender) {
                    waiting.remove(w);
                    ((ResumableSub) w[0]).resume(this, params);
                    return null;
                }
            }
            Method m = subs.get(event);
            if (m == null) return null;
            this.sender = sender;
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            lastException = e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    public Object getSender() {
        return sender;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    /** No library registers hooks in this runtime. */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    /** No library here starts an activity for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The rapid-debug shell of the B4A IDE is not part of this runtime. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String name) {
        return Enum.valueOf(c, name);
    }
}
