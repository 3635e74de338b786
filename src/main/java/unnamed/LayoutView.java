package unnamed;

/** A view in a layout tree, as a LayoutNode links them. */
public class LayoutView {
}
