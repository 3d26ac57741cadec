/*
 * Checks the card desk: the armies given by successive trades, the two armies placed on a traded
 * card's own country, trades that must be refused, and when the rules make trading mandatory. The
 * tests reach the reinforcement phase by placing every initial army. Cards of chosen types are
 * then handed from a bank holding the whole desk to the current player before he trades.
 */
package org.sydaren.risk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.sydaren.risk.RiskGame;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.card.Card.Type;
import org.sydaren.risk.entity.Board;
import org.sydaren.risk.entity.Player;

public class DeskTest {

    @Test
    public void tradesOfThreeAlikeOrThreeDifferentGiveTheGrid() {
        RiskGame game = reinforcementPhase();
        Player player = game.getCurrentPlayer();
        Player bank = Board.drawAll(game);
        // Each row is one trade: three alike, three different, or two cards completed by a Bonus
        // card.
        Type[][] sets = {
            { Type.Infantry, Type.Infantry, Type.Infantry },
            { Type.Infantry, Type.Cavalry, Type.Canon },
            { Type.Cavalry, Type.Cavalry, Type.Bonus },
            { Type.Bonus, Type.Canon, Type.Infantry },
            { Type.Canon, Type.Canon, Type.Canon },
            { Type.Cavalry, Type.Canon, Type.Infantry },
            { Type.Cavalry, Type.Cavalry, Type.Cavalry },
        };
        // The value depends on how many trades came before, not on the cards: three infantry give
        // 4 as the first trade, while three canons give 12 as the fifth.
        int[] expected = { 4, 6, 8, 10, 12, 15, 15 };
        for (int i = 0; i < sets.length; i++) {
            Card[] cards = Board.take(bank, player, sets[i]);
            int before = player.getFreeReinforcement();
            game.getDesk().trade(player, cards);
            // Measured as the increase, so armies already free before the trade do not matter.
            assertEquals(expected[i], player.getFreeReinforcement() - before);
            assertEquals(0, player.getCards().length);
        }
    }

    @Test
    public void aCardOfACountryThePlayerHoldsPutsTwoArmiesThere() {
        RiskGame game = reinforcementPhase();
        Player player = game.getCurrentPlayer();
        Player other = game.getPlayer(1);
        Card[] cards = Board.take(Board.drawAll(game), player, Type.Infantry, Type.Cavalry, Type.Canon);
        // Only the first card's country belongs to the player, so only it gains the two armies,
        // from 1 to 3.
        Board.give(cards[0].getCountry(), player, 1);
        Board.give(cards[1].getCountry(), other, 1);
        Board.give(cards[2].getCountry(), other, 1);
        int before = player.getFreeReinforcement();

        game.getDesk().trade(player, cards);
        assertEquals(3, cards[0].getCountry().getArmy().getUnitCount());
        assertEquals(1, cards[1].getCountry().getArmy().getUnitCount());
        // The country's two armies go on the map, while free reinforcement still grows by 4 for
        // the first trade.
        assertEquals(4, player.getFreeReinforcement() - before);
    }

    @Test
    public void aTradeIsRefusedForAMixedSetAnotherPlayerOrOutsideReinforcement() {
        RiskGame game = reinforcementPhase();
        Player player = game.getCurrentPlayer();
        Player other = game.getPlayer(1);
        Player bank = Board.drawAll(game);
        Desk desk = game.getDesk();

        Card[] mixed = Board.take(bank, player, Type.Infantry, Type.Infantry, Type.Canon);
        // Two infantry and a canon are neither alike nor all different.
        assertRefused(desk, player, mixed);
        // The other player's three canons are a valid set, but he is not the current player.
        assertRefused(desk, other, Board.take(bank, other, Type.Canon, Type.Canon, Type.Canon));

        // In the attack phase, only with more than 5 cards
        Board.placeReinforcements(game, player.countries().next());
        Card[] alike = { mixed[0], mixed[1], Board.take(bank, player, Type.Bonus)[0] };
        assertRefused(desk, player, alike);
        Board.take(bank, player, Type.Cavalry, Type.Cavalry);
        // Two cavalry raise the hand from 4 cards to 6, so the same set becomes tradeable in the
        // attack phase.
        assertTrue(desk.isTradeable(player, alike));
    }

    @Test
    public void tradingIsMandatoryWithFiveCardsInReinforcementAndSixInAttacks() {
        RiskGame game = Board.newGame(2);
        Player bank = Board.drawAll(game);
        Board.take(bank, game.getCurrentPlayer(), Type.Canon, Type.Canon, Type.Canon, Type.Canon, Type.Canon);
        // Five cards do not make trading mandatory during initial placement.
        assertFalse(game.getRules().isTradingMandatory(game)); // initial placement

        Board.placeInitialArmies(game);
        Player player = game.getCurrentPlayer();
        assertEquals(5, player.getCards().length);
        // Five cards in the reinforcement phase make trading mandatory, and trading three leaves
        // two.
        assertTrue(game.getRules().isTradingMandatory(game));
        Card[] cards = player.getCards();
        game.getDesk().trade(player, cards[0], cards[1], cards[2]);
        assertFalse(game.getRules().isTradingMandatory(game));

        Board.placeReinforcements(game, player.countries().next());
        Board.take(bank, player, Type.Cavalry, Type.Cavalry, Type.Cavalry);
        // In the attack phase, 2 + 3 = 5 cards is not enough, and a sixth card makes trading
        // mandatory.
        assertFalse(game.getRules().isTradingMandatory(game));
        Board.take(bank, player, Type.Cavalry);
        assertTrue(game.getRules().isTradingMandatory(game));
    }

    private static RiskGame reinforcementPhase() {
        RiskGame game = Board.newGame(2);
        Board.placeInitialArmies(game);
        assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
        return game;
    }

    /**
     * Checks both that isTradeable refuses the cards and that trading them anyway changes nothing:
     * free reinforcement and cards in hand stay the same.
     */
    private static void assertRefused(Desk desk, Player player, Card[] cards) {
        int before = player.getFreeReinforcement();
        assertFalse(desk.isTradeable(player, cards));
        desk.trade(player, cards);
        assertEquals(before, player.getFreeReinforcement());
        assertTrue(player.hasCards(cards));
    }
}
