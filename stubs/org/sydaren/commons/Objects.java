// Stand-in for the maker's utility library (org.sydaren.commons), written from this project's calls only.
package org.sydaren.commons;

public final class Objects {

    private Objects() {
    }

    public static int compare(int a, int b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

}
