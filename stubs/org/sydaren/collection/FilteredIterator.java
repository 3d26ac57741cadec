// Stand-in for the maker's utility library (org.sydaren.collection), written from this project's calls only.
package org.sydaren.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.sydaren.commons.Filter;

public class FilteredIterator<E> implements Iterator<E> {

    private final Filter<E> filter;
    private final Iterator<E> source;
    private E pending;
    private boolean hasPending = false;

    public FilteredIterator(Filter<E> filter, Iterator<E> source) {
        this.filter = filter;
        this.source = source;
    }

    // An element is only tested when asked for, never ahead
    public boolean hasNext() {
        while (!hasPending && source.hasNext()) {
            E element = source.next();
            if (filter == null || filter.accept(element)) {
                pending = element;
                hasPending = true;
            }
        }
        return hasPending;
    }

    public E next() {
        if ( !hasNext() ) throw new NoSuchElementException();
        hasPending = false;
        E result = pending;
        pending = null;
        return result;
    }

}
