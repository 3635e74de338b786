/*
 * An ElementList is a Node holding an ordered list of child nodes; its equality and hash code
 * depend only on that list's contents and order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ElementList extends Node implements Iterable<Node> {
	public final ArrayList nodes = new ArrayList<>();

	@Override
	public final boolean equals(Object o) {
		return o == this || (o instanceof ElementList && ((ElementList) o).nodes.equals(this.nodes));
	}

	@Override
	public final int hashCode() {
		return this.nodes.hashCode();
	}

	@Override
	public final Iterator<Node> iterator() {
		return this.nodes.iterator();
	}
}
