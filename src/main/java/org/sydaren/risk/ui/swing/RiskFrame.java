/*
 * The main window. Its content pane holds one panel that hands painting to a HudView, which is
 * built on a RiskGameModel wrapping the game. askPlayers() is called after the frame is shown; it
 * opens a modal setup dialog, registers the players with their colors, starts the game and only
 * then creates the SwingControler, so getController() returns null until setup succeeds.
 */
package org.sydaren.risk.ui.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.ui.swing.controler.SwingControler;
import org.sydaren.risk.ui.swing.model.RiskGameModel;
import org.sydaren.risk.ui.swing.panel.PanelPlayers;
import org.sydaren.risk.ui.swing.view.HudView;
import org.sydaren.risk.ui.swing.view.PlayerColor;

public class RiskFrame extends JFrame {

    private final RiskGameModel model;
    private SwingControler controler;
    private final HudView view;

    public RiskFrame(RiskGame game) {
        super("Risk ECJ");
        getContentPane().add(new RiskPanel());

        model = new RiskGameModel(game);
        view  = new HudView(model);
        controler = null;

        pack();
        setLocationRelativeTo(null);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    public RiskGameModel getModel() {
        return this.model;
    }

    public HudView getView() {
        return this.view;
    }

    public SwingControler getController() {
        return this.controler;
    }

    public void askPlayers() {

        model.setText("Définissez les joueurs...");
        repaint();

final PanelPlayers pp = new PanelPlayers();
final JDialog dialog = new JDialog(this,"Configuration",true);
dialog.setUndecorated(false);
dialog.getContentPane().add(pp);
dialog.pack();
dialog.setLocationRelativeTo(getContentPane());
dialog.setResizable(false);
// The dialog is modal, so this call blocks until it closes, and pp's results are read only
// afterwards.
dialog.setVisible(true);

if ( pp.isAccepted() ) {
    String[] players   = pp.getPlayers();
    PlayerColor[] colors    = pp.getColors();

    // Fewer than two names shows an error and exits with -1; a cancelled dialog exits with 0.
    if ( players != null && players.length >= 2 ) {
        for(int i =0;i < players.length;i++) {
            Player player = new Player(players[i]);
            model.getGame().addPlayer(player);
            // Colors are taken by the same index, so getColors() must have at least as many
            // entries as getPlayers().
            player.setUserValue(colors[i]);
        }
        model.getGame().start();
        model.setTurnAreaVisible(true);
        // Component 0 of the content pane is the RiskPanel added in the constructor, and it is
        // passed to the controller.
        controler = new SwingControler(this,(JComponent)getContentPane().getComponent(0),model,view.getActionView());
        controler.run();
    } else {
        JOptionPane.showConfirmDialog(this,"Pas assez de joueur","Erreur de configuration",JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        System.exit(-1);
    }
} else {
    System.exit(0);
}

    }

    private class RiskPanel extends JPanel {

        public RiskPanel() {
            setPreferredSize(new Dimension(806,620));
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The whole HUD is drawn from the panel's origin.
            view.paint((Graphics2D)g,0,0);
        }

    }


}
