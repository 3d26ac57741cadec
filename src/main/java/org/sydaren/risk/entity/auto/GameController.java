/*
 * Actions a player can issue through a controller during a turn: reinforcing, attacking,
 * retreating, moving troops, trading cards, ending.
 */
package org.sydaren.risk.entity.auto;

import org.sydaren.risk.card.Card;
import org.sydaren.risk.entity.Country;

public interface GameController  {

    void setInforcement(Country c, int inforcement);

    void attack(Country from, Country to);

    void retreat();

    void move(Country from, Country to, int inforcement);

    void endTurn();
    
    boolean isTradeMandatory();
    
    void trade(Card... c);
}
