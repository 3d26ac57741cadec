/*
 * Supplies an evaluate that scores the world by who owns each continent.
 */
package org.sydaren.risk.ai;

import java.util.Iterator;

import org.sydaren.risk.entity.Continent;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.entity.World;
import org.sydaren.risk.entity.auto.GameController;

public class TrucMuche extends AlphaBetaComputerPlayer
{
    public TrucMuche(String name)
    { super(name); }

    @Override
    protected boolean playOneAttack(GameController controller)
    { throw new UnsupportedOperationException("Not supported yet."); }

    @Override
    protected void playTacticalMove(GameController controller)
    { throw new UnsupportedOperationException("Not supported yet."); }

    @Override
    protected void playReinforcement(GameController controller)
    { throw new UnsupportedOperationException("Not supported yet."); }

    @Override
    public int evaluate(World world)
    {
        int value = 0;
        Iterator<Continent> i = world.continents();
        Continent c;
        Player owner;
        // Each continent counts twenty times its reinforcement bonus. It is added if this player
        // owns it and subtracted if another player does, and an unowned continent counts nothing.
        // Example: owning a bonus-5 continent while an opponent holds a bonus-2 one gives 100 - 40
        // = 60.
        while(i.hasNext())
        {
            c = i.next();
            owner = c.getOwner();
            if(owner==this)
                value+=(c.getReinforcementBonus()*20);
            else if(owner!=null)
                value-=(c.getReinforcementBonus()*20);
        }
        
        return value;
    }
}
