// Stand-in for the B4A runtime's RuntimePermissions: asks for a dangerous permission.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** Raises Activity_PermissionResult at once when granted, else the activity asks the user. */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        else
            ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[]{permission}, 1);
    }
}
