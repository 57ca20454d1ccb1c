/*
 * Writes a line of text to standard output through System.out.
 */
package std;

public class io {
  public static void println(String s) {
    System.out.println(s);
  }
}
