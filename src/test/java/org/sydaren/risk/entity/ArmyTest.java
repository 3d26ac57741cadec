/*
 * Checks armies in battle and on the move: the dice and losses of each attack roll, the armies
 * moved in on a conquest, the card earned at the end of an attack phase with a conquest, the cards
 * taken from an eliminated player, when an attack is allowed, and fortify moves. attackPhase
 * brings a three-player game to its first attack phase, and conquer repeats one attack until it
 * wins.
 */
package org.sydaren.risk.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;
import org.sydaren.risk.RiskGame;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.card.Card;

public class ArmyTest {

    @Test
    public void attackLossesMatchTheDiceUntilTheConquestMovesTheAttackersIn() {
        RiskGame game = attackPhase();
        Player attacker = game.getCurrentPlayer();
        Country from = Board.frontier(attacker);
        Country to = Board.neighbourNotOwnedBy(from, attacker);
        // The target keeps its owner but gets 5 armies, so the attack takes several rolls with
        // losses on both sides.
        Board.give(to, to.getOwner(), 5);
        // 40 armies leave the attacker far stronger, so the loop ends in a conquest.
        Board.give(from, attacker, 40);

        AttackResult result;
        do {
            int fromBefore = from.getArmy().getUnitCount();
            int toBefore = to.getArmy().getUnitCount();
            result = from.getArmy().attack(to);
            // Each pair of dice compared costs one army on one side, so total losses equal the
            // smaller number of dice.
            assertEquals(Math.min(result.getAttackerRolls().length, result.getDefenserRolls().length),
                    result.getAttackerLost() + result.getDefenserLost());
            // The attacker rolls at most 3 dice and must leave one army behind, while the defender
            // rolls at most 2; for example, 2 attacking armies against 1 give one die each.
            assertEquals(Math.min(fromBefore - 1, 3), result.getAttackerRolls().length);
            assertEquals(Math.min(toBefore, 2), result.getDefenserRolls().length);
            if (!result.isVictory()) {
                assertEquals(fromBefore - result.getAttackerLost(), from.getArmy().getUnitCount());
                assertEquals(toBefore - result.getDefenserLost(), to.getArmy().getUnitCount());
            } else {
                int left = fromBefore - result.getAttackerLost();
                // On victory, min(left - 1, 3) armies move in and the total is kept; for example,
                // 38 left after losses puts 3 in the conquered country and leaves 35 behind.
                assertEquals(Math.min(left - 1, 3), to.getArmy().getUnitCount());
                assertEquals(left, from.getArmy().getUnitCount() + to.getArmy().getUnitCount());
            }
        } while (!result.isVictory());
        assertSame(attacker, to.getOwner());
        // The defender still holds other countries, so he is not out of the game.
        assertFalse(result.isOpponentGameOver());
    }

    @Test
    public void aConquestInTheAttackPhaseGivesOneCardAtItsEnd() {
        RiskGame game = attackPhase();
        Player attacker = game.getCurrentPlayer();
        Country from = Board.frontier(attacker);
        Country to = Board.neighbourNotOwnedBy(from, attacker);
        Board.give(from, attacker, 40);

        conquer(from, to);
        // The card is not dealt at the conquest but when the attack phase ends, which also brings
        // the fortify phase.
        assertEquals(0, attacker.getCards().length);
        game.getCurrentTurn().end();
        assertEquals(1, attacker.getCards().length);
        assertEquals(TurnPhase.Fortify, game.getCurrentPhase());
    }

    @Test
    public void anEliminatedPlayersCardsPassToTheWinner() {
        RiskGame game = attackPhase();
        Player attacker = game.getCurrentPlayer();
        Country from = Board.frontier(attacker);
        Country to = Board.neighbourNotOwnedBy(from, attacker);
        Player loser = to.getOwner();
        // Every other country of the loser goes to the attacker, so the target becomes his last
        // one.
        for (Iterator<Country> i = game.getWorld().countries(); i.hasNext();) {
            Country country = i.next();
            if (country.getOwner() == loser && country != to) Board.give(country, attacker, 1);
        }
        // Deals two desk cards to the loser; they should pass to the attacker in the same order.
        Card first = game.getDesk().get(loser);
        Card second = game.getDesk().get(loser);
        Board.give(from, attacker, 40);

        AttackResult result = conquer(from, to);
        assertTrue(result.isOpponentGameOver());
        assertSame(loser, result.getOpponent());
        assertArrayEquals(new Card[]{first, second}, result.getCardsWon());
        assertEquals(0, loser.getCards().length);
        assertTrue(attacker.hasCards(first, second));
        assertFalse(loser.isAlive());
    }

    @Test
    public void anAttackNeedsTheAttackPhaseTwoArmiesAndAnEnemyNeighbour() {
        RiskGame game = Board.newGame(2);
        Board.placeInitialArmies(game);
        Player player = game.getCurrentPlayer();
        Country from = Board.frontier(player);
        Country enemy = Board.neighbourNotOwnedBy(from, player);
        Board.give(enemy, game.getPlayer(1), 1);
        Board.give(from, player, 5);
        // The attacking country has enough armies, but in the reinforcement phase no attack is
        // allowed.
        assertFalse(from.getArmy().canAttack(enemy)); // reinforcement phase

        Board.placeReinforcements(game, from);
        assertTrue(from.getArmy().canAttack(enemy));
        // The enemy owns a neighbouring country but it is not his turn.
        assertFalse(enemy.getArmy().canAttack(from)); // not his turn
        for (Iterator<Country> i = game.getWorld().countries(); i.hasNext();) {
            Country far = i.next();
            // No country that is not a neighbour can be attacked.
            if (far.getOwner() != player && !from.isNeightbour(far)) assertFalse(from.getArmy().canAttack(far));
        }
        // Left with a single army, the country can no longer attack.
        Board.give(from, player, 1);
        assertFalse(from.getArmy().canAttack(enemy));
    }

    @Test
    public void fortifyMovesBetweenOwnNeighboursButNeverTheLastArmy() {
        RiskGame game = Board.newGame(2);
        Player player = game.getPlayer(0);
        Player other = game.getPlayer(1);
        Country alaska = Board.country(game, "Alaska");
        Country alberta = Board.country(game, "Alberta");
        Country kamchatka = Board.country(game, "Kamchatka");
        Country quebec = Board.country(game, "Quebec");
        Country china = Board.country(game, "China");
        Country ural = Board.country(game, "Ural");
        Country siberia = Board.country(game, "Siberia");
        Board.give(china, player, 3);
        Board.give(ural, player, 1);
        Board.give(siberia, player, 1);
        // China, with 3 armies, may send one to either owned neighbour.
        assertTrue(china.getArmy().canMove(ural, 1));
        assertTrue(china.getArmy().canMove(siberia, 1));
        Board.give(alaska, player, 5);
        Board.give(alberta, player, 1);
        Board.give(kamchatka, other, 1);
        Board.give(quebec, player, 1);

        // Moving all 5 would leave Alaska empty, 0 moves nothing, Kamchatka is another player's,
        // and Quebec is not a neighbour.
        assertFalse(alaska.getArmy().canMove(alberta, 5));
        assertFalse(alaska.getArmy().canMove(alberta, 0));
        assertFalse(alaska.getArmy().canMove(kamchatka, 1));
        assertFalse(alaska.getArmy().canMove(quebec, 1));
        assertTrue(alaska.getArmy().canMove(alberta, 4));

        // Alaska keeps 5 - 4 = 1 and Alberta gets 1 + 4 = 5.
        alaska.getArmy().move(alberta, 4);
        assertEquals(1, alaska.getArmy().getUnitCount());
        assertEquals(5, alberta.getArmy().getUnitCount());
    }

    private static RiskGame attackPhase() {
        RiskGame game = Board.newGame(3);
        Board.placeInitialArmies(game);
        Board.placeReinforcements(game, game.getCurrentPlayer().countries().next());
        assertEquals(TurnPhase.Attacks, game.getCurrentPhase());
        return game;
    }

    /**
     * Attacks again after each roll that is not a victory, so it returns only with a conquest.
     */
    private static AttackResult conquer(Country from, Country to) {
        AttackResult result;
        do {
            result = from.getArmy().attack(to);
        } while (!result.isVictory());
        return result;
    }
}
