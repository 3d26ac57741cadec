/*
 * Base for one player's turn in a given phase: subclasses supply start and the next turn, and end
 * hands control back to the game, which notifies listeners and starts that next turn.
 */
package org.sydaren.risk;

import org.sydaren.risk.entity.Player;

public abstract class Turn
{
    private final TurnPhase phase;
    private final RiskGame game;
    private final Player player;

    protected Turn(TurnPhase phase,RiskGame game,Player player)
    {
        this.phase=phase;
        this.game=game;
        this.player=player;
    }

    public TurnPhase getPhase()
    { return phase; }

    public Player getPlayer()
    { return player; }

    public RiskGame getGame()
    { return game; }
    
    public abstract void start();

    public abstract Turn createNextTurn();

    public void end()
    { getGame().doNextTurn(); }
}
