/*
 * Declares no process globals; its only method returns an empty string.
 */
package b4a.example;

public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
}
