/*
 * Turns the child views of a designer-made panel into buttons and forwards each click to the
 * callback given at _initialize, using the clicked view's tag to pick the sub.
 */
package briverel.throttle.reset.bmwmini;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class clsactionbar {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = new BA(_ba, this);
_mcallback = _callback;
return "";
}
public String  _designercreateview(Object _base) throws Exception{
int _i = 0;
_mbase = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), _base);
for (_i = 0; _i <= _mbase.getNumberOfViews() - 1; _i++) {
// Re-registering each child under the Button prefix routes every child's click to _button_click.
_mbase.GetView(_i).innerInitialize(ba,"Button");
}
return "";
}
public String  _button_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _btn = null;
_btn = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba));
// A view tagged btnPairedDevices calls the callback's btnPairedDevices_Click and passes it this
// bar and the clicked view.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,BA.ObjectToString(_btn.getTag())+"_Click",this,_btn);
return "";
}
}
