/*
 * Turns map clicks and action-button presses into changes on the shared RiskGameModel and into
 * calls on the game's current Turn. The constructor registers the controller with a FocusManager
 * for country and action events, and with the game for turn events. Each handler first updates the
 * attacker/defender selection or the attack result. It then either ends the turn or calls
 * turnContinue, which goes through turnRun to recompute the enabled actions and the help text and
 * to repaint. Move and trade dialogs are modal, so a handler waits at that point until the player
 * closes them.
 */
package org.sydaren.risk.ui.swing.controler;

import java.awt.Frame;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.Turn;
import org.sydaren.risk.TurnListener;
import org.sydaren.risk.ai.pathfinding.CountryMappeable;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.ui.swing.Action;
import org.sydaren.risk.ui.swing.ActionListener;
import org.sydaren.risk.ui.swing.CountryFocusListener;
import org.sydaren.risk.ui.swing.model.RiskGameModel;
import org.sydaren.risk.ui.swing.panel.MovePanel;
import org.sydaren.risk.ui.swing.panel.TradePanel;
import org.sydaren.risk.ui.swing.view.ActionView;
import org.sydaren.risk.ui.swing.view.PlayerColor;
import org.sydaren.text.formatter.SimpleFormatter;

public class SwingControler implements CountryFocusListener,TurnListener,ActionListener {
    private final Frame          frame;
    private final JComponent     component;
    private final RiskGameModel  model;
    private final FocusManager   focusManager;

    public SwingControler(Frame frame,JComponent comp,RiskGameModel model,ActionView actionView) {
        this.frame      = frame;
        this.component  = comp;
        this.model      = model;
        // The FocusManager receives the drawing component, the model and the action view, and it
        // reports hover, click and action events back to this controller.
        this.focusManager = new FocusManager(comp,model,actionView);
        this.focusManager.addCountryFocusListener(this);
        this.focusManager.addActionListener(this);
        // Because of this registration, the game calls turnBegin and turnEnded on this controller.
        this.model.getGame().addTurnListener(this);
    }

    public void run() {
        // Uses turnContinue, not turnBegin, so any selection already in the model survives this
        // first refresh.
        this.turnContinue(this.getGame().getCurrentTurn());
    }

    // récupère l'événement dorigine pour les propriétés de focus

    public void mouseEntered(Country country) {
        // A hover change only needs a repaint, because no model field is changed here.
        repaintView();
    }

    public void mouseExited(Country country) {
        repaintView();
    }

    public void actionFocused(Action action) {
        repaintView();
    }

    // Vu que cette classe renvoi de nombreuse action on déporte la récupération de jeux
    
    private RiskGame getGame() {
        return this.model.getGame();
    }

    // Clic sur un pays :
    // ------------------

    public void mouseClicked(Country country) {
        // Ownership is compared by reference, so the owner must be the same Player instance as the
        // current player.
        Player currentPlayer = this.getGame().getCurrentPlayer();
        Player owner         = country.getOwner();
        switch(this.getGame().getCurrentPhase()) {
            case InitialInforcement :
                if(currentPlayer == owner) {
                    if(currentPlayer.getFreeReinforcement() > 0) {
                        country.getArmy().addReinforcement(1);
                        // During initial placement each click on an owned country adds one army
                        // and ends the turn at once, so players place armies one at a time in
                        // rotation.
                        this.getGame().getCurrentTurn().end();
                    }
                }
                break;
            case Reinforcement      :
                if(currentPlayer == owner) {
                    if(currentPlayer.getFreeReinforcement() > 0) {
                        country.getArmy().addReinforcement(1);
                        // Si on a encore des renforts, on peut placer le prochain
                        if(currentPlayer.getFreeReinforcement() > 0) {
                             turnContinue(this.getGame().getCurrentTurn());
                        } else {
                            this.getGame().getCurrentTurn().end();
                        }
                    }
                }
                break;
            case Attacks            :
                // A click on an owned country with at least 2 units makes it the attacker and
                // clears the defender, unless an attack result is still pending. The break skips
                // the defender check below, so clicking another owned country simply switches the
                // attacker.
                if(this.model.getAttackResult() == null && currentPlayer == owner && country.getArmy().getUnitCount() > 1) { // Si pas de combat en cours
                    this.model.setAttackerCountry(country);
                    this.model.setDefenserCountry(null);
                    this.turnContinue(this.getGame().getCurrentTurn());
                    break;
                }
                // Otherwise, an enemy neighbour of the selected attacker becomes the defender.
                // Other clicks change nothing.
                if(this.model.getAttackerCountry() != null && this.model.getAttackerCountry().isNeightbour(country)) {
                    if(owner != currentPlayer) {
                        this.model.setDefenserCountry(country);
                        this.turnContinue(this.getGame().getCurrentTurn());
                    }
                }
                break;
            case Fortify            :
                // The first owned country with at least 2 units becomes the source of the move,
                // but only while no source is selected.
                if(this.model.getAttackerCountry() == null && currentPlayer == owner && country.getArmy().getUnitCount() > 1) { // Si pas de deplacement en cours
                    this.model.setAttackerCountry(country);
                    this.turnContinue(this.getGame().getCurrentTurn());
                    break;
                }
                if(this.model.getAttackerCountry() != null && this.model.getAttackerCountry().isNeightbour(country)) {
                    if(owner == currentPlayer) {
                        this.model.setDefenserCountry(country);
                        // Refreshes before the dialog opens so the chosen destination is visible
                        // behind it.
                        this.turnContinue(this.getGame().getCurrentTurn());

                        MovePanel panel = new MovePanel();
                        // The dialog opens only when the panel accepts this pair of countries.
                        // Otherwise the code goes straight to clearing the destination.
                        if(panel.setMove(this.model.getAttackerCountry(),this.model.getDefenserCountry())) {
                            JDialog dialog = new JDialog(frame,"Mouvement stratégique",true);
                            dialog.setUndecorated(false);
                            
                            dialog.getContentPane().add(panel);
                            dialog.pack();
                            dialog.setLocationRelativeTo(this.component);
                            dialog.setResizable(false);
                            dialog.setVisible(true);
                            
                            // The selection is cleared whether the dialog was accepted or
                            // cancelled.
                            this.model.setAttackerCountry(null);
                            this.model.setDefenserCountry(null);

                            if(panel.isAccepted()) {
                                // An accepted move ends the turn, so a player gets one fortify
                                // move per turn.
                                this.getGame().getCurrentTurn().end();
                                return;
                            }
                        }
                        // If the dialog was shown and cancelled, both countries are already
                        // cleared. If the panel refused the pair, the source stays and only the
                        // destination is cleared so the player can pick another one.
                        this.model.setDefenserCountry(null);
                        this.turnContinue(this.getGame().getCurrentTurn());
                    }
                }
                
                break;
            default : break;
        }
    }

    // Clic sur une action :
    // ---------------------

    public void actionPerformed(Action action) {
        switch(action) {
            case Attack :
                // Needs both an attacker and a defender in the model, which turnRun requires
                // before it enables Attack. The result is kept in the model, and while it is set
                // mouseClicked will not pick a new attacker.
                this.model.setAttackResult(this.model.getAttackerCountry().getArmy().attack(this.model.getDefenserCountry()));
                if(this.model.getAttackResult().isVictory()) {
                    // Repaints before the modal dialog so the conquered country is already drawn
                    // with its new owner.
                    this.repaintView(); // pour voir la prise

                    // On affiche le déplacement stratégique
                    MovePanel panel = new MovePanel();
                    // The move dialog for the conquered country appears only when the panel
                    // accepts the attacker/defender pair of the result.
                    if(panel.setMove(this.model.getAttackResult().getAttacker(),this.model.getAttackResult().getDefenser())) {
                        JDialog dialog = new JDialog(frame,"Déplacement",true);
                    dialog.setUndecorated(false);

                    dialog.getContentPane().add(panel);
                    dialog.pack();
                    dialog.setLocationRelativeTo(this.component);
                    dialog.setResizable(false);
                    dialog.setVisible(true);
                    }

                    if(this.model.getAttackResult().isOpponentGameOver()) {
                        // The message shows the eliminated opponent and the number of cards taken
                        // from them.
                        String message = SimpleFormatter.format("Joueur %% éliminé !! vous gagnez %% carte(s)", new Object[]{this.model.getAttackResult().getOpponent(),this.model.getAttackResult().getCardsWon().length});
                        JOptionPane.showMessageDialog(frame, message, "Victoire", JOptionPane.INFORMATION_MESSAGE);

                        // Si on doit échanger les cartes et qu'on la fait avec succés, on passe tout de suite à la fin du tour
                        if(tradeIfRequired()) {
                            this.getGame().getCurrentTurn().end();
                            return;
                        }
                    }
                    // After a victory the selection and result are cleared. After a failed attack
                    // they are kept, so the player can attack again or use Retreat.
                    this.model.setAttackerCountry(null);
                    this.model.setDefenserCountry(null);
                    this.model.setAttackResult(null);
                }
                turnContinue(this.getGame().getCurrentTurn());
                break;
            case EndTurn :
                // The selection is cleared before ending the turn so that no attack state carries
                // over to the next player.
                this.model.setAttackerCountry(null);
                this.model.setDefenserCountry(null);
                this.model.setAttackResult(null);
                this.getGame().getCurrentTurn().end();
                break;
            case Trade :
                {
                    this.trade();
                    this.turnContinue(this.getGame().getCurrentTurn());
                }
                break;
            case Retreat :
                this.model.setAttackerCountry(null);
                this.model.setDefenserCountry(null);
                this.model.setAttackResult(null);
                this.turnContinue(this.getGame().getCurrentTurn());
                break;
            case Path :
                // Prints to the console a path between two countries with fixed names, then
                // toggles the road display. While roads are shown, turnRun disables every action
                // except Path and Exit.
                Country from = this.getGame().getWorld().findCountryByName("Alaska");
                Country to = this.getGame().getWorld().findCountryByName("Argentina");

                CountryMappeable map = new CountryMappeable(from);
                List<Country> path = map.getPathTo(to);
                if(path == null) {
                    System.err.println("Aucun chemin pour aller de Alaska vers Argentina");
                } else {
                    System.out.println("Chemin pour aller de Alaska vers Argentina");
                    for(Country c : path) {
                        System.out.println(" - "+c.getName());
                    }
                }
                this.model.setRoadsVisible(!this.model.isRoadsVisible());
                this.turnContinue(this.getGame().getCurrentTurn());
                break;
            case Exit :
                // The process exits only on Yes. Any other answer just refreshes the view.
                if(JOptionPane.showConfirmDialog(frame, "Etes-vous sur de vouloir quitter le jeu ?", "Quitter le jeu", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
                this.turnContinue(this.getGame().getCurrentTurn());
            default : break;
        }
    }
    
    // Evénement du game principal :
    // -----------------------------
    
    public void turnBegin(Turn turn) {
        this.turnRun(turn,true);
    }

    public void turnContinue(Turn turn) {
        this.turnRun(turn,false);
    }

    private void turnRun(Turn turn,boolean begin) {
        // Reset par défaut
        this.model.setAttackAreaVisible(false);
        this.model.setDefenseAreaVisible(false);
        // Path and Exit start enabled and stay enabled. The other actions start disabled and only
        // the current phase can enable them.
        boolean attack = false;
        boolean endTurn = false;
        boolean retreat = false;
        boolean trade = false;
        boolean map = true;
        boolean quit = true;

        // Activation des éléments visible
        switch(this.getGame().getCurrentPhase()) {
            case Reinforcement :
                // Trading is offered during reinforcement whenever the current player holds at
                // least one card.
                trade = this.getGame().getCurrentPlayer().getCards().length > 0;
                break;
            case Attacks :
                endTurn = true;
                retreat = this.model.getAttackerCountry() != null || this.model.getDefenserCountry() != null;
                // Attack needs both countries and an attacker with more than one unit, and Retreat
                // needs either one of them. Once no attacker is selected, any pending attack
                // result is dropped.
                attack = this.model.getAttackerCountry() != null && this.model.getDefenserCountry() != null && this.model.getAttackerCountry().getArmy().getUnitCount() > 1;
                this.model.setAttackAreaVisible(this.model.getAttackerCountry() != null);
                this.model.setDefenseAreaVisible(this.model.getDefenserCountry() != null);
                if(!this.model.isAttackAreaVisible()) {
                    this.model.setAttackResult(null);
                }
                break;
            case Fortify :
                endTurn = true;
                break;
        }

        // Mise à jour
        if(begin) {
            // At the start of a turn the selection is cleared after the flags were computed. The
            // flags and the attack/defense areas for this refresh therefore still reflect the
            // previous selection.
            this.model.setAttackerCountry(null);
            this.model.setDefenserCountry(null);
            this.model.setAttackResult(null);
        }
        this.updateText();

        // Si les routes sont visible, on désactive tout les autres bouton (puisqu'on ne peut pas jouer en même temps que on affiche)
        if(this.model.isRoadsVisible()) {
            attack = false;
            endTurn = false;
            retreat = false;
            trade = false;
        }

        // On active
        this.model.setActionEnabled(Action.Attack,attack);
        this.model.setActionEnabled(Action.EndTurn,endTurn);
        this.model.setActionEnabled(Action.Retreat,retreat);
        this.model.setActionEnabled(Action.Trade,trade);
        this.model.setActionEnabled(Action.Path,map);
        this.model.setActionEnabled(Action.Exit,quit);
        this.repaintView();

        // Forced trades are checked after every refresh. When one happens, the view is refreshed
        // again. The nested call reaches tradeIfRequired with trading no longer mandatory, so it
        // returns false and the recursion stops.
        if(this.tradeIfRequired()) {
            this.turnContinue(this.getGame().getCurrentTurn());
        }
    }

    public void turnEnded(Turn turn) {
        // The cast selects the String overload of setText, which accepts null and clears both text
        // forms.
        this.model.setText((String)null);
        this.repaintView();
    }

    // Gestion de l'échange de carte
    // -----------------------------

    private boolean tradeIfRequired() {
        boolean traded = false;

        // Reopens the modal trade dialog for as long as the rules still require trading, so
        // closing it without trading just shows it again. The result comes from the last dialog
        // only, and it is false when no trade was required.
        while(this.getGame().getRules().isTradingMandatory(this.getGame())) {
            traded = this.trade("Echange forcé, vous avez trop de cartes.");
        }

        return traded;
    }

    private boolean trade() {
        return this.trade("Echange de cartes");
    }

    private boolean trade(String title) {
        TradePanel tradePanel = new TradePanel();
        tradePanel.setPlayer(this.getGame().getCurrentPlayer());

        JDialog dialog = new JDialog(frame,title,true);
        dialog.setUndecorated(false);

        dialog.getContentPane().add(tradePanel);
        dialog.pack();
        dialog.setLocationRelativeTo(this.component);
        dialog.setResizable(false);
        dialog.setVisible(true);

        // True when the trade panel reports that a trade took place.
        return tradePanel.isTradeDone();
    }

    // Mise à jour de la vue
    // ---------------------

    private void updateText() {
        // While roads are displayed, this fixed caption replaces the phase help.
        if(this.model.isRoadsVisible()) {
            this.model.setText("Routes militaires et renforts continentaux");
            return;
        }

        String text = null;
        Player player = this.getGame().getCurrentPlayer();
        // Expects the player's user value to hold a PlayerColor.
        PlayerColor color = (PlayerColor)player.getUserValue();

        // Aide interne
        switch(this.getGame().getCurrentPhase()) {
            case InitialInforcement :
                text = player + " : "+player.getFreeReinforcement()+" Armée(s) à placer.";
                break;
            case Reinforcement :
                text = player + " : "+player.getFreeReinforcement()+" Renfort(s) à placer.";
                break;
            case Attacks :
                if(this.model.getAttackerCountry() == null) {
                    text = player + " : Choisissez votre pays pour attaquer !";
                } else {
                    if(this.model.getDefenserCountry() == null) {
                        text = player + " : Choisissez le pays à attaquer !";
                    } else {
                        text = player + " : Lancez la cavalerie !";
                    }
                }
                break;
            case Fortify :
                text = player + " : Mouvement tactique";
                break;
        }
        
        // The text begins with the player's toString(). Its first player.toString().length()
        // characters are coloured with a brighter version of the player's colour.
        AttributedString as = new AttributedString(text);
        as.addAttribute(TextAttribute.FOREGROUND, color.getColor().brighter(), 0, player.toString().length());
        this.model.setText(as);
    }

    private void repaintView() {
        this.component.repaint();
    }
}
