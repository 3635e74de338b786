/*
 * Thin wrapper that forwards hasNext, next and remove to an iterator over the SortedArrayMap's
 * entry set, so each removal goes through that set's own iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Iterates a SortedArrayMap's entries in key order; remove() writes through. */
public final class EntryIterator implements Iterator<Map.Entry> {
    public final Iterator<Map.Entry> entries;

    public EntryIterator(SortedArrayMap map) {
        entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry next() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
