/*
 * Maps each country to a value through a plain array indexed by the country's ID, with no hashing.
 * The array is sized once from world.size(), so every key's getID() must lie between 0 and that
 * size minus one, or the access throws ArrayIndexOutOfBoundsException. An empty slot means the key
 * is absent. A stored null is replaced by a private sentinel so it stays distinct from absence,
 * and get, put and remove turn the sentinel back into null. size counts filled slots and is kept
 * in step by put, remove and clear.
 */
package org.sydaren.risk.tools;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.World;

public final class CountryMap<V> implements Map<Country,V> {

    private int size = 0;
    private final int capacity;
    private Object[] hash;

    /**
     * Each map has its own sentinel, and it is compared only by identity.
     */
    private final Object NULL_VALUE = new Object() {
    };

    public CountryMap(World world) {
        this.capacity = world.size();
        this.hash = new Object[capacity];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    public boolean containsKey(Country key) {
        return hash[key.getID()] != null;
    }

    @Override
    public boolean containsValue(Object value) {
        for (int i = 0; i < hash.length; i++) {
            if (hash[i] == null) {
                //skip
            } else if (hash[i] == NULL_VALUE && value == null) {
                return true;
            } else if (hash[i].equals(value)) {
                return true;
            }
        }
        return false;
    }

    public V get(Country key) {
        Object result = hash[key.getID()];
        if (result == NULL_VALUE) {
            return null;
        }
        return (V) result;
    }

    @Override
    public V put(Country key, V value) {
        int id = key.getID();
        Object old = hash[id];
        if (old != null) {
            hash[id] = (value == null) ? NULL_VALUE : value;
        } else {
            hash[id] = (value == null) ? NULL_VALUE : value;
            size++;
        }
        // Returns null both when the key was absent and when it held null.
        return (old == NULL_VALUE) ? null : (V)old;
    }

    @Override
    public V remove(Object key) {
        int id = ((Country)key).getID();
        Object old = hash[id];
        hash[id] = null;
        // Size drops only if the slot held an entry, so removing an absent key leaves it
        // unchanged.
        if(old != null) size--;
        return (old == NULL_VALUE) ? null : (V)old;
    }

    @Override
    public void putAll(Map<? extends Country, ? extends V> m) {
        // ignored
    }

    @Override
    public void clear() {
        this.size = 0;
        // A fresh array drops every entry at once and keeps the same fixed capacity.
        this.hash = new Object[capacity];
    }

    @Override
    public Set<Country> keySet() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Collection<V> values() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Set<Entry<Country, V>> entrySet() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean containsKey(Object key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public V get(Object key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
}
