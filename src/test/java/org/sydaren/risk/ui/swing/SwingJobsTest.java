/*
 * Drives the Swing front end as a user would: the players dialog, clicks and mouse moves sent to
 * the map panel, controller actions, and the modal dialogs for moves, trades and leaving the game.
 * start builds a RiskFrame, answers its configuration dialog, and stores the model, game,
 * controller and panel in fields every test and helper uses. Modal dialogs block the calling
 * thread, so whenShown must be called first: it starts a thread that finds the dialog by title and
 * answers it on the event thread. The painting test renders the view into an image and reads back
 * the colour at each army's position.
 */
package org.sydaren.risk.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import org.sydaren.risk.RiskGame;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.card.Card.Type;
import org.sydaren.risk.entity.Board;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.rules.LegacyRules;
import org.sydaren.risk.ui.swing.controler.SwingControler;
import org.sydaren.risk.ui.swing.model.RiskGameModel;
import org.sydaren.risk.ui.swing.view.ArmiesView;
import org.sydaren.risk.ui.swing.view.PlayerColor;

public class SwingJobsTest {

    private RiskFrame frame;
    private RiskGameModel model;
    private RiskGame game;
    private SwingControler controler;
    private JComponent panel;

    @After
    public void dispose() {
        if (frame != null) frame.dispose();
    }

    @Test
    public void thePlayersDialogStartsTheGameWithTheNamesTypedAndTheirColours() {
        // The empty middle name adds no player, so only two players are created.
        start("Alice", "", "Bruno");

        assertEquals(2, game.getPlayerCount());
        for (int i = 0; i < 2; i++) {
            Player player = game.getPlayer(i);
            // Colours follow the names entered, not the seats: the first name gets Blue and the
            // third Gray.
            assertSame(player.getName().equals("Alice") ? PlayerColor.Blue : PlayerColor.Gray, player.getUserValue());
        }
        assertEquals(TurnPhase.InitialInforcement, game.getCurrentPhase());
        // With two players the status text shows 19 armies still to place.
        assertEquals(game.getCurrentPlayer() + " : 19 Armée(s) à placer.", model.getText());
    }

    @Test
    public void aClickOnOnesOwnCountryPlacesOneArmyAndPassesTheTurn() {
        start("Alice", "Bruno", "Chloé");
        Player player = game.getCurrentPlayer();
        Country own = Board.frontier(player);
        Country enemy = Board.neighbourNotOwnedBy(own, player);

        // Clicking an enemy country in initial placement does nothing and keeps the same player.
        click(enemy);
        assertSame(player, game.getCurrentPlayer());
        Point center = ArmiesView.getLocation(own);
        // A drag at the army's centre must not count as a click.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, center.x, center.y, 0, false));
        assertEquals(1, own.getArmy().getUnitCount()); // a drag is no click
        click(own);
        assertEquals(2, own.getArmy().getUnitCount());
        // Three players start with 35 armies each: 35 - 14 dealt - 1 placed = 20.
        assertEquals(20, player.getFreeReinforcement());
        // The first seat opens, so one placement passes the turn to seat 1.
        assertSame(game.getPlayer(1), game.getCurrentPlayer());
        assertTrue(model.getText().startsWith(game.getPlayer(1).getName()));
    }

    @Test
    public void theMouseHighlightsACountryAndAnAction() {
        start("Alice", "Bruno");
        Country country = Board.country(game, "Japan");
        Point center = ArmiesView.getLocation(country);

        // A point 5 pixels from the army's centre still gives focus to the country.
        move(center.x + 5, center.y + 5);
        assertSame(country, model.getFocusedCountry());
        // That point lies on the Path action, so it gives focus to no country.
        move(679, 571);
        assertNull(model.getFocusedCountry());
        assertEquals(Action.Path, model.getFocusedAction());
    }

    @Test
    public void reinforcementThenAttacksWithTheMoveDialogAndRetreat() {
        start("Alice", "Bruno");
        Board.placeInitialArmies(game);
        Player player = game.getCurrentPlayer();
        Country from = Board.frontier(player);
        Country to = Board.neighbourNotOwnedBy(from, player);
        int free = player.getFreeReinforcement();
        int units = from.getArmy().getUnitCount();
        // Each click places one army, and the phase stays Reinforcement until the last free army
        // is placed.
        for (int i = 0; i < free; i++) {
            assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
            click(from);
        }
        assertEquals(TurnPhase.Attacks, game.getCurrentPhase());
        assertEquals(units + free, from.getArmy().getUnitCount());

        // The first click selects the attacking country and the second the defender, which enables
        // Attack.
        click(from);
        click(to);
        assertTrue(model.isActionEnabled(Action.Attack));
        // Retreat clears both selections and disables Attack again.
        controler.actionPerformed(Action.Retreat);
        assertNull(model.getAttackerCountry());
        assertNull(model.getDefenserCountry());
        assertFalse(model.isActionEnabled(Action.Attack));

        Board.give(from, player, 40);
        click(from);
        click(to);
        // Answers the move dialog opened by the conquest; choosing the last item moves as many
        // armies as allowed, leaving 1 behind, as asserted below.
        AtomicBoolean moved = whenShown("Déplacement", dialog -> {
            JComboBox<?> choice = find(dialog, JComboBox.class).get(0);
            choice.setSelectedIndex(choice.getItemCount() - 1);
            button(dialog, "OK").doClick();
        });
        // Attacks until the country changes owner, and checks the result area after each roll that
        // does not conquer.
        while (to.getOwner() != player) {
            controler.actionPerformed(Action.Attack);
            if (to.getOwner() != player) {
                assertNotNull(model.getAttackResult().getAttackerRolls());
                assertTrue(model.isAttackAreaVisible());
            }
        }
        // After the conquest the dialog has been answered, and the selection and attack result are
        // cleared.
        assertTrue(moved.get());
        assertEquals(1, from.getArmy().getUnitCount());
        assertNull(model.getAttackerCountry());
        assertNull(model.getAttackResult());
    }

    @Test
    public void endTurnLeadsToTheFortifyMoveWhichEndsTheTurn() {
        start("Alice", "Bruno");
        Board.placeInitialArmies(game);
        Player player = game.getCurrentPlayer();
        Board.placeReinforcements(game, player.countries().next());
        // EndTurn during the attacks leads to the fortify phase.
        controler.actionPerformed(Action.EndTurn);
        assertEquals(TurnPhase.Fortify, game.getCurrentPhase());

        Country from = Board.country(game, "Brazil");
        Country to = Board.country(game, "Peru");
        // Brazil and Peru are neighbours, and both are given to the player.
        Board.give(from, player, 5);
        Board.give(to, player, 1);
        click(from);
        // Registered before the second click, which opens the dialog; Cancel leaves both armies,
        // the phase and the turn as they were, with nothing selected.
        whenShown("Mouvement stratégique", dialog -> button(dialog, "Annuler").doClick());
        click(to);
        assertEquals(TurnPhase.Fortify, game.getCurrentPhase());
        assertNull(model.getAttackerCountry());
        assertEquals(5, from.getArmy().getUnitCount());

        click(from);
        whenShown("Mouvement stratégique", dialog -> {
            // Choosing 3 moves three armies: 5 - 3 = 2 and 1 + 3 = 4. A completed fortify move
            // ends the turn.
            find(dialog, JComboBox.class).get(0).setSelectedItem(Integer.valueOf(3));
            button(dialog, "OK").doClick();
        });
        click(to);
        assertEquals(2, from.getArmy().getUnitCount());
        assertEquals(4, to.getArmy().getUnitCount());
        assertEquals(TurnPhase.Reinforcement, game.getCurrentPhase());
        assertFalse(player == game.getCurrentPlayer());
    }

    @Test
    public void theTradeDialogTradesTheCardsChosen() {
        start("Alice", "Bruno");
        Board.placeInitialArmies(game);
        Player player = game.getCurrentPlayer();
        // One card of each type makes a valid set.
        Board.take(Board.drawAll(game), player, Type.Infantry, Type.Cavalry, Type.Canon);
        // After controler.run, the Trade action is enabled with these cards in hand.
        controler.run();
        assertTrue(model.isActionEnabled(Action.Trade));
        int free = player.getFreeReinforcement();

        whenShown("Echange de cartes", dialog -> {
            // Clicks only the toggle buttons that are visible, to select every card shown.
            for (JToggleButton use : find(dialog, JToggleButton.class)) {
                if (use.isVisible()) use.doClick();
            }
            button(dialog, "Echanger").doClick();
        });
        controler.actionPerformed(Action.Trade);
        assertEquals(0, player.getCards().length);
        // As the first trade of the game, the set gives 4 armies.
        assertEquals(free + 4, player.getFreeReinforcement());
    }

    @Test
    public void thePathActionTogglesTheRoadsViewAndPrintsTheRoute() {
        start("Alice", "Bruno");
        Board.placeInitialArmies(game);
        Board.placeReinforcements(game, game.getCurrentPlayer().countries().next());
        // Alaska is Alice's alone, so a route runs through Bruno's land to Argentina
        Board.giveAll(game, game.getPlayer(1));
        Board.give(Board.country(game, "Alaska"), game.getPlayer(0), 1);
        // Path prints the route to standard output, which is captured here and restored in finally
        // even if the action throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            controler.actionPerformed(Action.Path);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("Chemin pour aller de Alaska vers Argentina"));
        assertTrue(model.isRoadsVisible());
        // While the roads view is shown, EndTurn is disabled; a second Path hides the view and
        // enables EndTurn again.
        assertFalse(model.isActionEnabled(Action.EndTurn));
        assertEquals("Routes militaires et renforts continentaux", model.getText());

        controler.actionPerformed(Action.Path);
        assertFalse(model.isRoadsVisible());
        assertTrue(model.isActionEnabled(Action.EndTurn));
    }

    @Test
    public void exitAsksFirst() {
        start("Alice", "Bruno");
        AtomicBoolean asked = whenShown("Quitter le jeu",
                dialog -> find(dialog, JOptionPane.class).get(0).setValue(Integer.valueOf(JOptionPane.NO_OPTION)));
        controler.actionPerformed(Action.Exit);
        assertTrue(asked.get());
        assertTrue(model.isActionEnabled(Action.Exit));
    }

    @Test
    public void theHudPaintsEachArmyInItsOwnersColourInEachPhase() {
        start("Alice", "Bruno", "Chloé");
        // Every army must be painted in its owner's colour during initial placement, and again
        // after it.
        assertArmiesPainted(game.getWorld().countries());
        Board.placeInitialArmies(game);
        assertArmiesPainted(game.getWorld().countries());
        Player player = game.getCurrentPlayer();
        Country from = Board.frontier(player);
        Country to = Board.neighbourNotOwnedBy(from, player);
        Board.placeReinforcements(game, from);
        click(from);
        click(to);
        // During the attacks only the two selected countries are checked.
        assertArmiesPainted(java.util.Arrays.asList(from, to).iterator());
        controler.actionPerformed(Action.EndTurn);
        assertEquals(TurnPhase.Fortify, game.getCurrentPhase());
        assertArmiesPainted(game.getWorld().countries());
        controler.actionPerformed(Action.Path);
        // Paints with the roads view shown and checks only that nothing is thrown.
        frame.getView().paint(new BufferedImage(806, 620, BufferedImage.TYPE_INT_ARGB).createGraphics(), 0, 0);
    }

    private void assertArmiesPainted(Iterator<Country> countries) {
        BufferedImage image = new BufferedImage(806, 620, BufferedImage.TYPE_INT_ARGB);
        frame.getView().paint(image.createGraphics(), 0, 0);
        while (countries.hasNext()) {
            Country country = countries.next();
            Point center = ArmiesView.getLocation(country);
            PlayerColor color = (PlayerColor) country.getOwner().getUserValue();
            // Compares the exact RGB at that point with the owner's colour, using the country name
            // as the failure message.
            assertEquals(country.getName(), color.getColor().getRGB(), image.getRGB(center.x, center.y + 7));
        }
    }

    // As BootStrap: the players dialog, answered with these names
    private void start(final String... names) {
        // The frame starts with a game that has no players; askPlayers fills it from the dialog.
        frame = new RiskFrame(new RiskGame(new LegacyRules()));
        // Must be registered before askPlayers, which blocks on the modal dialog until it is
        // answered.
        whenShown("Configuration", dialog -> {
            List<JTextField> fields = find(dialog, JTextField.class);
            // Fields are filled in order; any fields beyond the names given keep their text.
            for (int i = 0; i < names.length; i++) fields.get(i).setText(names[i]);
            button(dialog, "OK").doClick();
        });
        frame.askPlayers();
        model = frame.getModel();
        game = model.getGame();
        controler = frame.getController();
        // The content pane's first component is the map panel that receives the mouse events.
        panel = (JComponent) frame.getContentPane().getComponent(0);
    }

    private void click(Country country) {
        Point center = ArmiesView.getLocation(country);
        // A single left-button click at the army's centre, where the view places the country's
        // army.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, center.x, center.y, 1, false, MouseEvent.BUTTON1));
    }

    private void move(int x, int y) {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
    }

    // Answers the next modal dialog of that title, from another thread while it blocks this one
    private static AtomicBoolean whenShown(final String title, final Consumer<JDialog> answer) {
        final AtomicBoolean shown = new AtomicBoolean();
        Thread thread = new Thread(() -> {
            // Polls up to 500 times, 20 ms apart, roughly ten seconds, after which it gives up and
            // shown stays false.
            for (int tries = 0; tries < 500 && !shown.get(); tries++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                        shown.set(true);
                        try {
                            // The answer runs on the event thread, which the open modal dialog
                            // keeps serving while the test thread waits.
                            SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) window));
                        } catch (Exception e) {
                            // Thrown in the helper thread, so the test sees it only through what
                            // the answer failed to do.
                            throw new IllegalStateException(e);
                        }
                        return;
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if no dialog ever shows.
        thread.setDaemon(true);
        thread.start();
        // shown is set when the dialog is found, before the answer has run.
        return shown;
    }

    private static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class)) {
            if (text.equals(button.getText())) return button;
        }
        // Fails with the text of the missing button.
        throw new AssertionError("No button " + text);
    }

    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) result.add(type.cast(component));
            // Checks each component itself, then searches inside it, so nested panels are covered
            // and a matching container is kept along with the matches inside it.
            if (component instanceof Container) result.addAll(find((Container) component, type));
        }
        return result;
    }
}
