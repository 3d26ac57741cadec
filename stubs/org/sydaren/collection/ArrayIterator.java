// Stand-in for the maker's utility library (org.sydaren.collection), written from this project's calls only.
package org.sydaren.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator<E> implements Iterator<E> {

    private final E[] array;
    private int index = 0;

    public ArrayIterator(E[] array) {
        this.array = array;
    }

    public boolean hasNext() {
        return index < array.length;
    }

    public E next() {
        if ( !hasNext() ) throw new NoSuchElementException();
        return array[index++];
    }

}
