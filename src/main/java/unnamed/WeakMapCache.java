package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Suppressed exceptions by weakly held exception, with the queue that reports collected keys. */
public final class WeakMapCache {
    public final ConcurrentHashMap<WeakReferenceKey, List<Throwable>> map;
    public final ReferenceQueue<Throwable> queue = new ReferenceQueue<>();

    public WeakMapCache(int concurrencyLevel) {
        map = new ConcurrentHashMap<>(16, 0.75f, concurrencyLevel);
    }
}
