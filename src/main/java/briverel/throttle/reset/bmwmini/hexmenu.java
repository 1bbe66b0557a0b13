/*
 * Shows seven equal square buttons as a honeycomb in rows of 2, 3 and 2, and reports their clicks
 * to a callback. _designercreateview adds the buttons to the designer panel, and all of them raise
 * Cell events. The caller then fills _items with one label per button and calls _drawmenu to place
 * and label them. _cell_click passes the clicked button's index and label to the callback's <event
 * name>_Click.
 */
package briverel.throttle.reset.bmwmini;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class hexmenu {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public anywheresoftware.b4a.objects.collections.List _buttons = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = new BA(_ba, this);
_meventname = _eventname;
_mcallback = _callback;
_buttons = new anywheresoftware.b4a.objects.collections.List();
_buttons.Initialize();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
return "";
}
public String  _designercreateview(Object _base) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_mbase = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), _base);
for (_i = 0; _i <= 6; _i++) {
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(ba,"Cell");
_mbase.AddView(_b.getObject(),0,0,0,0);
_buttons.Add(_b.getObject());
}
return "";
}
public String  _drawmenu() throws Exception{
int _i = 0;
int _row = 0;
int _col = 0;
int _size = 0;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_size = (int) (_mbase.getWidth()/(double)3);
for (_i = 0; _i <= _buttons.getSize() - 1; _i++) {
// Indices 0-1 are row 0, 2-4 are row 1 and 5-6 are row 2. Subtracting the row's first index gives
// the column, so index 4 is row 1, column 2.
_row = (_i < 2) ? 0 : ((_i < 5) ? 1 : 2);
_col = _i - ((_row == 0) ? 0 : ((_row == 1) ? 2 : 5));
_b = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), _buttons.Get(_i));
_b.setText(BA.ObjectToCharSequence(_items.Get(_i)));
// Rows 0 and 2 shift half a cell to the right. With a width of 300 the size is 100, and index 5
// lands at x 50, y 200.
_b.SetLayout((int) (_col*_size+((_row == 1) ? 0 : _size/(double)2)),(int) (_row*_size),_size,_size);
}
return "";
}
public String  _cell_click() throws Exception{
int _index = 0;
_index = _buttons.IndexOf(anywheresoftware.b4a.keywords.Common.Sender(ba));
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_Click",_index,_items.Get(_index));
return "";
}
}
