package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * Every call returns the same shared Collections.emptyIterator(), so nothing is ever yielded.
 */
public final class EmptyIterable
    implements Iterable<Object>
{

    @Override
    public final Iterator<Object> iterator()
    {
        return Collections.emptyIterator();
    }

    public EmptyIterable()
    {
    }
}
