/*
 * Draws one die as a 30-pixel rounded square, red with white pips for the attacker and white with
 * black pips otherwise. The index moves each die to the right, so a row of dice sits side by side
 * with an 8-pixel gap.
 */
package org.sydaren.risk.ui.swing.view.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import org.sydaren.risk.ui.swing.view.DiceType;

public class DicePainter {

    private static final int SIZE = 30;
    private static final int GAP = 8;
    private static final int PIP = 6;

    // Pip centres on a 3x3 grid (0 to 2), for each value
    private static final int[][][] PIPS = {
        { {1,1} },
        { {0,0}, {2,2} },
        { {0,0}, {1,1}, {2,2} },
        { {0,0}, {2,0}, {0,2}, {2,2} },
        { {0,0}, {2,0}, {1,1}, {0,2}, {2,2} },
        { {0,0}, {2,0}, {0,1}, {2,1}, {0,2}, {2,2} }
    };

    public static void paint(Graphics2D g, int x, int y, DiceType type, int value, int index) {
        // Each die takes 38 pixels of width, so index 2 starts at x + 76.
        int left = x + index * (SIZE + GAP);
        boolean attacker = type == DiceType.Attacker;

        g.setColor(attacker ? new Color(190, 30, 30) : Color.WHITE);
        g.fillRoundRect(left, y, SIZE, SIZE, 8, 8);
        g.setStroke(new BasicStroke(1.5f));
        g.setColor(Color.BLACK);
        g.drawRoundRect(left, y, SIZE, SIZE, 8, 8);

        g.setColor(attacker ? Color.WHITE : Color.BLACK);
        // Value must be 1 to 6 to select its pip pattern; any other value throws
        // ArrayIndexOutOfBoundsException.
        for(int[] pip : PIPS[value - 1]) {
            // Evaluated left to right as (pip × 30) / 4, grid positions 0, 1 and 2 land 7, 14 and
            // 22 pixels into the die.
            int cx = left + SIZE / 4 + pip[0] * SIZE / 4;
            int cy = y + SIZE / 4 + pip[1] * SIZE / 4;
            // Moves the oval's corner by half a pip so the pip is centred on cx, cy.
            g.fillOval(cx - PIP / 2, cy - PIP / 2, PIP, PIP);
        }
    }
}
