// Stand-in for the B4A Dialogs library's CustomLayoutDialog: a dialog around a panel.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
    public static class CustomLayoutDialog {
        private AlertDialog dialog;
        private int result = Common.DialogResponse.CANCEL;

        /** Shows the dialog; raises Dialog_Ready (Panel), then Dialog_Result (Result) when it closes. Returns the sender. */
        public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, Bitmap icon, boolean cancelable) {
            PanelWrapper panel = new PanelWrapper();
            panel.setObject(new BALayout(ba.activity));
            dialog = new AlertDialog.Builder(ba.activity).setTitle(title).setView(panel.getObject()).setCancelable(cancelable)
                    .setPositiveButton(positive.isEmpty() ? ba.activity.getString(android.R.string.ok) : positive, (d, w) -> result = w)
                    .setNegativeButton(negative, (d, w) -> result = w).setNeutralButton(cancel, (d, w) -> result = w)
                    .setOnDismissListener(d -> ba.raiseEvent(this, "dialog_result", result)).show();
            ba.raiseEventFromUI(this, "dialog_ready", panel);
            return this;
        }

        public void SetSize(int width, int height) {
            dialog.getWindow().setLayout(width, height);
        }
    }
}
