/*
 * Mutable holder for result codes and texts; every field starts non-null.
 */
package unnamed;

public final class ResultHolder {

  public Integer errorCode = 0;
  public String message = "";
  public String title = "";
  public String details = "";
  public Integer resultCode = 0;
}
