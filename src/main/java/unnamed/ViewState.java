/*
 * Mutable layout state for one view: size, grid counts, gravity, range, children and owner.
 */
package unnamed;

import java.util.ArrayList;

public final class ViewState {
  public int width, height, columnCount, rowCount, gravity;
  public int[] sizes = null;
  public int start = 0, end = 0;
  public final ArrayList children =  new ArrayList();
  public ViewStateOwner owner;
  public boolean visible;
}
