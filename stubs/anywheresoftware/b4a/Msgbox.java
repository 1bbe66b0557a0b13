// Stand-in for the B4A runtime's Msgbox: keeps the open message box so a pause can dismiss it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog msgbox;

    public static void dismiss(boolean closing) {
        if (msgbox != null) {
            isDismissing = closing;
            msgbox.dismiss();
            msgbox = null;
        }
    }
}
