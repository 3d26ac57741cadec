/*
 * Supplies a game's board, the Desk built from that board, starting troops per player count, and
 * card-trade obligation.
 */
package org.sydaren.risk.rules;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.card.Desk;
import org.sydaren.risk.entity.World;

public interface RiskRules {

    public World createWorld();

    public Desk createDesk(World world);

    public int getInitialInforcement(int playerCount);
    
    public boolean isTradingMandatory(RiskGame game);
}
