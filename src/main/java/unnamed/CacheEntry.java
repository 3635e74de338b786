package unnamed;

public final class CacheEntry {
    /** The value of the cache entry as a String. */
    public final String value;

    public final long timestamp;

    public final boolean pinned;

    public final long expiresAt;

    public boolean dirty;

    /** The name (key) corresponding to this entry. */
    public final String name;

    /**
     * Shorthand for an entry that is not pinned and has expiresAt 0.
     */
    public CacheEntry(String name, String value, long timestamp) {
        this(name, value, timestamp, false, 0);
    }

    public CacheEntry(String name, String value, long timestamp, boolean pinned, long expiresAt) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        // Every new entry starts clean; dirty is the only field that can change later.
        this.dirty = false;
        this.pinned = pinned;
        this.expiresAt = expiresAt;
    }
}
