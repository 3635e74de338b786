package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak map key for a Throwable, equal to another key only for the same Throwable. */
public final class WeakReferenceKey extends WeakReference<Throwable> {
    public final int hash;

    public WeakReferenceKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof WeakReferenceKey && hash == ((WeakReferenceKey) o).hash && get() == ((WeakReferenceKey) o).get();
    }
}
