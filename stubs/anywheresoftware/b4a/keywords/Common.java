// Stand-in for the B4A runtime's Common: the language's keywords (dialogs, toasts, Wait For, CallSub...).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
    public static float Density = 1;
    public static final boolean False = false, True = true;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    private static ProgressDialog progress;

    public static class Colors {
        public static final int Black = 0xFF000000, White = 0xFFFFFFFF;
    }

    public static class DialogResponse {
        public static final int CANCEL = -3;
    }

    public static class Application {
        public static String getLabelName() {
            return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
        }
    }

    private static Activity activity(BA ba) {
        return ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    /**
     * The format is ignored in this stub, unlike in B4A, where smart strings use it to format
     * numbers.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return String.valueOf(value);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progress = ProgressDialog.show(activity(ba), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progress != null) progress.dismiss();
        progress = null;
    }

    /**
     * This stub shows the box and returns at once, unlike B4A's Msgbox, which is modal.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.msgbox = new AlertDialog.Builder(activity(ba)).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A list dialog; raises InputList_Result with the chosen index or DialogResponse.CANCEL. */
    public static void InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
        // This stub returns nothing and raises InputList_Result with a null sender. B4A's
        // InputListAsync instead returns an object that Wait For can filter by.
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = BA.ObjectToCharSequence(items.Get(i));
        new AlertDialog.Builder(activity(ba)).setTitle(title).setCancelable(cancelable)
                .setItems(texts, (d, i) -> ba.raiseEvent(null, "inputlist_result", i))
                .setOnCancelListener(d -> ba.raiseEvent(null, "inputlist_result", DialogResponse.CANCEL)).show();
    }

    public static Exception LastException(BA ba) {
        return BA.lastException;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, milliseconds);
    }

    /**
     * Only an Intent works here, while B4A's StartActivity also accepts an activity module or its
     * name.
     */
    public static void StartActivity(BA ba, Object intent) {
        BA.applicationContext.startActivity(((Intent) intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
        return BA.of(component).raiseEvent(ba, sub, arg1, arg2);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        CallSubDelayed2(ba, component, sub);
    }

    /** Calls the sub from the message queue, once the component is not paused. */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    BA target = BA.of(component);
                    if (target.isActivityPaused()) BA.handler.postDelayed(this, 50);
                    else target.raiseEvent(ba, sub, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
