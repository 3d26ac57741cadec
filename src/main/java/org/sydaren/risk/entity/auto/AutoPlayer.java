/*
 * Abstract player type whose subclasses take their turn through play, given a GameController.
 */
package org.sydaren.risk.entity.auto;

import org.sydaren.risk.entity.Player;

public abstract class AutoPlayer extends Player {

    public AutoPlayer(String name) {
        super(name);
    }        
    
    public abstract void play(GameController controller);

}
