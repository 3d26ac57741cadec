/*
 * Groups countries into a named region with a reinforcement bonus and derives region-wide facts
 * from them: the common owner, and how many member countries touch another continent. setCountries
 * must run before any query, because the array is null until then.
 */
package org.sydaren.risk.entity;

import java.util.Iterator;

import org.sydaren.collection.ArrayIterator;

public class Continent implements Iterable<Country> {

    private Country[] countries;
    private int reinforcementBonus;
    private final String name;

    public Continent(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public void setReinforcementBonus(int bonus) { this.reinforcementBonus = bonus; }
    public int getReinforcementBonus() { return reinforcementBonus; }

    public Iterator<Country> countries() {
        return new ArrayIterator<Country>(countries);
    }

    @Override
    public Iterator<Country> iterator() {
        return countries();
    }

    public void setCountries(Country... countries) {
        this.countries = countries;
        for (int i=0;i<this.countries.length;i++) {
            // Back-links each country so that Country.getContinent, and this class's
            // getBorderCount, can test membership.
            this.countries[i].setContinent(this);
        }
    }

    public Country findByName(String name) {
        for (int i=0;i<countries.length;i++) {
            // The first exact name match wins; null if none matches.
            if (countries[i].getName().equals(name)) { return countries[i]; }
        }
        return null;
    }

    public Player getOwner() {
        Player result = null;
        boolean init  = true;
        Iterator<Country> i = countries();
        while (i.hasNext()) {
            Country country = i.next();
            if (init) {
                init = false;
                result = country.getOwner();
            } else {
                // Any differing owner, including an unowned country, yields null; if the first
                // country is unowned, the result is null as well.
                if (result != country.getOwner()) { return null; }				
            }
        }
        return result;
    }

    public int size() { return countries.length; }

    public int getBorderCount() {
        int result = 0;
        for (int i=0;i<countries.length;i++) {
            Country c = countries[i];
            Iterator<Country> neighbours = c.neighbours();
            while (neighbours.hasNext()) {
                Country n = neighbours.next();
                if (n.getContinent() != this) {
                    result++;
                    // break counts each country once, however many foreign neighbours it has.
                    break;
                }
            }			
        }
        return result;
    }	
}
