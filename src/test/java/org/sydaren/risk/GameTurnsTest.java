/*
 * Drives a game through its turn cycle with the Board helpers: the deal, the round of initial
 * placement, the reinforcement allotted each turn, skipping an eliminated player, and armies
 * gained from a card trade. Each test builds its game with Board.newGame, reassigns countries with
 * Board.give or arrange, then ends phases through game.getCurrentTurn().end(). After each step it
 * checks the current player, the phase and the free reinforcement. The endTurn helper plays one
 * player's whole turn without a conquest, so the next player is current when it returns.
 */
package org.sydaren.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Iterator;

import org.junit.Test;
import org.sydaren.risk.card.Card;
import org.sydaren.risk.card.Card.Type;
import org.sydaren.risk.entity.Board;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;

public class GameTurnsTest {

    @Test
    public void dealingGivesEveryCountryOneArmyAndTheRestToPlace() {
        RiskGame game = Board.newGame(3);

        int dealt = 0;
        // dealt is counted in the loop header, so every country is counted once; each must end up
        // owned and holding exactly one army.
        for (Iterator<Country> i = game.getWorld().countries(); i.hasNext(); dealt++) {
            Country country = i.next();
            assertNotNull(country.getOwner());
            assertEquals(1, country.getArmy().getUnitCount());
        }
        assertEquals(42, dealt);
        for (int i = 0; i < 3; i++) {
            Player player = game.getPlayer(i);
            assertEquals(14, player.getCountriesCount());
            // Three players share the 42 countries, 14 each; each already has one army on every
            // country, so 35 - 14 = 21 remain to place.
            assertEquals(35 - 14, player.getFreeReinforcement());
        }
        assertEquals(TurnPhase.InitialInforcement, game.getCurrentPhase());
        assertSame(game.getPlayer(0), game.getCurrentPlayer());
    }

    @Test
    public void initialPlacementGoesRoundThenReinforcementCountsCountriesAndContinents() {
        RiskGame game = Board.newGame(3);
        Player first = game.getPlayer(0);
        Player second = game.getPlayer(1);
        Player third = game.getPlayer(2);
        // arrange reassigns every country after the random deal, so the counts below depend only
        // on its fixed layout.
        arrange(game, first, second, third);

        // Six placements of one army each on the player's first country cover two full rounds; the
        // turn must pass in seating order 0, 1, 2, 0, 1, 2.
        Player[] order = new Player[6];
        for (int i = 0; i < order.length; i++) {
            order[i] = game.getCurrentPlayer();
            game.getCurrentPlayer().countries().next().getArmy().addReinforcement(1);
            game.getCurrentTurn().end();
        }
        assertEquals(java.util.Arrays.asList(first, second, third, first, second, third), java.util.Arrays.asList(order));
        // Places the remaining initial armies, which leads into the first reinforcement turn.
        Board.placeInitialArmies(game);

        // 14 countries / 3 + South America 2 + Australia 2 + Africa 3
        assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
        assertSame(first, game.getCurrentPlayer());
        assertEquals(4 + 2 + 2 + 3, first.getFreeReinforcement());

        endTurn(game, first);
        // 2 countries: the minimum of 3
        assertSame(second, game.getCurrentPlayer());
        assertEquals(3, second.getFreeReinforcement());

        endTurn(game, second);
        // 26 countries / 3 + Asia 7
        assertSame(third, game.getCurrentPlayer());
        // The third player holds 42 - 14 - 2 = 26 countries, and integer division gives 26 / 3 =
        // 8.
        assertEquals(8 + 7, third.getFreeReinforcement());

        endTurn(game, third);
        // After the third player the turn wraps back to the first, who gets a new reinforcement
        // phase.
        assertSame(first, game.getCurrentPlayer());
        assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
    }

    @Test
    public void anEliminatedPlayerIsSkippedInTheTurnOrder() {
        RiskGame game = Board.newGame(3);
        Player first = game.getPlayer(0);
        Player second = game.getPlayer(1);
        Player third = game.getPlayer(2);
        arrange(game, first, second, third);
        Board.placeInitialArmies(game);

        // Placing every free army moves the first player into attacks, and ending the attacks
        // brings the fortify phase.
        Board.placeReinforcements(game, first.countries().next());
        game.getCurrentTurn().end();
        assertEquals(TurnPhase.Fortify, game.getCurrentPhase());

        // The second player loses his last countries before the fortify move ends
        Board.give(Board.country(game, "Iceland"), third, 1);
        Board.give(Board.country(game, "Alaska"), third, 1);
        // Iceland and Alaska were the second player's only countries, so after both are given away
        // he holds none.
        assertFalse(second.isAlive());
        // Ending the first player's fortify must pass over the eliminated second player.
        game.getCurrentTurn().end();

        assertSame(third, game.getCurrentPlayer());
        assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
        endTurn(game, third);
        assertSame(first, game.getCurrentPlayer());
    }

    @Test
    public void armiesTradedInTheAttacksArePlacedWithoutANewAllotment() {
        RiskGame game = Board.newGame(2);
        Board.placeInitialArmies(game);
        Player player = game.getCurrentPlayer();
        Board.placeReinforcements(game, player.countries().next());
        // Six cards of chosen types are taken from a bank holding the whole desk; the first three,
        // one of each type, form a set worth 4 armies as the first trade of the game.
        Card[] cards = Board.take(Board.drawAll(game), player,
                Type.Infantry, Type.Cavalry, Type.Canon, Type.Infantry, Type.Infantry, Type.Cavalry);
        game.getDesk().trade(player, cards[0], cards[1], cards[2]);
        assertEquals(4, player.getFreeReinforcement());

        // Ending the attacks with armies still unplaced returns the player to Reinforcement
        // instead of Fortify, and he keeps the 4 traded armies without a new allotment.
        game.getCurrentTurn().end();
        assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
        assertSame(player, game.getCurrentPlayer());
        assertEquals(4, player.getFreeReinforcement());
        Board.placeReinforcements(game, player.countries().next());
        // Once those armies are placed, the phase goes straight back to Attacks.
        assertEquals(TurnPhase.Attacks, game.getCurrentPhase());
    }

    // First: South America, Australia, Africa; second: Iceland and Alaska; third: the rest
    private static void arrange(RiskGame game, Player first, Player second, Player third) {
        // Every country gets one army and a new owner, whoever held it after the deal.
        for (Iterator<Country> i = game.getWorld().countries(); i.hasNext();) {
            Country country = i.next();
            String continent = country.getContinent().getName();
            Player owner = third;
            if (continent.equals("South America") || continent.equals("Australia") || continent.equals("Africa")) {
                owner = first;
            } else if (country.getName().equals("Iceland") || country.getName().equals("Alaska")) {
                owner = second;
            }
            Board.give(country, owner, 1);
        }
    }

    // Reinforcement, attacks without a conquest, then the fortify phase ends
    private static void endTurn(RiskGame game, Player player) {
        // Putting all free armies on one country ends the reinforcement phase.
        Board.placeReinforcements(game, player.countries().next());
        assertEquals(TurnPhase.Attacks, game.getCurrentPhase());
        game.getCurrentTurn().end();
        assertEquals(TurnPhase.Fortify, game.getCurrentPhase());
        // There was no conquest in the attacks, so the end of the attacks phase deals no card.
        assertEquals(0, player.getCards().length);
        // Ending fortify passes the turn to the next player.
        game.getCurrentTurn().end();
    }
}
