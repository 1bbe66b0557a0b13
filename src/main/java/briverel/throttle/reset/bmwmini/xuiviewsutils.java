/*
 * Declares no process globals; its only method returns an empty string.
 */
package briverel.throttle.reset.bmwmini;

public class xuiviewsutils {
public static String  _process_globals() throws Exception{
return "";
}
}
