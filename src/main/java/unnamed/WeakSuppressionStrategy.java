/*
 * Records suppressed exceptions in a concurrent map from weak keys to Vector lists instead of on
 * the Throwable itself.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakSuppressionStrategy extends SuppressionStrategy {
    public final WeakMapCache suppressedMap = new WeakMapCache(3);

    @Override
    public void addSuppressed(Throwable exception, Throwable suppressed) {
        // Suppressing an exception into itself is rejected, just as Throwable.addSuppressed does.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        WeakMapCache n = suppressedMap;
        Reference reference;
        // Keys whose exceptions were collected are enqueued, so they are purged first and their
        // lists are not kept.
        while ((reference = ((ReferenceQueue) n.queue).poll()) != null) {
            ((ConcurrentHashMap) n.map).remove(reference);
        }
        // The lookup key has no queue, and only the stored key registers with the queue. With
        // putIfAbsent, two threads adding to the same exception share one list, and the losing
        // thread drops its new Vector.
        List<Throwable> list = (List<Throwable>) ((ConcurrentHashMap) n.map).get(new WeakReferenceKey(exception, null));
        if (list == null) {
            List<Throwable> list2 = new Vector<Throwable>(2);
            list = (List<Throwable>) ((ConcurrentHashMap) n.map).putIfAbsent(new WeakReferenceKey(exception, (ReferenceQueue) n.queue), list2);
            if (list == null) {
                list = list2;
            }
        }
        list.add(suppressed);
    }
}
