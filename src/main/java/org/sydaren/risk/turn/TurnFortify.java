/*
 * Fortification phase for the current player: start() does nothing, and the next turn is a
 * reinforcement turn that takes the next player from the shared iterator.
 */
package org.sydaren.risk.turn;

import java.util.Iterator;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.Turn;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Player;

public class TurnFortify extends Turn {

    private Iterator<Player> players;

    public TurnFortify(RiskGame game,Player currentPlayer,Iterator<Player> players) {
        super(TurnPhase.Fortify,game,currentPlayer);
        this.players = players;
    }

    @Override
    public void start() {


    }

    @Override
    public Turn createNextTurn() {
        return new TurnReinforcement(getGame(),players);
    }
}
