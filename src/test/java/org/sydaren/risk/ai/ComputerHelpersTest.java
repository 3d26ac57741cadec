/*
 * Checks the helpers behind the computer player: the dice odds in Probabilities, Attacker's lists
 * of attackers, possible attacks and vulnerabilities, route finding with CountryMappeable,
 * TrucMuche's choice of cards to trade and its board evaluation, CountryMap, and the order in
 * which AbstractComputerPlayer calls its hooks. Boards are laid out with Board.give and giveAll so
 * each result can be predicted. The Recording subclass and an anonymous GameController write their
 * calls into one shared list, and the test compares that list with the calls it expects.
 */
package org.sydaren.risk.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.sydaren.risk.RiskGame;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.ai.attack.Attack;
import org.sydaren.risk.ai.attack.Attacker;
import org.sydaren.risk.ai.pathfinding.CountryMappeable;
import org.sydaren.risk.ai.probabilities.Probabilities;
import org.sydaren.risk.card.Card;
import org.sydaren.risk.card.Card.Type;
import org.sydaren.risk.entity.Board;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.entity.auto.GameController;
import org.sydaren.risk.rules.LegacyRules;
import org.sydaren.risk.tools.CountryMap;

public class ComputerHelpersTest {

    @Test
    public void winningOddsFollowTheDice() {
        // 0.4167 is 15/36: with one die each, the attacker wins only by rolling strictly higher,
        // which happens in 15 of the 36 possible pairs.
        assertEquals(0.4167f, Probabilities.getWinningProbabilities(1, 1), 0.0001f);
        // With no defenders the attacker is sure to win, and with no attackers he is sure to lose.
        assertEquals(1f, Probabilities.getWinningProbabilities(3, 0), 0f);
        assertEquals(0f, Probabilities.getWinningProbabilities(0, 2), 0f);
        assertTrue(Probabilities.getWinningProbabilities(10, 2) > Probabilities.getWinningProbabilities(2, 2));
        // The average number of armies left is only checked to lie between 1 and the 10 sent.
        int left = Probabilities.getAverageWinningArmies(10, 1);
        assertTrue(left >= 1 && left <= 10);
    }

    @Test
    public void attackerListsOwnAndEnemyAttackersAndTheThreats() {
        RiskGame game = Board.newGame(2);
        Player player = game.getPlayer(0);
        Player enemy = game.getPlayer(1);
        // giveAll first gives the player every country with one army, so only the three countries
        // set next differ.
        Board.giveAll(game, player);
        Country alaska = Board.country(game, "Alaska");
        Country kamchatka = Board.country(game, "Kamchatka");
        Country alberta = Board.country(game, "Alberta");
        Board.give(alaska, player, 5);
        Board.give(kamchatka, enemy, 6);
        Board.give(alberta, enemy, 1);

        // Only Alaska, with 5 armies, counts as an attacker, since one army cannot attack; among
        // the enemy countries Kamchatka, with 6, counts and Alberta, with 1, does not.
        Attacker attacker = new Attacker(game, player);
        assertEquals(Arrays.asList(alaska), attacker.getAttackers());
        assertEquals(Arrays.asList(kamchatka), attacker.getEnnemiesAttackers());

        List<Country> targets = new ArrayList<Country>();
        for (Attack attack : attacker.getPossibleAttacks(alaska)) {
            assertSame(alaska, attack.getFrom());
            targets.add(attack.getTo());
        }
        assertEquals(2, targets.size());
        assertTrue(targets.containsAll(Arrays.asList(kamchatka, alberta)));
        // Japan holds a single army, so no attack can start there.
        assertTrue(attacker.getPossibleAttacks(Board.country(game, "Japan")).isEmpty());

        assertTrue(attacker.getVulnerabilities(alaska) > 0f);
        // No enemy attacker is within reach of Argentina, so its vulnerability is 0.
        assertEquals(0f, attacker.getVulnerabilities(Board.country(game, "Argentina")), 0f);

        // No enemy attacker can reach a country hemmed in by enemy land
        Board.give(Board.country(game, "Peru"), enemy, 1);
        Board.give(Board.country(game, "Brazil"), enemy, 1);
        // Peru and Brazil now border Argentina but hold one army each, so they are not attackers;
        // a new Attacker is built over the changed board.
        assertEquals(0f, new Attacker(game, player).getVulnerabilities(Board.country(game, "Argentina")), 0f);
    }

    @Test
    public void theRouteGoesThroughTheWeakestEnemyLand() {
        RiskGame game = Board.newGame(2);
        Player player = game.getPlayer(0);
        Player enemy = game.getPlayer(1);
        // The enemy holds the world except Alaska, and Peru is raised to 5, so the expected route
        // passes through Venezuela and Brazil rather than Peru.
        Board.giveAll(game, enemy);
        Board.give(Board.country(game, "Alaska"), player, 3);
        Board.give(Board.country(game, "Peru"), enemy, 5);

        assertEquals(names("Alaska", "Alberta", "Western United States", "Central America", "Venezuela", "Brazil", "Argentina"),
                names(new CountryMappeable(Board.country(game, "Alaska")).getPathTo(Board.country(game, "Argentina"))));

        // Own land is no road
        Board.give(Board.country(game, "Western United States"), player, 1);
        // With Western United States now the player's and Nortwest Territory raised to 4, the
        // route bends through Ontario and Eastern United States.
        Board.give(Board.country(game, "Nortwest Territory"), enemy, 4);
        assertEquals(names("Alaska", "Alberta", "Ontario", "Eastern United States", "Central America", "Venezuela", "Brazil", "Argentina"),
                names(new CountryMappeable(Board.country(game, "Alaska")).getPathTo(Board.country(game, "Argentina"))));
        // A country the player owns gets a null path, not an empty one.
        assertNull(new CountryMappeable(Board.country(game, "Alaska")).getPathTo(Board.country(game, "Western United States")));
    }

    @Test
    public void theComputerChoosesTheSetWithFewestBonusCards() {
        RiskGame game = Board.newGame(2);
        // Moves every card of the desk into a bank player outside the game, from which cards of
        // chosen types are handed out.
        Player bank = Board.drawAll(game);
        TrucMuche computer = new TrucMuche("IA");

        Board.take(bank, computer, Type.Infantry, Type.Infantry);
        // Two cards cannot make a set, so no trade is requested.
        assertNull(computer.getRequestedTrade(false));

        Card[] bonus = Board.take(bank, computer, Type.Bonus);
        // The bonus card completes the two infantry, and it comes last in the requested set.
        Card[] alike = computer.getRequestedTrade(false);
        assertEquals(Type.Infantry, alike[0].getType());
        assertSame(bonus[0], alike[2]);

        // Once infantry, cavalry and canon are all held, the set chosen is the one of three
        // different types, which leaves the bonus card out.
        Card[] others = Board.take(bank, computer, Type.Cavalry, Type.Canon);
        List<Card> different = Arrays.asList(computer.getRequestedTrade(false));
        assertFalse(different.contains(bonus[0]));
        assertTrue(different.containsAll(Arrays.asList(others)));
    }

    @Test
    public void theComputerTradesThenPlaysThroughTheControllerItIsHanded() {
        // The game is built by hand so the Recording player can sit in it next to a plain player.
        RiskGame game = new RiskGame(new LegacyRules());
        final List<String> calls = new ArrayList<String>();
        Recording computer = new Recording(calls);
        Player human = new Player("Humain");
        game.addPlayer(computer);
        game.addPlayer(human);
        // Each call to this controller is appended to the same list as the computer's hooks;
        // trading is never reported as mandatory.
        GameController controller = new GameController() {
            public void setInforcement(Country c, int inforcement) { calls.add("setInforcement"); }
            public void attack(Country from, Country to) { calls.add("attack"); }
            public void retreat() { calls.add("retreat"); }
            public void move(Country from, Country to, int inforcement) { calls.add("move"); }
            public void endTurn() { calls.add("endTurn"); }
            public boolean isTradeMandatory() { return false; }
            public void trade(Card... c) { calls.add("trade " + Arrays.asList(c)); }
        };
        game.start();
        // Seating order is not fixed here: if the human opens, he places one army and passes, so
        // the computer is current before it plays.
        if (game.getCurrentPlayer() == human) {
            human.countries().next().getArmy().addReinforcement(1);
            game.getCurrentTurn().end();
        }
        // Its initial armies to place do not end its turn before it plays
        computer.play(controller);
        // During initial placement only the reinforcement hook and endTurn are reached; neither
        // the attack hook nor the move hook is called.
        assertEquals(Arrays.asList("reinforcement", "endTurn"), calls);
        calls.clear();

        Board.placeInitialArmies(game);
        if (game.getCurrentPlayer() == human) {
            Board.placeReinforcements(game, human.countries().next());
            game.getCurrentTurn().end();
            game.getCurrentTurn().end();
        }
        // Three canons form a set, handed over once the computer's reinforcement turn has come.
        Card[] cards = Board.take(Board.drawAll(game), computer, Type.Canon, Type.Canon, Type.Canon);

        computer.play(controller);
        // The trade, with the three cards in the order they were taken, is made before the
        // reinforcement hook runs.
        assertEquals(Arrays.asList("trade " + Arrays.asList(cards), "reinforcement", "endTurn"), calls);

        Board.placeReinforcements(game, computer.countries().next());
        game.getCurrentTurn().end();
        game.getCurrentTurn().end();
        assertSame(human, game.getCurrentPlayer());
        try {
            // Playing out of turn must throw IllegalStateException even though the controller
            // given is null.
            computer.play(null);
            throw new AssertionError("The computer played out of turn");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void theEvaluationCountsWholeContinents() {
        RiskGame game = Board.newGame(2);
        TrucMuche computer = new TrucMuche("IA");
        computer.setGame(game);
        Player human = game.getPlayer(0);
        int index = 0;
        // index counts countries in iteration order; the computer gets all of Australia and
        // Africa, the human all of South America, and elsewhere the computer gets only
        // even-indexed countries.
        for (Iterator<Country> i = game.getWorld().countries(); i.hasNext(); index++) {
            Country country = i.next();
            String continent = country.getContinent().getName();
            boolean mine = continent.equals("Australia") || continent.equals("Africa")
                    || (!continent.equals("South America") && index % 2 == 0);
            Board.give(country, mine ? computer : human, 1);
        }
        // Worked: Australia's 2 plus Africa's 3, less the 2 of South America held whole by the
        // human, gives 3, and 3 * 20 = 60.
        assertEquals((2 + 3 - 2) * 20, computer.evaluate(game.getWorld()));
    }

    @Test
    public void theCountryMapIsKeyedByCountryId() {
        RiskGame game = Board.newGame(2);
        CountryMap<String> map = new CountryMap<String>(game.getWorld());
        Country alaska = Board.country(game, "Alaska");
        Country japan = Board.country(game, "Japan");

        assertNull(map.put(alaska, "a"));
        // put returns the value it replaced: null the first time, then "a".
        assertEquals("a", map.put(alaska, "b"));
        // A null value still counts as an entry, so the size is 2 and containsValue(null) holds.
        map.put(japan, null);
        assertEquals(2, map.size());
        assertEquals("b", map.get(alaska));
        assertTrue(map.containsKey(japan));
        assertTrue(map.containsValue(null));
        assertFalse(map.containsKey(Board.country(game, "Peru")));

        // remove returns the value it removed and leaves Japan as the only entry.
        assertEquals("b", map.remove(alaska));
        assertEquals(1, map.size());
        assertFalse(map.containsValue("b"));
        map.clear();
        assertTrue(map.isEmpty());
    }

    private static List<String> names(String... names) {
        return Arrays.asList(names);
    }

    /**
     * Turns a path into country names so routes can be compared as lists of strings.
     */
    private static List<String> names(List<Country> path) {
        List<String> result = new ArrayList<String>();
        for (Country country : path) result.add(country.getName());
        return result;
    }

    // A computer player that records the moves asked of it
    private static class Recording extends AbstractComputerPlayer {
        /**
         * Shared with the test's controller, so both sides' calls land in one list in the order
         * they happen.
         */
        private final List<String> calls;

        Recording(List<String> calls) {
            super("IA");
            this.calls = calls;
        }

        /**
         * Returning false reports that no attack was made; the expected lists show this hook is
         * not reached in either tested turn.
         */
        protected boolean playOneAttack(GameController controller) { calls.add("attack"); return false; }
        protected void playTacticalMove(GameController controller) { calls.add("move"); }
        protected void playReinforcement(GameController controller) { calls.add("reinforcement"); }
    }
}
