/*
 * Holds the continents and gives each country a sequential ID, counting up from 0, in countries()
 * order at construction. Continents therefore need their countries set before they are passed in;
 * size is the resulting country count.
 */
package org.sydaren.risk.entity;

import java.util.Iterator;

import org.sydaren.collection.ArrayIterator;
import org.sydaren.collection.MergeIterator;

public class World {

    private final Continent[] continents;
    private final int size;

    public World(Continent... continents) {
        this.continents = continents;
        int id = 0;
        Iterator<Country> i = countries();
        while (i.hasNext()) {
            Country country = i.next();
            country.setID(id++);
        }
        size = id;
    }

    public Continent findContinentByName(String name) {
        for (int i=0;i<continents.length;i++) {
            if (continents[i].getName().equals(name)) {
                return continents[i];
            }
        }
        return null;
    }

    public Iterator<Continent> continents() {
        return new ArrayIterator<Continent>(continents);
    }

    public Iterator<Country> countries() {
        return new MergeIterator<Country>(continents);
    }

    public int size() { return size; }

    public Country findCountryByName(String name) {
        Country result = null;
        for (int i=0;i<continents.length;i++) {
            // Continents are searched in order and the first match wins; null if no continent has
            // a country with that name.
            result = continents[i].findByName(name);
            if (result != null) { break; }
        }
        return result;
    }
}
