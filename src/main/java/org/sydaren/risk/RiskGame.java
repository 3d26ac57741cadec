/*
 * Holds one game: the rules build the world and the card desk, players register, and start
 * shuffles the seat order and runs an allocation turn. Turns form a chain: ending a turn calls
 * back doNextTurn, which notifies listeners and installs the turn the old one creates. The current
 * turn is the only turn state, and a null turn means nothing is running. Player iterators read the
 * shared list in its shuffled order.
 */
package org.sydaren.risk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.sydaren.collection.FilteredIterator;
import org.sydaren.collection.InfiniteIterator;
import org.sydaren.collection.MergeIterator;
import org.sydaren.commons.Filter;
import org.sydaren.risk.card.Desk;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.entity.World;
import org.sydaren.risk.rules.RiskRules;
import org.sydaren.risk.turn.TurnAllocation;

public class RiskGame
{
    private final RiskRules rules;
    private final World world;
    private final Desk desk;
    private final ArrayList<Player> players;
    private Turn turn;

    /**
     * The desk is built after the world because createDesk receives it.
     */
    public RiskGame(RiskRules rules)
    {
        this.rules = rules;
        // Create the world
        this.world = this.rules.createWorld();
        // Create a collection for future player
        this.players = new ArrayList<Player>(8);
        // Create the cards desk
        this.desk = this.rules.createDesk(world);
    }

    /**
     * Registration works only while no turn is set, and it links the player to this game so the
     * player cannot join twice.
     */
    public void addPlayer(Player player)
    {
        if(player==null)
            throw new IllegalStateException("Can't add a null player");
        if(player.getGame()!=null)
            throw new IllegalStateException("Can't add an already registered player");
        if(turn!=null)
            throw new IllegalStateException("Can't add a player when the game is started");
        player.setGame(this);
        this.players.add(player);
    }
    
    public int getPlayerCount()
    { return players.size(); }

    public void start()
    {
        // Shuffling fixes the seat order that every later index and iteration uses.
        Collections.shuffle(players);
        doTurn(new TurnAllocation(this));
    }

    private final List<TurnListener> turnListeners = new ArrayList<TurnListener>(5);

    public void addTurnListener(TurnListener l)
    { turnListeners.add(l); }

    public void removeTurnListener(TurnListener l)
    { turnListeners.remove(l); }

    /**
     * The turn is stored before start so that code run from it sees it as current, and listeners
     * hear turnBegin only after it has started. Passing null leaves no current turn.
     */
    void doTurn(Turn turn)
    {
        this.turn=turn;
        if(this.turn!=null)
        {
            this.turn.start();
            for(TurnListener l:turnListeners)
                l.turnBegin(this.turn);
        }
    }

    /**
     * Listeners see turnEnded for the old turn before the next turn is created and begun. With no
     * current turn this does nothing.
     */
    void doNextTurn()
    {
        if(turn!=null)
        {
            for(TurnListener l:turnListeners)
                l.turnEnded(turn);
            doTurn(turn.createNextTurn());
        }
    }

    public RiskRules getRules()
    { return rules; }
    
    public World getWorld()
    { return world; }
    
    public Turn getCurrentTurn()
    { return turn; }
    
    public Player getCurrentPlayer()
    {
        Turn t = getCurrentTurn();
        if(t==null) return null;
        return t.getPlayer();
    }

    public TurnPhase getCurrentPhase()
    {
        Turn t = getCurrentTurn();
        if(t==null) return null;
        return t.getPhase();
    }

    public Player getPlayer(int index)
    { return players.get(index); }

    public Iterator<Player> players()
    { return players(false, false); }

    public Iterator<Player> players(boolean fromCurrentPlayer, boolean activesOnly)
    {
        Filter<Player> filter = null;
        if(activesOnly)
            filter =  new Filter<Player>()
            {
                public boolean accept(Player object) {
                    return object!=null && object.isAlive();
                }
            };

        // When fromCurrentPlayer is false, or the current player is not in the list, the index is
        // -1 and iteration runs in plain seat order.
        int index = (!fromCurrentPlayer)?-1:players.indexOf(getCurrentPlayer());
        if(index<0) return new FilteredIterator(filter, players.iterator());
        // a walks from the current player to the end, and b walks from the first seat to just
        // before it. With seats A,B,C,D and C current, a covers C,D and b covers A,B.
        Iterator<Player> a = players.listIterator(index);
        Iterator<Player> b = players.subList(0, index).iterator();

        return new FilteredIterator(filter,new MergeIterator(new Iterator[]{a,b}));
    }

    public Iterator<Player> alivePlayers(boolean infinite)
    {
        if(!infinite) return players(false, true);
        // Each iterator() call builds a new alive-only iterator over the list, and this Iterable
        // is what InfiniteIterator is given rather than one iterator.
        Iterable<Player> iterable = new Iterable<Player>()
        {
            public Iterator<Player> iterator()
            { return players(false, true); }
        };
        return new InfiniteIterator(iterable);
    }
    
    public Desk getDesk()
    { return desk; }
}
