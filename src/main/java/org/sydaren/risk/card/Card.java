/*
 * Holds one playing card: a fixed country and type, plus a mutable owner that Player sets when it
 * takes or releases the card. Desk creates Bonus cards with no country.
 */
package org.sydaren.risk.card;

import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;

public class Card {

    public enum Type {
        Infantry,
        Cavalry,
        Canon,
        Bonus
    }

    private final Country country;
    private final Type type;
    private Player player;

    protected Card(Country country, Type type) {
        this.country = country;
        this.type = type;
    }

    public Country getCountry() { return country; }
    public Type getType() { return type; }

    public void setOwner(Player player) { this.player = player; }
    public Player getOwner() { return player; }
}
