/*
 * Abstract computer player that adds an abstract evaluate, which scores a World as an int.
 */
package org.sydaren.risk.ai;

import org.sydaren.risk.entity.World;
import org.sydaren.risk.entity.auto.GameController;

public abstract class AlphaBetaComputerPlayer extends AbstractComputerPlayer
{
    public AlphaBetaComputerPlayer(String name)
    { super(name); }

    /**
     * Implementations choose the scale; TrucMuche's score rises as it holds more continent bonus.
     */
    public abstract int evaluate(World world);

    @Override
    protected boolean playOneAttack(GameController controller)
    { throw new UnsupportedOperationException("Not supported yet."); }

    @Override
    protected void playTacticalMove(GameController controller)
    { throw new UnsupportedOperationException("Not supported yet."); }

    @Override
    protected void playReinforcement(GameController controller)
    { throw new UnsupportedOperationException("Not supported yet."); }
}
