/*
 * Tracks whether the current player gained countries during the attack phase. start() records the
 * game's current player's country count, and end() compares it, calling the desk's get for that
 * player when the count grew, before the base end runs. The next turn depends on remaining free
 * reinforcement.
 */
package org.sydaren.risk.turn;

import java.util.Iterator;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.Turn;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Player;

public class TurnAttack extends Turn {

    private int countryCountAtStart = 0;
    private Iterator<Player> players;

    public TurnAttack(RiskGame game,Player currentPlayer,Iterator<Player> players) {
        super(TurnPhase.Attacks,game,currentPlayer);
        this.players = players;
    }

    @Override
    public void start() {
        countryCountAtStart = getGame().getCurrentPlayer().getCountriesCount();
    }

    @Override
    public void end() {
        int countryCountAtEnd = getGame().getCurrentPlayer().getCountriesCount();
        if ( countryCountAtEnd > countryCountAtStart ) {
            // Le joueur doit obtenir une carte
            getGame().getDesk().get(getGame().getCurrentPlayer());
        }

        super.end();
    }


    @Override
    public Turn createNextTurn() {
        // The reinforcement turn gets an empty start so leftover free reinforcement is placed
        // without a new per-turn grant being added.
        if ( getPlayer().getFreeReinforcement() > 0 ) {
            // Renforts libres restants (échange en cours d'attaque) : pas de nouvelle dotation
            return new TurnReinforcement(getGame(),getPlayer(),players) {
                @Override
                public void start() { }
            };
        } else {
            return new TurnFortify(getGame(),getPlayer(),players);
        }
    }

}
