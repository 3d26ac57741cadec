package org.sydaren.risk.turn;

import java.util.Iterator;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.Turn;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Player;

public class TurnInitialInforcement extends Turn {

    private Iterator<Player> players;

    public TurnInitialInforcement(RiskGame game,Iterator<Player> players) {
       // Takes the next player from the iterator, so the iterator must not be exhausted.
       super(TurnPhase.InitialInforcement,game,players.next());
       this.players = players;
    }

    @Override
    public void start() {
        
    }

    @Override
    public Turn createNextTurn() {
        
        // On determine si c'est au joueur suivant de jouer ou s'il faut passer à la partie suivante du jeu.
        if ( players.hasNext() ) {
            // Il y a un autre joueur
            return new TurnInitialInforcement(getGame(),players);
        } else {
            // Only the first player's remaining reinforcement decides whether another placement
            // round starts. It then restarts from a fresh player iterator.
            if ( getGame().getPlayer(0).getFreeReinforcement() > 0 ) {
                // Le premier joueur peut encore placer des troupes => retour en debut de joueurs
               return new TurnInitialInforcement(getGame(),getGame().players());
            } else {
               // C'est la fin de la partie INITIAL_INFORCEMENT , c'est au premier joueur de commencer le jeu
               return new TurnReinforcement(getGame(),getGame().alivePlayers(true));
            }
        }
    }
   
}
