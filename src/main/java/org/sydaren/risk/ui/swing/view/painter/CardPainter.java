/*
 * Renders a card as a new 158 by 228 pixel ImageIcon on each call. The type name sits mid card and
 * the country name near the top. When the player owns the card's country, a frame in the player's
 * colour and a "+2" note near the bottom are added. The Graphics is disposed before the image is
 * wrapped.
 */
package org.sydaren.risk.ui.swing.view.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.sydaren.risk.card.Card;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.ui.swing.view.PlayerColor;

public class CardPainter {

    private static final int WIDTH = 158;
    private static final int HEIGHT = 228;

    public static Icon getIcon(Player player, Card card) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        g.setColor(new Color(240, 230, 200));
        g.fillRect(0, 0, WIDTH, HEIGHT);

        // The player holds the card's country: it brings 2 armies there
        boolean held = card.getCountry() != null && card.getCountry().getOwner() == player;
        if( held ) {
            // The player's user value must be a PlayerColor, or this cast throws
            // ClassCastException.
            g.setColor(((PlayerColor)player.getUserValue()).getColor());
            g.setStroke(new BasicStroke(8));
            // An 8-pixel stroke centred on a rectangle inset by 4 pixels reaches the image edge,
            // so the frame sits flush with the border.
            g.drawRect(4, 4, WIDTH - 8, HEIGHT - 8);
            // The y argument is the text baseline; this text takes the player's colour set just
            // above.
            drawCentered(g, "+2 armées", 200, 14);
        }

        // Set after the frame, because drawCentered draws in whatever colour is current.
        g.setColor(new Color(60, 60, 60));
        drawCentered(g, getTypeName(card.getType()), 110, 20);
        // A card with no country shows only its type name.
        if( card.getCountry() != null ) {
            drawCentered(g, card.getCountry().getName(), 40, 14);
        }

        g.dispose();
        return new ImageIcon(image);
    }

    private static void drawCentered(Graphics2D g, String text, int y, int size) {
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        FontMetrics metrics = g.getFontMetrics();
        // Integer division centres the text; text wider than 158 pixels gets a negative x and is
        // clipped on both sides.
        g.drawString(text, (WIDTH - metrics.stringWidth(text)) / 2, y);
    }

    private static String getTypeName(Card.Type type) {
        switch(type) {
            case Infantry: return "Infanterie";
            case Cavalry:  return "Cavalerie";
            case Canon:    return "Canon";
            // Any type other than the three named ones is labelled "Bonus".
            default:       return "Bonus";
        }
    }
}
