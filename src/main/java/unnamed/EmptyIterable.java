package unnamed;

import java.util.Iterator;

/**
 * Every call returns the same shared Iterators.EMPTY iterator, so nothing is ever yielded.
 */
public final class EmptyIterable
    implements Iterable<Object>
{

    @Override
    public final Iterator<Object> iterator()
    {
        return Iterators.EMPTY;
    }

    public EmptyIterable()
    {
    }
}
