/*
 * Process-wide mutable settings; inputType starts empty and both flags start false.
 */
package app.util;

public class AppConfig {

  public static String inputType = "";
  public static boolean networkEnabled;
  public static boolean debugEnabled;
}
