/*
 * Runs the app's main screen: an Android activity that turns its lifecycle, key, menu and
 * permission callbacks into named events on a process-wide BA dispatcher, plus the handlers those
 * names reach. onCreate builds the process BA once, finishes an older paused instance, and polls
 * through WaitForLayout until the root layout has a width. Then afterFirstLayout creates the
 * per-instance BA, runs process and instance globals, and raises activity_create and
 * activity_resume. The handlers build a hex menu, banner and interstitial ads and a consent
 * dialog, and drive device choice and serial connection. They do this through resumable state
 * machines that return at each WaitFor and are re-entered with the awaited event's arguments.
 * Static fields such as mostCurrent and processBA are shared by every instance, the static
 * handlers and the nested runnables.
 */
package briverel.throttle.reset.bmwmini;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Static handlers, nested runnables and isAnyActivityVisible read it
	 * to reach the live views.
	 */
	public static main mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero layout width; each onCreate resets it so every
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared right after the first create,
	 * so it stays false for the rest of the process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so process-level objects such as the serial port and
     * permissions helper are created once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher created by the first onCreate and reused by every later instance;
	 * all events and hooks go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA created in afterFirstLayout. It is still null on a first start, and onResume
	 * relies on that to skip its resume message.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
        /**
         * Cached lookup of the activity_keypress handler, filled on the first key press; null
         * means not yet checked.
         */
        private Boolean onKeySubExist = null;
        private Boolean onKeyUpSubExist = null;
    /**
     * Cache used by decodeString: slots 0 to 2 are filled once per process and slot 3 is rewritten
     * on every call.
     */
    private static byte[][] bb;
    
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public b4a.example.dateutils _dateutils = null;
public static anywheresoftware.b4a.objects.Serial _serial = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _asyncstreams = null;
public static boolean _adsenabled = false;
public B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.phone.Phone.PhoneIntents _phoneintents = null;
public static String _text = "";
public anywheresoftware.b4a.objects.collections.Map _firstmap = null;
public anywheresoftware.b4a.objects.collections.Map _secondmap = null;
public anywheresoftware.b4a.objects.collections.Map _thirdmap = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _buttonbackground = null;
/**
 * Colors for the button gradient, filled in _globals and used in _activity_create.
 */
public static int[] _gradientcolors = null;
public anywheresoftware.b4a.objects.ButtonWrapper _elmbutton = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblappname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladmobconsens = null;
/**
 * Menu whose items and buttons are set up in _activity_create; its clicks arrive in
 * _hexmenu1_click with the item index.
 */
public briverel.throttle.reset.bmwmini.hexmenu _hexmenu1 = null;
public briverel.throttle.reset.bmwmini.chatactivity _chatactivity = null;
public briverel.throttle.reset.bmwmini.starter _starter = null;
public briverel.throttle.reset.bmwmini.xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The first instance in the process builds processBA and loads its handler table. A later
        // instance reuses it and finishes a lingering older instance instead.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "briverel.throttle.reset.bmwmini",
                    "briverel.throttle.reset.bmwmini.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // Marked paused until afterFirstLayout or ResumeMessage unmarks it, so nothing treats the
        // activity as running before its layout exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView; calling it afterwards throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // When startFromActivity returns true, the first layout check runs 5 ms later and
        // WaitForLayout keeps re-posting itself until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, false)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while this one was polling; only the
        // current one builds its BA and raises events.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "briverel.throttle.reset.bmwmini",
                    "briverel.throttle.reset.bmwmini.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the view id counter so views created for this layout are numbered from zero
            // again.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the runtime first gets SHELL (first create only) and CREATE events
            // with this instance's objects, and the activity wrapper is rebound.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "briverel.throttle.reset.bmwmini.main", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals must exist before _globals and activity_create run, since the create
            // handler uses _serial and the view wrappers both build.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared only after the event, so the handler sees true on the very first create of
            // the process.
            isFirst = false;
            // Rechecked after activity_create so activity_resume is raised only if this instance
            // is still the current one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called by reflection on API 11 and later so the options menu is rebuilt
                        // now that the event handlers are in place; failures are only printed.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Created lazily on the first item. If no items are added, onCreateOptionsMenu returns
        // false unless a hook handled the menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button by reflection, and only when a handler for the
            // home click exists; any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu building completely and the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                // setShowAsAction is reached by reflection so the call is only attempted on API 11
                // and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Lowercased with BA.cul, so an item with event name "Save" raises "save_click".
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The action bar home button is routed to activity_actionbarhomeclick; every other item
        // goes to the framework.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true so the menu is shown; the hook may change it first.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a handler exists, avoiding an event per focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // A hook returning true consumes the key; otherwise the activity_keypress handler decides,
        // and super runs last.
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later the back key returns true at once and the keypress event
                // runs from a posted HandleKeyDelayed, which may then finish the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.keyCode = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys raise the event synchronously; a key the handler declines falls
                // through to super.onKeyDown.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean eventResult = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result (handler with no return value) counts as handled just like true;
                // only an explicit false reaches super.onKeyUp.
                if (eventResult == null || eventResult) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance with an activity wrapper runs the pause logic; a stale
        // instance pausing after a newer one took over skips it.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                // isFinishing is what the handler receives as UserClosed: true when the activity
                // is being finished, false for a pause such as switching apps.
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // Only an instance that will survive the pause is remembered, so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On a first start activityBA is still null and afterFirstLayout raises activity_resume
        // itself; posting here only for later resumes avoids raising it twice.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA, which routes them to whoever started the request; the hook gets
        // only the codes, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals to create this instance's view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission becomes its own activity_permissionresult event carrying the name and a
        // granted flag; the resumable subs waiting on that event read them as result[0] and
        // result[1].
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

/**
 * True when either main or chatactivity has a current instance, that is, one that has resumed and
 * not yet paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);vis = vis | (chatactivity.mostCurrent != null);return vis;}
public static String  _activity_click() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _btn = null;
_text = "";
// The hex menu's buttons are read right after this, so the layout must load first.
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
{
// Gives every hex menu button a FontAwesome font at size 18, so icon characters in the item labels
// render as icons.
final BA.IterableList buttons = mostCurrent._hexmenu1._buttons;
final int buttonCount = buttons.getSize();
int buttonIndex = 0;
for (; buttonIndex < buttonCount;buttonIndex++){
_btn = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), buttons.Get(buttonIndex));
_btn.setFont(mostCurrent._xui.CreateFontAwesome(18));
 }
};
{
// The loop runs i from 1 to 7 and item i lands at list index i - 1. The labelled entries sit at
// indexes 0, 2 and 5, which are exactly the indexes _hexmenu1_click acts on.
final int step = 1;
final int limit = 7;
_i = 1;
for (;_i <= limit ;_i = _i + step ) {
if (_i==1) { 
mostCurrent._hexmenu1._items.Add("Paired Devices");};
if (_i==2) { 
mostCurrent._hexmenu1._items.Add("");};
if (_i==3) { 
mostCurrent._hexmenu1._items.Add(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.Chr(62100))+" Scan");};
if (_i==4) { 
mostCurrent._hexmenu1._items.Add("");};
if (_i==5) { 
mostCurrent._hexmenu1._items.Add("");};
if (_i==6) { 
mostCurrent._hexmenu1._items.Add("Privacy"+anywheresoftware.b4a.keywords.Common.CRLF+"Policy");};
if (_i==7) { 
mostCurrent._hexmenu1._items.Add("");};
 }
};
// Drawn only after all seven items are in the list.
mostCurrent._hexmenu1._drawmenu();
if (_adsenabled) { 
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"adeve","",mostCurrent._bannerad.SIZE_SMART_BANNER);
 }else {
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"adeve","",mostCurrent._bannerad.SIZE_SMART_BANNER);
 };
// Full-width banner with its top 120 dip above the bottom and 100 dip tall. For example, an 800 px
// tall screen at density 2 puts its top at 800 - 240 = 560 and its bottom at 760.
mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(120),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
mostCurrent._bannerad.LoadAd();
if (_adsenabled) { 
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"","");
 }else {
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"","");
 };
mostCurrent._interstitialad.LoadAd();
// Vertical black-white-black gradient from _gradientcolors with a 1 dip corner radius.
mostCurrent._buttonbackground.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_gradientcolors);
mostCurrent._buttonbackground.setCornerRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
// Each map is initialized only when not yet initialized, so a map that already holds entries keeps
// them.
if (mostCurrent._firstmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._firstmap.Initialize();};
if (mostCurrent._secondmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._secondmap.Initialize();};
if (mostCurrent._thirdmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._thirdmap.Initialize();};
// Initialized only on the process's first create with event prefix "Serial1", so its Connected
// event reaches _serial1_connected.
if (_firsttime) { 
_serial.Initialize("Serial1");
 };
return "";
}
/**
 * Pauses the banner along with the activity; _activity_resume resumes it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._bannerad.Pause();
return "";
}
public static String  _activity_resume() throws Exception{
// _updatestate returns at once, so only the banner resume has an effect.
_updatestate();
mostCurrent._bannerad.Resume();
return "";
}
public static String  _afterconnect(boolean _connected) throws Exception{
// Closes the progress dialog shown while connecting, then shows the interstitial only if one has
// finished loading.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show();
 };
return "";
}
public static String  _btnallowconnection_click(clsactionbar _actionbar,anywheresoftware.b4a.objects.ConcreteViewWrapper _btn) throws Exception{
// Delegates to the starter service's manager.
mostCurrent._starter._manager._allowconnection();
return "";
}
public static String  _btnpaireddevices_click(clsactionbar _actionbar,anywheresoftware.b4a.objects.ConcreteViewWrapper _btn) throws Exception{
_showpaireddevices();
return "";
}
/**
 * Created with a null parent. parent.mostCurrent still works because Java resolves a static field
 * through the declared type without dereferencing the reference.
 */
public static void  _btnsearchfordevices_click(clsactionbar _actionbar,anywheresoftware.b4a.objects.ConcreteViewWrapper _btn) throws Exception{
ResumableSub_btnSearchForDevices_Click rsub = new ResumableSub_btnSearchForDevices_Click(null,_actionbar,_btn);
rsub.resume(processBA, null);
}
/**
 * Search-button flow. State 0 requests location permission and returns until
 * activity_permissionresult re-enters at 11. State 1 branches on the grant, and 3 toasts and
 * stops. State 4 starts discovery, 5 chooses between 7 (error toast) and 9 (progress dialog), and
 * 10 ends at -1.
 */
public static class ResumableSub_btnSearchForDevices_Click extends BA.ResumableSub {
public ResumableSub_btnSearchForDevices_Click(briverel.throttle.reset.bmwmini.main parent,clsactionbar _actionbar,anywheresoftware.b4a.objects.ConcreteViewWrapper _btn) {
this.parent = parent;
this._actionbar = _actionbar;
this._btn = _btn;
}
briverel.throttle.reset.bmwmini.main parent;
clsactionbar _actionbar;
anywheresoftware.b4a.objects.ConcreteViewWrapper _btn;
String _permission = "";
boolean _result = false;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_permissions.CheckAndRequest(processBA, "android.permission.ACCESS_COARSE_LOCATION");
// WaitFor registers this sub for the event. The state is set to 11 before returning, so the next
// resume call, carrying the event's arguments, continues there.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
// Leaving the switch makes the while loop re-enter it with the new state; this is how one state
// falls into the next.
if (true) break;

case 1:
this.state = 4;
if (!_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),anywheresoftware.b4a.keywords.Common.False);
return;

case 4:
this.state = 5;
// The manager reports whether discovery could start; false leads to the error toast.
_success = parent.mostCurrent._starter._manager._searchfordevices();
if (true) break;

case 5:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting discovery process."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 9:
this.state = 10;
// The progress dialog is not cancelable and stays until DiscoverFinished or afterconnect hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices..."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Left empty: the event is consumed by the WaitFor calls in the search and hex-menu flows.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _commandstoexecute_click(clsactionbar _actionbar,anywheresoftware.b4a.objects.ConcreteViewWrapper _btn) throws Exception{
return "";
}
public static void  _consentstateavailable() throws Exception{
ResumableSub_ConsentStateAvailable rsub = new ResumableSub_ConsentStateAvailable(null);
rsub.resume(processBA, null);
}
/**
 * Consent flow. State 1 shows the dialog only when consent is unknown and the request location is
 * in the EEA or unknown; otherwise it jumps to 12. States 3, 13 and 14 build, size and await the
 * dialog, 4 to 10 store the chosen consent, and 12 loads the banner.
 */
public static class ResumableSub_ConsentStateAvailable extends BA.ResumableSub {
public ResumableSub_ConsentStateAvailable(briverel.throttle.reset.bmwmini.main parent) {
this.parent = parent;
}
briverel.throttle.reset.bmwmini.main parent;
ConsentManager _consent = null;
anywheresoftware.b4a.objects.StringUtils _stu = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _dialog = null;
Object _sf = null;
anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_consent = parent.mostCurrent._starter._consent;
if (true) break;

case 1:
this.state = 12;
if (_consent.getConsentState().equals(_consent.STATE_UNKNOWN) && _consent.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_stu = new anywheresoftware.b4a.objects.StringUtils();
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
// The returned sender object is passed to both WaitFor calls, so only events from this dialog
// resume the sub.
_sf = _dialog.ShowAsync("","","","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 13;
return;
case 13:
this.state = 4;
_dialogpanel = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
// The consent layout is loaded into the dialog's panel first, so the label and radio button fields
// refer to its views when they are filled below.
_dialogpanel.LoadLayout("frmAdmobConsens",mostCurrent.activityBA);
parent.mostCurrent._lblappname.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
parent.mostCurrent._lblinfo1.setText(BA.ObjectToCharSequence(("We care about your privacy and data security. We keep this app free by showing ads.")));
parent.mostCurrent._lblinfo2.setText(BA.ObjectToCharSequence(("Can we continue to use your data to tailor ads for you?")));
parent.mostCurrent._lblinfo3.setText(BA.ObjectToCharSequence(("You can change your selection anytime for "+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" in the app settings. Our partners collect data and use a unique identifier on your device to show you ads.")));
// Each info label is resized to its measured text height plus 10 dip so long text is not clipped.
parent.mostCurrent._lblinfo1.setHeight(_stu.MeasureMultilineTextHeight(parent.mostCurrent._lblinfo1.getObject(),BA.ObjectToCharSequence(parent.mostCurrent._lblinfo1.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
parent.mostCurrent._lblinfo2.setHeight(_stu.MeasureMultilineTextHeight(parent.mostCurrent._lblinfo2.getObject(),BA.ObjectToCharSequence(parent.mostCurrent._lblinfo2.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
parent.mostCurrent._lblinfo3.setHeight(_stu.MeasureMultilineTextHeight(parent.mostCurrent._lblinfo3.getObject(),BA.ObjectToCharSequence(parent.mostCurrent._lblinfo3.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// The views are stacked top to bottom. If label 1 has top 40 and height 60, label 2 starts at 100,
// and each radio button follows the view above it the same way.
parent.mostCurrent._lblinfo2.setTop(parent.mostCurrent._lblinfo1.getTop()+parent.mostCurrent._lblinfo1.getHeight());
parent.mostCurrent._lblinfo3.setTop(parent.mostCurrent._lblinfo2.getTop()+parent.mostCurrent._lblinfo2.getHeight());
parent.mostCurrent._radiobutton1.setTop(parent.mostCurrent._lblinfo3.getTop()+parent.mostCurrent._lblinfo3.getHeight());
parent.mostCurrent._radiobutton2.setTop(parent.mostCurrent._radiobutton1.getTop()+parent.mostCurrent._radiobutton1.getHeight());
parent.mostCurrent._radiobutton3.setTop(parent.mostCurrent._radiobutton2.getTop()+parent.mostCurrent._radiobutton2.getHeight());
parent.mostCurrent._radiobutton1.setText(BA.ObjectToCharSequence("Yes, continue to see relevant ads"));
parent.mostCurrent._radiobutton2.setText(BA.ObjectToCharSequence("No, only ads that are less relevant"));
parent.mostCurrent._radiobutton3.setText(BA.ObjectToCharSequence("No ads (app is closing)"));
// The panel height is 10 dip plus the sum of the stacked views' heights, and the dialog is made
// full width and 80 dip taller than the panel.
parent.mostCurrent._pnladmobconsens.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(10)+parent.mostCurrent._lblappname.getHeight()+parent.mostCurrent._lblinfo1.getHeight()+parent.mostCurrent._lblinfo2.getHeight()+parent.mostCurrent._lblinfo3.getHeight()+parent.mostCurrent._radiobutton1.getHeight()+parent.mostCurrent._radiobutton2.getHeight()+parent.mostCurrent._radiobutton3.getHeight());
_dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(80)+parent.mostCurrent._pnladmobconsens.getHeight());
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 14;
return;
case 14:
this.state = 4;
_result = (Integer) result[0];
 if (true) break;

case 4:
this.state = 11;
// The outcome is taken from which radio button is checked; with none checked the consent state is
// left as it is.
if (parent.mostCurrent._radiobutton1.getChecked()) { 
this.state = 6;
}else if (parent.mostCurrent._radiobutton2.getChecked()) { 
this.state = 8;
}else if (parent.mostCurrent._radiobutton3.getChecked()) { 
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
_consent.setConsentState(_consent.STATE_PERSONALIZED);
 if (true) break;

case 8:
this.state = 11;
_consent.setConsentState(_consent.STATE_NON_PERSONALIZED);
 if (true) break;

case 10:
this.state = 11;
_consent.setConsentState(_consent.STATE_UNKNOWN);
// The third choice resets consent to unknown and exits the application.
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = -1;
// Reached whether or not the dialog was shown; _loadbannerad itself decides whether a banner
// request is made.
_loadbannerad();
 if (true) break;

            }
        }
    }
}
/**
 * Empty handlers; both events are consumed by the consent flow's WaitFor calls.
 */
public static void  _dialog_ready(anywheresoftware.b4a.objects.PanelWrapper _dialogpanel) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
public static void  _discoverfinished() throws Exception{
ResumableSub_DiscoverFinished rsub = new ResumableSub_DiscoverFinished(null);
rsub.resume(processBA, null);
}
/**
 * Runs when discovery ends. It hides the progress dialog and toasts if nothing was found.
 * Otherwise it lists the found names, waits for the user's choice at 22 and connects to the chosen
 * device. Every path ends by offering the interstitial (states 14 and 16).
 */
public static class ResumableSub_DiscoverFinished extends BA.ResumableSub {
public ResumableSub_DiscoverFinished(briverel.throttle.reset.bmwmini.main parent) {
this.parent = parent;
}
briverel.throttle.reset.bmwmini.main parent;
anywheresoftware.b4a.objects.collections.List _l = null;
bluetoothmanager._nameandmac _nm = null;
int _index = 0;
bluetoothmanager._nameandmac _device = null;
BA.IterableList devices;
int deviceIndex;
int deviceCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 1:
this.state = 14;
if (parent.mostCurrent._starter._manager._founddevices.getSize()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No device found."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 5:
this.state = 6;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
if (true) break;

case 6:
this.state = 9;
// States 20, 8 and 21 form a loop over the found devices. With 3 devices the sequence 20, 8, 21
// runs three times, then 20 sees index 3 and moves on to 9.
devices = parent.mostCurrent._starter._manager._founddevices;
deviceIndex = 0;
deviceCount = devices.getSize();
this.state = 20;
if (true) break;

case 8:
this.state = 21;
_l.Add(_nm.Name);
if (true) break;

case 9:
this.state = 10;
// -1 preselects no entry and the final argument makes the list cancelable; the choice resumes the
// sub at 22.
anywheresoftware.b4a.keywords.Common.InputListAsync(_l,BA.ObjectToCharSequence("Choose device to connect"),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 10;
_index = (Integer) result[0];
if (true) break;

case 10:
this.state = 13;
// A cancelled list returns DialogResponse.CANCEL and skips the connection.
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The chosen index maps straight back into the found devices because names were added to the list
// in that same order.
_device = (bluetoothmanager._nameandmac)(parent.mostCurrent._starter._manager._founddevices.Get(_index));
parent.mostCurrent._starter._manager._connectto(_device);
// The dialog stays open while connecting and is hidden by afterconnect.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Trying to connect to: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_device.Name)+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_device.Mac)+")"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 19;
// Reached on every path, including when no device was found or the list was cancelled.
if (parent.mostCurrent._interstitialad.getReady()) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
parent.mostCurrent._interstitialad.Show();
 if (true) break;

case 19:
this.state = -1;
if (true) break;

case 20:
this.state = 9;
if (deviceIndex < deviceCount) {
this.state = 8;
_nm = (bluetoothmanager._nameandmac)(devices.Get(deviceIndex));
}
if (true) break;

case 21:
this.state = 20;
deviceIndex++;
if (true) break;
            }
        }
    }
}
public static String  _elmbutton_click() throws Exception{
// Opens the datasheet document in the browser through a view intent.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._phoneintents.OpenBrowser("https://www.elmelectronics.com/wp-content/uploads/2016/07/ELM327DS.pdf"));
return "";
}
/**
 * Runs for each new instance through the "globals" event, so every instance gets fresh view
 * wrappers, maps and gradient colors.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._phoneintents = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
mostCurrent._text = "";
mostCurrent._firstmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._secondmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._thirdmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._buttonbackground = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_gradientcolors = new int[]{anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black};
mostCurrent._elmbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._interstitialad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._lblappname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._radiobutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._pnladmobconsens = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._hexmenu1 = new briverel.throttle.reset.bmwmini.hexmenu();
return "";
}
/**
 * Started with a null parent like the other resumable subs; parent.mostCurrent still reads the
 * static field.
 */
public static void  _hexmenu1_click(int _index,String _text) throws Exception{
ResumableSub_HexMenu1_Click rsub = new ResumableSub_HexMenu1_Click(null,_index,_text);
rsub.resume(processBA, null);
}
/**
 * Hex-menu flow. Index 2 requests location permission and starts discovery like the search button.
 * Index 0 lists paired devices, and index 5 waits 120 ms and then opens the privacy page. The
 * index checks run in sequence, but each index matches at most one of them.
 */
public static class ResumableSub_HexMenu1_Click extends BA.ResumableSub {
public ResumableSub_HexMenu1_Click(briverel.throttle.reset.bmwmini.main parent,int _index,String _text) {
this.parent = parent;
this._index = _index;
this._text = _text;
}
briverel.throttle.reset.bmwmini.main parent;
int _index;
String _text;
String _permission = "";
boolean _result = false;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
if (_index==2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_permissions.CheckAndRequest(processBA, "android.permission.ACCESS_COARSE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 4:
this.state = 7;
// On denial the toast is shown and the sub returns, so no later branch runs for this click.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),anywheresoftware.b4a.keywords.Common.False);
return;

case 7:
this.state = 8;
_success = parent.mostCurrent._starter._manager._searchfordevices();
if (true) break;

case 8:
this.state = 13;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting discovery process."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices..."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 17;
if (_index==0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_showpaireddevices();
 if (true) break;

case 17:
this.state = 20;
if (_index==5) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// The 120 ms sleep resumes the sub at state 22 before the browser is started.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,120);
this.state = 22;
return;
case 22:
this.state = 20;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,parent.mostCurrent._phoneintents.OpenBrowser("http://privacy.example/privacypolicy/bmwandmini.htm"));
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _iad_adclosed() throws Exception{
// Loads the next interstitial as soon as one is closed, so a later Show finds one ready.
mostCurrent._interstitialad.LoadAd();
return "";
}
/**
 * Builds the banner request from the consent state. Inside the EEA or an unknown location,
 * non-personalized consent adds the non-personalized flag and unknown consent returns without
 * loading anything. Everywhere else, and for personalized consent, the default request is loaded.
 */
public static String  _loadbannerad() throws Exception{
AdViewWrapper.AdRequestBuilderWrapper _builder = null;
ConsentManager _consent = null;
_builder = new AdViewWrapper.AdRequestBuilderWrapper();
_builder.Initialize();
_consent = mostCurrent._starter._consent;
if (_consent.getIsRequestLocationInEeaOrUnknown()) { 
if (_consent.getConsentState().equals(_consent.STATE_NON_PERSONALIZED)) { 
_builder.NonPersonalizedAds();
 }else if(_consent.getConsentState().equals(_consent.STATE_UNKNOWN)) { 
if (true) return "";
 };
 };
mostCurrent._bannerad.LoadAdWithBuilder(_builder);
return "";
}
public static String  _ppolicy_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._phoneintents.OpenBrowser("http://privacy.example/privacypolicy/throttlereset.htm"));
return "";
}
/**
 * The flag is set before the calls, so the globals of all five modules are initialized at most
 * once per process. Any exception is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        		dateutils._process_globals();
main._process_globals();
chatactivity._process_globals();
starter._process_globals();
xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
    // XORs the bytes in place with the package name, version name, version code and a key derived from seed
    public static String decodeString(byte[] data, int seed) throws Exception {
        // All the work happens in the anonymous class's instance initializer, which runs when the
        // object is created; run is empty and never called.
        new Runnable() {
            {
                // Integer division, so seeds 6 and 7 both contribute 3 before the fixed offset is
                // added.
                int key = seed / 2 + 304627;
                if (main.bb == null) {
                    main.bb = new byte[4][];
                    main.bb[0] = BA.packageName.getBytes("UTF8");
                    main.bb[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.bb[1].length == 0) {
                        main.bb[1] = "".getBytes("UTF8");
                    }
                    // The byte cast keeps only the low 8 bits of the version code, so 300 becomes
                    // 44.
                    main.bb[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // The key is stored big-endian; a key of 0x01020304 becomes the bytes 1, 2, 3, 4.
                main.bb[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
                // Each of the four parts is applied over the whole array, repeating cyclically
                // through pos modulo its length. A 10-byte input with a 4-byte part uses part
                // bytes 0 to 3, 0 to 3, then 0 to 1. XOR is its own inverse and order-independent,
                // so running the same parts again restores the input.
                for (int part = 0; part < 4; part++) {
                    int pos = 0;
                    try {
                        for (; pos < data.length; pos++) {
                            data[pos] ^= main.bb[part][pos % main.bb[part].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        // The caller's array has been changed in place; its final bytes are decoded as UTF-8.
        return new String(data, "UTF8");
    }
public static String _process_globals() throws Exception{
// Process-level objects shared by every instance; created once through initializeProcessGlobals.
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_serial = new anywheresoftware.b4a.objects.Serial();
_asyncstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_adsenabled = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _serial1_connected(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully"),anywheresoftware.b4a.keywords.Common.False);
// On success the serial streams are wrapped in AsyncStreams with event prefix "AStreams"; on
// failure the last exception's message is shown in a dialog.
_asyncstreams.Initialize(processBA,_serial.getInputStream(),_serial.getOutputStream(),"AStreams");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error connecting."),mostCurrent.activityBA);
 };
return "";
}
public static void  _showpaireddevices() throws Exception{
ResumableSub_ShowPairedDevices rsub = new ResumableSub_ShowPairedDevices(null);
rsub.resume(processBA, null);
}
/**
 * Paired-device flow. States 1, 9, 3 and 10 copy every paired device name into a list, and 4 shows
 * it and waits, resuming at 11. States 5 and 7 connect to the chosen name unless the list was
 * cancelled.
 */
public static class ResumableSub_ShowPairedDevices extends BA.ResumableSub {
public ResumableSub_ShowPairedDevices(briverel.throttle.reset.bmwmini.main parent) {
this.parent = parent;
}
briverel.throttle.reset.bmwmini.main parent;
anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
anywheresoftware.b4a.objects.collections.List _pdl = null;
int _i = 0;
int _index = 0;
bluetoothmanager._nameandmac _device = null;
int step;
int limit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The map is keyed by device name with the address as value, as the lookups below use it; being a
// map, it holds one entry per name.
_paireddevices = parent._serial.GetPairedDevices();
_pdl = new anywheresoftware.b4a.objects.collections.List();
_pdl.Initialize();
if (true) break;

case 1:
this.state = 4;
step = 1;
// Inclusive upper bound: 2 paired devices give limit 1, so _i takes 0 and 1. An empty map gives
// -1, so no names are added and an empty list is shown.
limit = _paireddevices.getSize()-1;
_i = 0;
this.state = 9;
if (true) break;

case 3:
this.state = 10;
_pdl.Add(_paireddevices.GetKeyAt(_i));
if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.InputListAsync(_pdl,BA.ObjectToCharSequence("Choose device to connect"),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 5;
_index = (Integer) result[0];
if (true) break;

case 5:
this.state = 8;
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_device = new bluetoothmanager._nameandmac();
_device.Name = BA.ObjectToString(_pdl.Get(_index));
// The address is looked up in the paired map using the chosen name as key.
_device.Mac = BA.ObjectToString(_paireddevices.Get(_pdl.Get(_index)));
parent.mostCurrent._starter._manager._connectto(_device);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Trying to connect to: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_device.Name)+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_device.Mac)+")"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
this.state = -1;
if (true) break;

case 9:
this.state = 4;
// The loop test handles both step signs, although step is always 1 here.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 3;
if (true) break;

case 10:
this.state = 9;
_i = _i + step;
if (true) break;
            }
        }
    }
}
public static String  _updatestate() throws Exception{
// Called on every resume from _activity_resume; returns immediately.
return "";
}

    /**
     * Delivers activity_resume from the handler queue. It holds only a weak reference, so a queued
     * message does not keep a replaced instance alive, and it does nothing unless that instance is
     * still current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main mostCurrent = main.mostCurrent;
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Rechecked after logging so the event goes only to the instance that is still
                // current at that moment.
                if (mostCurrent == main.mostCurrent) {
                    main.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress either from the message queue (back key on newer APIs) or directly
     * from onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean eventResult = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            // Only an explicit false from the handler leaves the key unhandled, and for the back
            // key that finishes the activity. True or a null result counts as handled.
            if (eventResult != null && !eventResult) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the item's eventName_click with the item title as sender and always reports the click
     * as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the first layout has been handled or when no instance is current.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                // A zero width means the layout has not been measured yet, so the check is
                // re-posted every 5 ms until it has.
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the layout params to the measured size before afterFirstLayout loads
                    // views into it.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
