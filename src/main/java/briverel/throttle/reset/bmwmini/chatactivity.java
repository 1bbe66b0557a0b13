/*
 * Holds a static mostCurrent slot, null by default, and an empty globals method.
 */
package briverel.throttle.reset.bmwmini;

public class chatactivity {
public static chatactivity mostCurrent = null;
public static String  _process_globals() throws Exception{
return "";
}
}
