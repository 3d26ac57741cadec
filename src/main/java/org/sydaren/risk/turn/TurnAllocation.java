/*
 * Sets up the start of the game in one pass. Each player gets the same initial reinforcement count
 * from the rules. Then every country of the world is shuffled and dealt to the players in turn,
 * each country receiving a new army of one unit. start() calls end() itself, and the next turn is
 * an initial-reinforcement turn over a fresh player iterator.
 */
package org.sydaren.risk.turn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.Turn;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Army;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;

public class TurnAllocation extends Turn {

    public TurnAllocation(RiskGame game) {
       super(TurnPhase.Allocation,game,null);
    }
    
    @Override
    public void start() {
        // Attribution du reinforcement initial pour chacun des joueurs
        final int inforcement = getGame().getRules().getInitialInforcement(getGame().getPlayerCount());
        Iterator<Player> playerIterator = getGame().players();
        while(playerIterator.hasNext()) {
            final Player player = playerIterator.next();
            player.addFreeReinforcement(inforcement);
        }
        
        // Construction d'une liste de pays que l'ont va melanger
        final List<Country> countries = new ArrayList<Country>(100);
        final Iterator<Country> countryIterator = getGame().getWorld().countries();
        while(countryIterator.hasNext()) {
            countries.add(countryIterator.next());
        }
        Collections.shuffle(countries);
        
        // Attribution d'une nation par joueur
        for(int index=0;index<countries.size();index++) {
            
            // The reinforcement loop above used up the iterator, so this restarts it on the first
            // country and again whenever every player has been served; with 4 players and 42
            // countries, the first two players in iterator order get 11 countries and the others
            // 10.
            if( !playerIterator.hasNext() ) playerIterator = getGame().players();
                       
            final Country country = countries.get(index);
            final Player player   = playerIterator.next();
            
            final Army army = new Army(player);
            army.addReinforcement(1);
            army.setLocation(country);
        }
        end();
    }

    @Override
    public Turn createNextTurn() {
        return new TurnInitialInforcement(getGame(),getGame().players());
    }

}
