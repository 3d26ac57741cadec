/*
 * Drives an automatic player through its turn: play checks that it is this player's turn, acts
 * through the controller according to the phase, and always ends the turn. Card trades come from
 * two set builders, one for three cards of one type and one for three different types. Both can
 * fill gaps with Bonus cards, and getRequestedTrade chooses between them. Subclasses decide
 * attacks, reinforcement and fortification, and getAllPossibleAttacks lists candidate attacks for
 * them.
 */
package org.sydaren.risk.ai;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.ai.attack.Attack;
import org.sydaren.risk.card.Card;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.auto.AutoPlayer;
import org.sydaren.risk.entity.auto.GameController;

public abstract class AbstractComputerPlayer extends AutoPlayer
{
    public AbstractComputerPlayer(String name)
    { super(name); }

    public final void play(GameController controller)
    {
        // This check also guarantees that a turn exists, since getCurrentPlayer returns null
        // without one.
        if(getGame().getCurrentPlayer()!=this)
            throw new IllegalStateException("It's not the computer to play");

        switch(getGame().getCurrentPhase())
        {
            case Reinforcement:
            case InitialInforcement:
                // Forced trades come first, then one optional trade if a set exists, so the
                // reinforcement step runs after every trade.
                performMandatoryTrades(controller);
                Card[] trade = getRequestedTrade(false);
                if(trade!=null)
                    controller.trade(trade);
                playReinforcement(controller);
                break;
            case Attacks:
                // Mandatory trades are rechecked before every attack, and attacking continues
                // while playOneAttack returns true. The Allocation phase matches no case and goes
                // straight to endTurn.
                do
                {
                    performMandatoryTrades(controller);
                }while(playOneAttack(controller));
                break;
            case Fortify:
                playTacticalMove(controller);
                break;
        }

        controller.endTurn();
    }

    protected abstract boolean playOneAttack(GameController controller);
    protected abstract void playTacticalMove(GameController controller);
    protected abstract void playReinforcement(GameController controller);

    private void performMandatoryTrades(GameController controller)
    {
        // The rules are asked again after each trade. If no set can be built, the loop could never
        // finish, so it throws instead.
        while(isTradingMandatory())
        {
            Card[] cards = getRequestedTrade(true);
            if(cards==null) throw new IllegalStateException("Computer must perform a trading cards");
            controller.trade(cards);
        }
        // When trades in the Attacks phase leave free reinforcements, the controller is told to
        // end the turn at once.
        if(getFreeReinforcement()>0 && getGame().getCurrentPhase()==TurnPhase.Attacks)
            controller.endTurn();
    }

    private boolean isTradingMandatory()
    { return getGame().getRules().isTradingMandatory(getGame()); }

    protected List<Attack> getAllPossibleAttacks()
    {
        List<Attack> result = new ArrayList<Attack>(10);
        List<Country> froms = new ArrayList<Country>();
        Country country;
        Country from;
        Country to;

        Iterator<Country> i = countries();
        Iterator<Country> j;
        
        // Only countries with more than one unit become sources. The second pass pairs each source
        // with every neighbour under another owner, so a target next to two sources appears twice.
        while(i.hasNext())
        {
            country = i.next();
            if(country.getArmy().getUnitCount()>1)
                froms.add(country);
        }

        i = froms.iterator();

        while(i.hasNext())
        {
            from = i.next();
            j = from.neighbours();
            while(j.hasNext())
            {
                to = j.next();
                if(to.getOwner()!=from.getOwner())
                    result.add(new Attack(from, to));
            }
        }

        return result;
    }

    protected Card[] getRequestedTrade(boolean mandatory)
    {
        Card[] cards = getCards();
        Card[] tradeableA = getTradeableSetWithSameType(cards);
        Card[] tradeableB = getTradeableSetWithDifferentType(cards);

        // With one set available, that set is returned. With both, the same-type set wins if it
        // holds no Bonus card; otherwise the set with fewer Bonus cards wins, and ties go to the
        // same-type set. Example: a same-type set with one Bonus and a different-type set with
        // none gives the different-type set.
        if(tradeableA!=null && tradeableB==null)
        {
            return tradeableA;
        }
        else if(tradeableA==null && tradeableB!=null)
        {
            return tradeableB;
        }
        else if(tradeableA!=null && tradeableB!=null)
        {
            int jokerCountA=0;
            int jokerCountB=0;
            for(int i=0;i<tradeableA.length;i++)
                if(tradeableA[i].getType()==Card.Type.Bonus)
                    jokerCountA++;
            if(jokerCountA==0) return tradeableA;
            for(int i=0;i<tradeableB.length;i++)
                if(tradeableB[i].getType()==Card.Type.Bonus)
                    jokerCountB++;
            
            if(jokerCountB<jokerCountA)
                return tradeableB;
            return tradeableA;
        }
        else
        {
            return null;
        }
    }
    
    protected Card[] getTradeableSetWithSameType(Card[] cards)
    {
        // Each non-Bonus card in turn seeds a set: later cards of its type are added, then Bonus
        // cards fill any empty slot, and the first seed to reach three is returned. Example:
        // Infantry, Cavalry, Bonus, Infantry gives Infantry, Infantry, Bonus. Three Bonus cards
        // alone never form a set, since Bonus cards are never seeds.
        if(cards.length<3) return null;

        Card[] result = new Card[3];
        int count = 1;
        

        for(int i=0;i<cards.length && count<3;i++)
        {
            if(cards[i].getType()!=Card.Type.Bonus)
            {
                // result is reused across seeds, so slots left by a failed seed are cleared.
                result[0] = cards[i];
                result[1] = null;
                result[2] = null;
                count = 1;
                
                // Only later cards need checking, because an earlier card of the same type was
                // already tried as a seed.
                for(int j=i+1;j<cards.length && count<3;j++)
                {
                    if(cards[j].getType()==result[0].getType())
                        result[count++]=cards[j];
                }
                if(count<3)
                {
                    for(int j=0;j<cards.length && count<3;j++)
                    {
                        if(cards[j].getType()==Card.Type.Bonus)
                        {
                            if(result[1]==null)
                            {
                                result[1]=cards[j];
                                count++;
                            }
                            else if(result[2]==null)
                            {
                                result[2]=cards[j];
                                count++;
                            }
                        }
                    }
                }

                if(count==3)
                    return result;
            }
        }
        return null;
    }

    protected final Card[] getTradeableSetWithDifferentType(Card[] cards)
    {
        // The first Canon, Cavalry and Infantry found take their slots, then Bonus cards fill the
        // empty ones in the order infantry, canon, cavalry. Example: Canon, Canon, Bonus, Infantry
        // makes the Bonus the cavalry, giving Bonus, Infantry, first Canon.
        if(cards.length<3) return null;
        
        Card infantry = null;
        Card cavalry = null;
        Card canon = null;
        int count = 0;

        for(int i=0;i<cards.length && count<3;i++)
        {
            switch(cards[i].getType())
            {
                case Canon:
                    if(canon==null)
                    {
                        canon = cards[i];
                        count++;
                    }
                    break;
                case Cavalry:
                    if(cavalry==null)
                    {
                        cavalry=cards[i];
                        count++;
                    }
                    break;
                case Infantry:
                    if(infantry==null)
                    {
                        infantry=cards[i];
                        count++;
                    }
                    break;
            }
        }

        if(count<3)
        {
            for(int i=0;i<cards.length && count<3;i++)
            {
                switch(cards[i].getType())
                {
                    case Bonus:
                        if(infantry==null)
                        {
                            infantry=cards[i];
                            count++;
                        }
                        else if(canon==null)
                        {
                            canon=cards[i];
                            count++;
                        }
                        else if(cavalry==null)
                        {
                            cavalry=cards[i];
                            count++;
                        }
                        break;
                }
            }
        }

        // The returned order is always cavalry, infantry, canon, whatever order the cards were
        // found in.
        return (count==3)?new Card[]{cavalry,infantry,canon}:null;
    }
}
