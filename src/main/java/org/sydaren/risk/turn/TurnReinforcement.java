/*
 * Grants the current player's per-turn reinforcement in start(). The grant is one third of the
 * countries held, at least 3, plus the bonus of each continent returned by the player's
 * continents(), all added to free reinforcement. The next turn is an attack turn for the same
 * player, sharing the iterator.
 */
package org.sydaren.risk.turn;

import java.util.Iterator;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.Turn;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Continent;
import org.sydaren.risk.entity.Player;

public class TurnReinforcement extends Turn {

    private Iterator<Player> players;

    public TurnReinforcement(RiskGame game,Iterator<Player> players) {
        this(game,players.next(),players);
        this.players = players;
    }

    public TurnReinforcement(RiskGame game,Player currentPlayer,Iterator<Player> players) {
        super(TurnPhase.Reinforcement,game,currentPlayer);
        this.players = players;
    }

    @Override
    public void start() {

        // Nombre de renforts en fonction du nombre de territoires
        int countries = getPlayer().getCountriesCount();
        // Integer division with a floor of 3: 8 countries give 3 and 14 give 4.
        int reinforcement = Math.max(3,countries / 3);

        //  +  bonus  : chaque continent complètement occupé compte pour
        //               le nombre indiqué.
        Iterator<Continent> continentIterator = getPlayer().continents();
        while(continentIterator.hasNext()) {
            reinforcement += continentIterator.next().getReinforcementBonus();
        }

        getPlayer().addFreeReinforcement(reinforcement);
    }


    @Override
    public Turn createNextTurn() {
        return new TurnAttack(getGame(),getPlayer(),players);
    }
}
