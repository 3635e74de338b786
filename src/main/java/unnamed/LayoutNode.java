/*
 * Holds a view's layout state: neighbouring views on each side, size hints, weight, flags and tree
 * depth; the constructor sets only owner, depth and fixed, and leaves children null.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutNode {
    public LayoutView left, right, top, bottom;
    public LayoutView start, end;

    public int widthHint;
    public int heightHint;
    public float weight = 0;

    public boolean fixed;
    public boolean clickable, focusable, selected;
    public boolean visible;

    public int depth;

    public ArrayList<LayoutView> children;
    public LayoutView owner;

    public LayoutNode(LayoutView view, int depth, boolean fixed) {
        owner = view;
        this.depth = depth;
        this.fixed = fixed;
    }

}
