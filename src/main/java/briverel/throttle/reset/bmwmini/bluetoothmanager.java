/*
 * Finds and connects to Bluetooth serial devices, reporting each outcome to main by delayed sub
 * calls. _initialize must run first: it creates the Serial and BluetoothAdmin objects with the
 * event prefixes serial and admin, and this instance's BA routes their events to the methods
 * below. Discovery fills _founddevices with name and MAC pairs, then queues main's
 * DiscoverFinished. Dialing a MAC or listening for a peer both end in serial_Connected, which
 * passes its success flag to main's AfterConnect.
 */
package briverel.throttle.reset.bmwmini;

import anywheresoftware.b4a.BA;

public class bluetoothmanager {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public anywheresoftware.b4a.objects.collections.List _founddevices = null;
public static class _nameandmac {
public String Name;
public String Mac;
}
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this);
_serial = new anywheresoftware.b4a.objects.Serial();
_serial.Initialize("serial");
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_admin.Initialize(ba,"admin");
_founddevices = new anywheresoftware.b4a.objects.collections.List();
_founddevices.Initialize();
return "";
}
public boolean  _searchfordevices() throws Exception{
// The list is cleared first so that it holds only this scan's devices, and it stays empty if
// discovery fails to start.
_founddevices.Clear();
return _admin.StartDiscovery();
}
public String  _admin_devicefound(String _name,String _macaddress) throws Exception{
_nameandmac _nm = new _nameandmac();
_nm.Name = _name;
_nm.Mac = _macaddress;
_founddevices.Add(_nm);
return "";
}
public String  _admin_discoveryfinished() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,main.getObject(),"DiscoverFinished");
return "";
}
public String  _connectto(_nameandmac _device) throws Exception{
_serial.Connect(ba,_device.Mac);
return "";
}
public String  _allowconnection() throws Exception{
_serial.Listen(ba);
return "";
}
public String  _serial_connected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,main.getObject(),"AfterConnect",_success);
return "";
}
}
