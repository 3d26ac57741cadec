// Stand-in for the maker's utility library (org.sydaren.collection), written from this project's calls only.
package org.sydaren.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class InfiniteIterator<E> implements Iterator<E> {

    private final Iterable<E> source;
    private Iterator<E> current;

    public InfiniteIterator(Iterable<E> source) {
        this.source = source;
        this.current = source.iterator();
    }

    // When the current iterator runs out, a new one is taken from the source
    public boolean hasNext() {
        if ( !current.hasNext() ) current = source.iterator();
        return current.hasNext();
    }

    public E next() {
        if ( !hasNext() ) throw new NoSuchElementException();
        return current.next();
    }

}
