package unnamed;

import java.util.TreeMap;

/** A map kept sorted by key; MapEntrySet writes through to it. */
public class SortedArrayMap<K extends Comparable<K>, V> extends TreeMap<K, V> {
    public V putEntry(K key, V value) {
        return put(key, value);
    }
}
