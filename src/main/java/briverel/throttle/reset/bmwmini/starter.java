/*
 * Starts the process. _oncreate builds the process BA, loads this class's underscore methods as
 * its subs, runs main's process globals and then raises service_create. _process_globals creates
 * the static Bluetooth and consent managers that other code reaches as statics. _service_create
 * initializes the manager on the process BA and then queues main's ConsentStateAvailable.
 */
package briverel.throttle.reset.bmwmini;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.ConsentManager;

public class starter {
public static BA processBA;
public anywheresoftware.b4a.keywords.Common __c = null;
public static briverel.throttle.reset.bmwmini.bluetoothmanager _manager = null;
public static ConsentManager _consent = null;

    public static void _oncreate() throws Exception {
        processBA = new BA(BA.applicationContext, null, null, BA.packageName, "briverel.throttle.reset.bmwmini.starter");
        processBA.loadHtSubs(starter.class);
        main.initializeProcessGlobals();
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
    }
public static String  _process_globals() throws Exception{
_manager = new briverel.throttle.reset.bmwmini.bluetoothmanager();
_consent = new ConsentManager();
return "";
}
public static String  _service_create() throws Exception{
_manager._initialize(processBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"ConsentStateAvailable");
return "";
}
}
