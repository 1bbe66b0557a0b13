/*
 * Drives the Bluetooth flows through the hex menu cells and the action bar buttons against
 * Robolectric's shadow adapter. It checks what the user would see: the device list dialog, the
 * progress message and the toasts. Devices come either from the bonded set or from ACTION_FOUND
 * broadcasts followed by DISCOVERY_FINISHED. Choosing a device in the list starts a connection,
 * and the end of that connection hides the progress dialog. The click helpers always idle the
 * looper afterwards, so delayed sub calls have run before the next assert.
 */
package briverel.throttle.reset.bmwmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BluetoothTest extends AppTest {
    static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Two fixed devices whose names and MACs appear in the asserted list items and progress
     * messages.
     */
    final BluetoothDevice obd = device("OBDII", "00:11:22:33:44:01"), elm = device("ELM327", "00:11:22:33:44:02");

    static BluetoothDevice device(String name, String mac) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(d).setName(name);
        return d;
    }

    void click(String name) {
        activity.layout.findViewWithTag(name).performClick();
        idle();
    }

    /**
     * Cells carry no tag, so they are clicked through hexmenu's button list. Cell 0 lists paired
     * devices and cell 2 starts a scan.
     */
    void clickCell(int index) {
        ((View) activity._hexmenu1._buttons.Get(index)).performClick();
        idle();
    }

    static AlertDialog list(String... names) {
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the newest alert dialog is the device list with exactly these names, in
        // this order.
        assertEquals("Choose device to connect", shadowOf(list).getTitle());
        assertArrayEquals(names, shadowOf(list).getItems());
        return list;
    }

    /** The choice raises InputList_Result at once; the connection's end is posted and waits for idle(). */
    static void pick(AlertDialog list, int index) {
        shadowOf(list).clickOnItem(index);
    }

    static String progress() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null once the newest dialog is closed. A dialog that is showing but is not a
        // ProgressDialog fails the cast.
        return d.isShowing() ? shadowOf((android.app.ProgressDialog) d).getMessage().toString() : null;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms and idling on each round, so work off the main
        // looper gets about 2 s. The last assert fails the test if the condition never became
        // true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void found(BluetoothDevice... devices) {
        // Each device is announced in its own broadcast. DISCOVERY_FINISHED then ends the scan,
        // and idle runs the DiscoverFinished call that was queued.
        for (BluetoothDevice d : devices) activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
    }

    void scanReady() {
        // Discovery needs both the coarse location permission and an enabled adapter; errorPaths
        // takes them away one at a time.
        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void pairedDevicesCellListsBondedDevicesAndConnectsToTheChosenOne() {
        // A LinkedHashSet keeps OBDII before ELM327, which is the order the list must show.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(List.of(obd, elm)));
        clickCell(0);
        // Picking index 1 chooses ELM327, and the progress message names it together with its MAC.
        pick(list("OBDII", "ELM327"), 1);
        assertEquals("Trying to connect to: ELM327 (00:11:22:33:44:02)", progress());
    }

    @Test
    public void scanListsFoundDevicesAndConnects() {
        scanReady();
        clickCell(2);
        assertEquals("Searching for devices...", progress());
        // found delivers both devices and ends discovery, which replaces the search progress with
        // the device list.
        found(obd, elm);
        pick(list("OBDII", "ELM327"), 0);
        assertEquals("Trying to connect to: OBDII (00:11:22:33:44:01)", progress());
    }

    @Test
    public void connectionEndHidesProgress() throws Exception {
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(List.of(obd)));
        // The same paired-device flow, started from the action bar instead of cell 0.
        click("btnPairedDevices");
        pick(list("OBDII"), 0);
        assertNotNull(progress());
        // Connecting to the shadow device ends on its own, and AfterConnect then hides the
        // progress dialog, which waitFor waits for.
        waitFor(() -> progress() == null);
    }

    @Test
    public void allowConnectionAcceptsAPeer() throws Exception {
        Common.ProgressDialogShow2(main.processBA, "Waiting", false); // AfterConnect hides it
        click("btnAllowConnection");
        // The Serial object's server field is read by reflection and polled, because it is set
        // only some time after the click.
        java.lang.reflect.Field server = starter._manager._serial.getClass().getDeclaredField("server");
        server.setAccessible(true);
        waitFor(() -> {
            try {
                return server.get(starter._manager._serial) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The shadow server socket hands obd in as a connecting peer. Once the connection ends,
        // the progress closes and an input stream exists.
        shadowOf((BluetoothServerSocket) server.get(starter._manager._serial)).deviceConnected(obd);
        waitFor(() -> progress() == null);
        assertNotNull(starter._manager._serial.getInputStream());
    }

    @Test
    public void errorPaths() throws Exception {
        click("btnSearchForDevices");
        // The denial goes straight to the activity's permission callback, as if the user had
        // refused.
        activity.onRequestPermissionsResult(1, new String[]{COARSE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("No permission...", ShadowToast.getTextOfLatestToast());

        // With the permission granted but the adapter still disabled, discovery cannot start.
        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        click("btnSearchForDevices");
        assertEquals("Error starting discovery process.", ShadowToast.getTextOfLatestToast());

        // With both in place, calling found with no devices ends the scan: the progress closes and
        // the empty-result toast shows.
        scanReady();
        click("btnSearchForDevices");
        found();
        assertNull(progress());
        assertEquals("No device found.", ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(List.of(obd)));
        clickCell(0);
        // Cancelling the list raises InputList_Result with DialogResponse.CANCEL. No connection
        // progress may follow it.
        list("OBDII").cancel();
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        // BA.lastException holds the last exception a sub threw through raiseEvent2, so null means
        // no sub threw.
        assertNull(BA.lastException);
    }
}
