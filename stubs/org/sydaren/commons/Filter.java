// Stand-in for the maker's utility library (org.sydaren.commons), written from this project's calls only.
package org.sydaren.commons;

public interface Filter<E> {

    boolean accept(E object);

}
