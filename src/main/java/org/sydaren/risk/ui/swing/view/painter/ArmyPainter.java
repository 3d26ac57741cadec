/*
 * Static painter for army markers: a disc filled in the player's colour, a rim coloured by the
 * selection mode, and the unit count centred in white, all drawn at a given opacity. The small (24
 * pixels, 11 point text) and large (56 pixels, 24 point text) variants share one private routine.
 */
package org.sydaren.risk.ui.swing.view.painter;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import org.sydaren.risk.ui.swing.view.ArmySelectionMode;
import org.sydaren.risk.ui.swing.view.PlayerColor;

public class ArmyPainter {

    private static final Dimension SMALL = new Dimension(24, 24);
    private static final Dimension LARGE = new Dimension(56, 56);

    public static Dimension getSmallDimension() {
        // Returns a copy so callers cannot change the shared constant.
        return new Dimension(SMALL);
    }

    public static void paintSmall(Graphics2D g, int x, int y, ArmySelectionMode mode, PlayerColor color, int units, int alpha) {
        paint(g, x, y, SMALL, 11, mode, color, units, alpha);
    }

    public static void paintLarge(Graphics2D g, int x, int y, ArmySelectionMode mode, PlayerColor color, int units, int alpha) {
        paint(g, x, y, LARGE, 24, mode, color, units, alpha);
    }

    // A disc in the player's colour, x,y its top-left corner, its rim telling the mode
    private static void paint(Graphics2D g, int x, int y, Dimension dim, int fontSize, ArmySelectionMode mode, PlayerColor color, int units, int alpha) {
        // The composite is saved and restored at the end so the opacity does not carry over to
        // later drawing; colour, stroke and font are left as set here.
        Composite composite = g.getComposite();
        // Alpha runs from 0 to 255 and is scaled to 0 to 1; 255 draws fully opaque, and 128 about
        // half.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha / 255f));

        g.setColor(color.getColor());
        g.fillOval(x, y, dim.width, dim.height);
        // The rim is a tenth of the diameter wide: 2.4 pixels small, 5.6 pixels large.
        g.setStroke(new BasicStroke(dim.width / 10f));
        g.setColor(getRimColor(mode));
        g.drawOval(x, y, dim.width, dim.height);

        String text = String.valueOf(units);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize));
        FontMetrics metrics = g.getFontMetrics();
        g.setColor(Color.WHITE);
        // Horizontally the leftover width is halved: with 24 pixels and text 12 wide, drawing
        // starts at x + 6. The baseline offset (height + ascent − descent) / 2 puts the middle of
        // the glyphs at the disc's centre.
        g.drawString(text, x + (dim.width - metrics.stringWidth(text)) / 2, y + (dim.height + metrics.getAscent() - metrics.getDescent()) / 2);

        g.setComposite(composite);
    }

    private static Color getRimColor(ArmySelectionMode mode) {
        switch(mode) {
            case Focused:  return Color.WHITE;
            case Attacker: return Color.RED;
            case Defenser: return Color.YELLOW;
            // Any mode other than the three above gets a black rim.
            default:       return Color.BLACK;
        }
    }
}
