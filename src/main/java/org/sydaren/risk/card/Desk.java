/*
 * Builds and runs the card deck: one card per world country plus two countryless Bonus cards,
 * shuffled into a queue that get draws from. trade validates a three-card set with isTradeable and
 * grants reinforcements from a schedule indexed by how many trades came before. It then puts the
 * cards back at the queue's tail, so the deck is recycled rather than used up.
 */
package org.sydaren.risk.card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.entity.World;

public class Desk {

    private Queue<Card> cards;
    private int tradeCount;

    /**
     * Reinforcements per trade by trade number: the first trade gives 4, the second 6, and the
     * sixth and every later trade 15.
     */
    private int[] grid = new int[] { 4, 6, 8, 10, 12, 15 };

    public Desk(World world) {
        ArrayList<Card> list = new ArrayList<Card>(200);
        Card.Type[] types = Card.Type.values();
        int typeIndex = 0;
        Iterator<Country> i = world.countries();
        while (i.hasNext()) {
            list.add(new Card(i.next(),types[typeIndex++]));
            // Types cycle Infantry, Cavalry, Canon by wrapping before Bonus's ordinal, so only the
            // two cards added below are Bonus.
            if (typeIndex >= Card.Type.Bonus.ordinal()) {
                typeIndex = 0;
            }
        }

        list.add(new Card(null,Card.Type.Bonus));
        list.add(new Card(null,Card.Type.Bonus));

        Collections.shuffle(list);

        cards = new LinkedList<Card>();
        cards.addAll(list);
    }

    public Card get(Player player) {
        // poll returns null on an empty queue; then nothing is added to the hand and null is
        // returned.
        Card card = cards.poll();
        if (card != null) {
            player.addCard(card);
        }
        return card;
    }

    public void trade(Player player,Card... cards) {
        if ( !isTradeable(player,cards) ) { return; }
        try {
            int reinforcement = getStandardReinforcement();
            for ( Card c : cards ) {
                // A card earns 2 extra units when its country is held by the card's owner. They
                // are credited to the pool and then spent at once on that country's army, so the
                // net pool gain is zero.
                int bonus = getBonusReinforcement(c);
                if (bonus > 0) {
                    player.addFreeReinforcement(bonus);
                    // Bonus can only be added to country of the player
                    c.getCountry().getArmy().addReinforcement(bonus);
                }
            }

            if (cards[0].getType() == cards[1].getType()) {
                reinforcement += getBonusReinforcement(cards[0].getType());
            } else {
                reinforcement += getBonusReinforcement((Card.Type) null);
            }

            player.addFreeReinforcement(reinforcement);
        } finally {
            for(Card c : cards) {
                player.removeCard(c);
                this.cards.offer(c);
            }    
            tradeCount++;
        }
    }

    public boolean isTradeable(Player player,Card... cards) {
        if (player.getGame().getCurrentPlayer() != player) { return false; }
        if (player.getGame().getCurrentPhase() == TurnPhase.Reinforcement || (player.getGame().getCurrentPhase() == TurnPhase.Attacks && player.getCards().length > 5)) {
            if (cards.length != 3) { return false; }
            // Bonus matches any type, so Infantry, Bonus, Cavalry passes the same-type test.
            if (isSameType(cards[0],cards[1]) && isSameType(cards[1],cards[2])) {
                // same type
                return true;
            } else if (isDifferentType(cards[0],cards[1]) && isDifferentType(cards[1],cards[2]) && isDifferentType(cards[0],cards[2])) {
                // different type
                return true;
            } else {
                // error
                return false;
            }
        }
        return false;
    }

    public int getTradeCount() { return tradeCount; }

    public int getStandardReinforcement() {
        if ( getTradeCount() >= grid.length ) {
            return grid[grid.length - 1];
        } else {
            return grid[getTradeCount()];
        }
    }

    public int getBonusReinforcement(Card.Type type) {
        return 0;
    }

    public int getBonusReinforcement(Card card) {
        if ( card.getCountry() == null ) { return 0; }
        if ( card.getOwner() == card.getCountry().getOwner() ) {
            return 2;
        } else {
            return 0;
        }
    }

    private boolean isSameType(Card first,Card second) {
        return first.getType() == second.getType() || first.getType() == Card.Type.Bonus || second.getType() == Card.Type.Bonus;
    }

    private boolean isDifferentType(Card first,Card second) {
        return first.getType() != second.getType() || first.getType() == Card.Type.Bonus || second.getType() == Card.Type.Bonus;
    }
}
