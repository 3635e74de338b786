package unnamed;

import java.util.AbstractList;

/** A list that can be frozen: once mutable is false, every change throws. */
public abstract class BaseArrayList extends AbstractList {
    public boolean mutable = true;

    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
