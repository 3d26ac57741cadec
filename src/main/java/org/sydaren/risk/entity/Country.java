/*
 * Represents a map node with a symmetric set of neighbours and an optional army. Ownership is not
 * stored but read from the army, so a country with no army has no owner.
 */
package org.sydaren.risk.entity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Country {

    private String name			= null;
    private int id			= 0;
    private Set<Country> neighbours	= new HashSet<Country>(5);
    private Continent continent	= null;
    private Army army;

    public Country(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setContinent(Continent continent) {
        this.continent = continent;
    }

    public Continent getContinent() {
        return continent;
    }

    /**
     * Counts every neighbour, whatever its continent.
     */
    public int getBorderCount() { return neighbours.size(); }

    public void addNeighbour(Country other) {
        // add returns false for a neighbour already known, which stops the mutual call from
        // recursing forever.
        if ( neighbours.add(other) ) {
            other.addNeighbour(this);
        }
    }

    public boolean isNeightbour(Country other) {
        return neighbours.contains(other);
    }

    public Iterator<Country> neighbours() {
        return neighbours.iterator();
    }

    void setArmy(Army army) { this.army = army; }

    public Army getArmy() { return army; }

    public Player getOwner() { 
        if ( getArmy() == null ) {
            return null;
        } else {
            return getArmy().getOwner();
        }
    }

    @Override
    public String toString() { 
        return getName();
    }

    /**
     * Assigned by World in iteration order.
     */
    void setID(int id) { this.id = id; }
    public int getID() { return id; }

}
