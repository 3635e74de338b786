/*
 * Presents the entries of a SortedArrayMap as a set, and every operation goes straight to the map,
 * so changes through either one show in the other. Membership needs the key to map to an equal
 * value. add inserts only missing entries, and remove deletes a key only when its value matches.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public final SortedArrayMap map;

    public MapEntrySet(SortedArrayMap map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (this.contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object obj) {
        Map.Entry anotherEntry = (Map.Entry)obj;
        Object stored = this.map.get(anotherEntry.getKey());
        Object value = anotherEntry.getValue();
        // Because get returns null both for an absent key and for a null value, an entry with a
        // null value counts as contained even when its key is not in the map.
        return stored == value || stored != null && stored.equals(value);
    }

    @Override
    public final boolean add(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (!this.contains(entry)) {
            this.map.putEntry((Comparable) entry.getKey(), entry.getValue());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map);
    }
}
