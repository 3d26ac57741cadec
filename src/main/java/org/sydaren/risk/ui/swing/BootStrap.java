/*
 * Launches the Swing game with LegacyRules: builds the frame, shows the action area, then opens
 * the modal player setup.
 */
package org.sydaren.risk.ui.swing;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.rules.LegacyRules;

public class BootStrap {

    public static void main(String [] args) {

        RiskGame game = new RiskGame(new LegacyRules());

        RiskFrame riskFrame = new RiskFrame(game);
        riskFrame.getModel().setActionAreaVisible(true);
        riskFrame.setVisible(true);
        riskFrame.askPlayers();

    }

}
