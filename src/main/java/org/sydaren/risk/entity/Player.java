/*
 * Holds a player's hand of cards and pool of unplaced reinforcements, and answers territory
 * queries by scanning the world of its game, so setGame must be called before any of them. Owned
 * countries and continents are found by testing current owners rather than from stored lists.
 * addCard and removeCard keep card ownership and hand membership in step.
 */
package org.sydaren.risk.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.sydaren.collection.FilteredIterator;
import org.sydaren.commons.Filter;
import org.sydaren.risk.RiskGame;
import org.sydaren.risk.card.Card;

public class Player {

    private final String name;
    private RiskGame game;
    private final List<Card> cards	= new ArrayList<Card>(20);

    private Object userValue;

    private int reinforcement = 0;

    public Player(String name) {
        this.name		= name;
    }

    public void setGame(RiskGame game) {
        this.game = game;
    }

    public String getName() { return name; }

    public RiskGame getGame() { return game; }

    public synchronized int getFreeReinforcement() { return reinforcement; }

    public synchronized void addFreeReinforcement(int unitCount) { this.reinforcement+=unitCount; }

    /**
     * No floor check here; callers such as Army.canReinforce compare against the pool first.
     */
    public synchronized void removeFreeReinforcement(int unitCount) {this.reinforcement-=unitCount; }

    public boolean isAlive() { return getCountriesCount() > 0; }

    public int getCountriesCount() {
        int result = 0;
        Iterator<Country> i = getGame().getWorld().countries();
        while (i.hasNext()) {
            Country c = i.next();
            // Each call is linear in the world's country count.
            if (c.getOwner() == this) {
                result++;
            }
        }
        return result;
    }

    public Iterator<Country> countries() {
        Filter<Country> filter = new Filter<Country>() {
            @Override
            public boolean accept(Country object) {
                return object != null && object.getOwner() == Player.this;
            }
        };

        return new FilteredIterator<Country>(filter, getGame().getWorld().countries());
    }

    public Iterator<Continent> continents() {
        Filter<Continent> filter = new Filter<Continent>() {
            @Override
            public boolean accept(Continent object) {
                // A continent matches only when this player owns every one of its countries, per
                // Continent.getOwner.
                return object != null && object.getOwner() == Player.this;
            }
        };

        return new FilteredIterator<Continent>(filter, getGame().getWorld().continents());	
    }

    public Card[] getCards() {
        // Returns a new array, so changing it does not change the hand.
        return cards.toArray(new Card[cards.size()]);
    }

    public boolean hasCards(Card... cards) {
        // Null or empty input gives false, not a vacuous true; each listed card must be in the
        // hand.
        if (cards == null || cards.length == 0) { return false; }
        for (int i=0;i<cards.length;i++) {
            if ( !this.cards.contains(cards[i]) ) { return false; }
        }
        return true;
    }

    public void addCard(Card card) {
        // A card must be free first, so moving it between players takes removeCard and then
        // addCard.
        if (card.getOwner() != null) { throw new IllegalArgumentException("Can't add a non-free card"); }
        card.setOwner(this);
        cards.add(card);
    }

    public void removeCard(Card card) {
        if (card.getOwner() != this) { throw new IllegalArgumentException("Can't remove a non-owned card"); }
        card.setOwner(null);
        cards.remove(card);
    }

    @Override
    public String toString() {
        return getName();
    }

    public void setUserValue(Object o) {
        this.userValue = o;
    }

    public Object getUserValue() {
        return userValue;
    }

}
