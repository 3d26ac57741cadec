// Stand-in for the maker's utility library (org.sydaren.collection), written from this project's calls only.
package org.sydaren.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MergeIterator<E> implements Iterator<E> {

    private final Iterator<E>[] sources;
    private int index = 0;

    public MergeIterator(Iterable<E>[] sources) {
        this.sources = new Iterator[sources.length];
        for (int i = 0; i < sources.length; i++) {
            this.sources[i] = sources[i].iterator();
        }
    }

    public MergeIterator(Iterator<E>[] sources) {
        this.sources = sources;
    }

    public boolean hasNext() {
        while (index < sources.length && !sources[index].hasNext()) {
            index++;
        }
        return index < sources.length;
    }

    public E next() {
        if ( !hasNext() ) throw new NoSuchElementException();
        return sources[index].next();
    }

}
