/*
 * Resolves one attack's dice and its aftermath. The constructor snapshots the defending owner,
 * roll draws and compares dice and sets the loss counts that Army.attack applies, and doPost,
 * called after any capture, decides victory and hands an eliminated opponent's cards to the
 * attacker. roll must come before the loss getters, and doPost must come after the capture for
 * isVictory to be meaningful.
 */
package org.sydaren.risk.entity;

import java.util.Arrays;

import org.sydaren.risk.card.Card;

public class AttackResult {

    private int[] attackerRolls;
    private int[] defenserRolls;
    private int attackerLost;
    private int defenserLost;

    private Country attacker;
    private Country defenser;

    private boolean victory;
    private Player opponent;
    private Player playerGameOver;

    private Card[] cardsWon;

    public AttackResult(Country attacker,Country defenser) {
        this.attacker = attacker;
        this.defenser = defenser;
        // Taken before the roll because a captured country reports the attacker as its owner
        // afterwards.
        this.opponent = defenser.getOwner();
        this.playerGameOver = null;
        this.cardsWon = null;
    }

    public Country getAttacker() { return attacker; }
    public Country getDefenser() { return defenser; }
    public int[] getAttackerRolls() { return attackerRolls; }
    public int[] getDefenserRolls() { return defenserRolls; }
    public int getAttackerLost() { return attackerLost; }
    public int getDefenserLost() { return defenserLost; }
    public boolean isVictory() { return victory; }
    public Player getOpponent() { return opponent; }
    public boolean isOpponentGameOver() { return isVictory() && playerGameOver != null; }
    public Card[] getCardsWon() {
        if ( !isOpponentGameOver() ) { return new Card[0]; }
        if (cardsWon == null) { return new Card[0]; }	
        return cardsWon;
    }

    void roll() {
        Army armyAttacker = attacker.getArmy();
        Army armyDefenser = defenser.getArmy();

        int attackUnitCount = armyAttacker.getAttackUnitCount();
        int defenseUnitCount = armyDefenser.getDefenseUnitCount();

        int[] myAttackerRolls = new int[attackUnitCount];
        for (int i=0;i<myAttackerRolls.length;i++) {
            myAttackerRolls[i] = (int)(Math.random() * 6) + 1;
        }
        Arrays.sort(myAttackerRolls);
        // The getters expose rolls highest first; the ascending arrays stay local for the pairing
        // below.
        this.attackerRolls = reverse(myAttackerRolls);

        int[] myDefenserRolls = new int[defenseUnitCount];
        for (int i=0;i<myDefenserRolls.length;i++) {
            myDefenserRolls[i] = (int)(Math.random() * 6) + 1;
        }
        Arrays.sort(myDefenserRolls);
        this.defenserRolls = reverse(myDefenserRolls);

        // The longer set is cut to its top size values: attacker [2,4,6] against two defender dice
        // keeps [4,6].
        int size = Math.min(myAttackerRolls.length, myDefenserRolls.length);
        if ( myAttackerRolls.length != size ) {
        	myAttackerRolls = Arrays.copyOfRange(myAttackerRolls,myAttackerRolls.length - size,myAttackerRolls.length);
        }
        if ( myDefenserRolls.length != size ) {
        	myDefenserRolls = Arrays.copyOfRange(myDefenserRolls,myDefenserRolls.length - size,myDefenserRolls.length);
        }

        this.attackerLost = 0;
        this.defenserLost = 0;

        // Pairs highest with highest, and ties go to the defender. With attacker [4,6] against
        // defender [5,5], 6>5 costs the defender one unit and 4<=5 costs the attacker one.
        for (int i=myAttackerRolls.length-1;i>=0;i--) {
            if ( myAttackerRolls[i]>myDefenserRolls[i]) {
                defenserLost++;
            } else {
                attackerLost++;
            }
        }

    }

    void doPost() {
        // Victory means the defending country now belongs to the attacker.
        this.victory = defenser.getOwner() == attacker.getOwner();
        if ( this.victory && getOpponent().getCountriesCount() == 0) {
            this.playerGameOver = getOpponent();
            // getCards returns a fresh array, so removing cards inside the loop does not disturb
            // it. Each card is released before addCard, which rejects cards that still have an
            // owner.
            this.cardsWon = playerGameOver.getCards();	
            if ( this.cardsWon != null ) {
                for (Card c : cardsWon) {
                    playerGameOver.removeCard(c);
                    attacker.getOwner().addCard(c);
                }
            }
        }
    }

    private static int[] reverse(int[] array) {
        int[] result = new int[array.length];
        for (int i=0;i<result.length;i++) {
            result[i] = array[array.length-1-i];
        }
        return result;
    }
}
