/*
 * Tracks a player's stack of units and where it is placed, with guarded actions: each mutator runs
 * its can-check first and throws IllegalArgumentException if the check fails. Units come from the
 * owner's free pool through addReinforcement, move between owned neighbours, and are lost in
 * attacks. When the count reaches zero, the army unlinks itself from its country, which leaves
 * that country unowned.
 */
package org.sydaren.risk.entity;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.TurnPhase;

public class Army {

    private int count = 0;
    private final Player player;
    private Country country = null;

    public Army(Player player) {
        this.player = player;
    }

    public int getUnitCount() { return count; }

    public boolean canReinforce(int unitCount) {
        if ( getOwner().getFreeReinforcement() < unitCount) { return false; }
        return true;
    }

    public void addReinforcement(int unitCount) {
        if ( ! canReinforce(unitCount) ) {
            throw new IllegalArgumentException("Can't reinforce "+unitCount+" on "+getCountry());
        }
        count+=unitCount;
        getOwner().removeFreeReinforcement(unitCount);
    }

    public boolean canLocate(Country country) {
        return country.getOwner() == null && getUnitCount() > 0 && getCountry() == null;
    }

    public void setLocation(Country country) {
        if ( !canLocate(country) ) {
            throw new IllegalArgumentException("Can't locate the "+country);
        }
        this.country = country;
        this.country.setArmy(this);
    }

    public Player getOwner() { return player; }
    public RiskGame getGame() { return getOwner().getGame(); }

    public boolean canAttack(Country country) {
        if ( getGame().getCurrentPlayer() != getOwner() ) { return false; }
        if ( getGame().getCurrentPhase() != TurnPhase.Attacks ) { return false; }
        if ( getUnitCount() < 2 ) { return false; }
        if ( getCountry() == null ) { return false; }
        if ( getCountry().isNeightbour(country) && country.getOwner() != null && country.getOwner() != getOwner()) {
            return true;
        }
        return false;
    }

    public Country getCountry() {
        return country;
    }

    public int getAttackUnitCount() {
        // One unit must stay home: 2 units attack with 1 die, and 5 units attack with 3.
        return Math.min(getUnitCount() - 1,3);
    }

    public int getDefenseUnitCount() {
        return Math.min(getUnitCount(),2);
    }

    public AttackResult attack(Country country) {
        if ( ! canAttack(country) ) {
            throw new IllegalArgumentException("Can't attack "+country+" from "+getCountry());
        }
        
        AttackResult result = new AttackResult(getCountry(),country);
        
        result.roll();

        lost(result.getAttackerLost());
        country.getArmy().lost(result.getDefenserLost());

        // A null army means lost() emptied the defender, which needs every compared die won. The
        // attacker therefore lost none and keeps at least 2 units, so moving min(count-1,3) always
        // leaves at least one behind.
        if ( country.getArmy() == null ) {
            int attackerMove = getAttackUnitCount();
            lost(attackerMove);
            Army newArmy = new Army(getOwner());
            // Units are added before setLocation because canLocate rejects an empty army.
            newArmy.gain(attackerMove);
            newArmy.setLocation(country);
        }

        // Runs after the capture so doPost sees the new owner.
        result.doPost();

        return result;
    }

    public boolean canMove(Country country,int unitCount) {
        // At least one unit must stay: with 4 units, 1 to 3 may move.
        if ( unitCount < 1 || unitCount >= getUnitCount() ) { return false; }
        if ( getCountry() == null ) { return false; }
        if ( ! getCountry().isNeightbour(country) ) { return false; }
        if ( getOwner() != country.getOwner() ) { return false; }
        return true;
    }

    public void move(Country country,int unitCount) {
        if ( !canMove(country,unitCount) ) {
            throw new IllegalArgumentException("Can't move from  "+getCountry()+" to "+country);
        }
        lost(unitCount);
        country.getArmy().gain(unitCount);
    }

    private void lost(int unitCount) {
        count-=unitCount;
        // Only a placed army can lose units. At zero the country's army is cleared, so that
        // country's getOwner returns null.
        if (count == 0) {
            country.setArmy(null);
        }
    }

    private void gain(int unitCount) {
        count+=unitCount;
    }
}
