/*
 * Lays out and draws the strip of action buttons, the tooltip of the focused action and a label
 * for the current phase, and maps mouse points back to actions. The constructor computes one
 * rectangle per action from its image size, loading each image through getImage, so paint and the
 * hit tests share the areas array indexed by enum ordinal. Paint reads enablement and focus from
 * the model on every call and greys out disabled buttons.
 */
package org.sydaren.risk.ui.swing.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.sydaren.risk.ui.swing.Action;
import org.sydaren.risk.ui.swing.model.RiskGameModel;

public class ActionView implements View {
    
    /**
     * Button rectangles indexed by Action ordinal, filled once by the constructor and read by
     * paint and getActionImpl.
     */
    private Rectangle[] areas = new Rectangle[Action.values().length];
    /**
     * Per-ordinal image cache filled lazily by getImage, so each resource is loaded at most once.
     */
    private BufferedImage[] cache = new BufferedImage[Action.values().length];

    /**
     * Bounding box of the whole strip, used to reject a point before the individual areas are
     * scanned.
     */
    private final Rectangle wholeArea = new Rectangle(127,536,648,55);

    private final RiskGameModel model;

    public ActionView(RiskGameModel model) {
        this.model = model;

        Action[] actions = Action.values();
        // The first four actions run left to right from x=150 with a 25 px gap; with 40 px images
        // their left edges land at 150, 215, 280 and 345.
        int offset = 10;
        for(int i=0;i<4;i++) {
            BufferedImage image = getImage(actions[i]);
            Rectangle area = new Rectangle(140 + offset,555,image.getWidth(),image.getHeight());
            areas[i] = area;
            offset += image.getWidth()+ 25;
        }
        // The remaining actions run right to left: the last starts at x=720 and each step moves
        // left by the width of the image just placed plus 25, so a 40 px image at 720 puts the
        // next left edge at 655.
        offset = 720;
        for(int i=actions.length-1;i>=4;i--) {
            BufferedImage image = getImage(actions[i]);
            Rectangle area = new Rectangle(offset,555, image.getWidth(),image.getHeight());
            areas[i] = area;
            offset -= image.getWidth()+25;
        }
    }

    private final Font tooltipFont = Font.decode("Arial-Bold-12");
    private final Font phaseFont = Font.decode("Arial-Bold-24");

    @Override
    public void paint(Graphics2D graphics, int x, int y) {
        for(Action action : Action.values()) {
            boolean enabled = model.isActionEnabled(action);
            BufferedImage image = getImage(action);
            if( !enabled )
                image = ImageUtilities.toGrayScale(image);
            Rectangle area = areas[action.ordinal()];
            graphics.drawImage(image, x + area.x,y + area.y,null);
        }
        Action action = model.getFocusedAction();
        if( action != null ) {
            Rectangle area = areas[action.ordinal()];
            graphics.setColor(model.isActionEnabled(action) ? Color.BLUE : Color.GRAY.darker());
            graphics.setFont(tooltipFont);
            Rectangle2D txtBounds = graphics.getFontMetrics().getStringBounds(action.getTooltip(),graphics);
            // Both branches centre the tooltip over the button, 3 px above its top: 60 px of text
            // over a 40 px button starts 10 px left of it, and 20 px of text starts 10 px inside.
            if( (int)txtBounds.getWidth() > area.width ) {
                int offset = ((int)txtBounds.getWidth() - area.width) / 2;
                graphics.drawString(action.getTooltip(),x + area.x - offset,y + area.y - 3);
            } else {
                int offset = (area.width - (int)txtBounds.getWidth()) / 2;
                graphics.drawString(action.getTooltip(),x + area.x + offset,y + area.y - 3);
            }
        }
        String phase = null;
        Color color = null;
        // The roads label wins over the game phase; a phase with no case below leaves phase null
        // and draws no label.
        if( model.isRoadsVisible() ) {
            phase = "Routes militaires";
            color =  Color.ORANGE;
        } else if( model.getGame().getCurrentPhase() != null ) {
            switch( model.getGame().getCurrentPhase() ) {
                case InitialInforcement:
                    phase = "Fortification initiale";
                    color =  Color.WHITE;
                break;
                case Attacks:
                    phase = "Phase d'attaques";
                    color =  Color.RED;
                break;
                case Fortify:
                    phase = "Mouvement tactique";
                    color =  Color.BLUE;
                break;
                case Reinforcement:
                    phase = "Fortification";
                    color =  Color.GREEN.darker().darker();
                break;
            }
        }
        if( phase != null ) {
            graphics.setColor(color);
            graphics.setFont(phaseFont);
            Rectangle2D bounds = graphics.getFontMetrics().getStringBounds(phase, graphics);
            // Centres the label in a 295 px band from x=360, at fixed coordinates not shifted by x
            // and y.
            graphics.drawString(phase,360 + ((295-(int)bounds.getWidth())/2),575);
        }
    }

    public Action getAvailableAction(Point point) {
        return getActionImpl(point, true);
    }
    
    public Action getAction(Point point) {
        return getActionImpl(point, false);
    }

    private Action getActionImpl(Point point, boolean availableOnly) {
        // Inside the strip the first area containing the point wins, in ordinal order; with
        // availableOnly a disabled hit is skipped and the scan goes on, and no hit gives null.
        if( wholeArea.contains(point) ) {
            Action[] actions = Action.values();
            for(int i=0;i<areas.length;i++) {
                if( areas[i] != null && areas[i].contains(point) ) {
                    if( availableOnly && !model.isActionEnabled(actions[i]))
                        continue;
                    return actions[i];
                }
            }
        }
        return null;
    }

    private BufferedImage getImage(Action action) {
        int index = action.ordinal();
        if( cache[index] != null )
            return cache[index];

        String resource = null;
        switch( action ) {
            case Attack:
                resource = "actions/attack.png";
            break;

            case EndTurn:
                resource = "actions/endturn.png";
            break;

            case Retreat:
                resource = "actions/retreat.png";
            break;

            case Trade:
                resource = "actions/trade.png";
            break;

            case Path:
                resource = "actions/path.png";
            break;

            case Exit:
                resource = "actions/exit.png";
            break;
        }
        cache[index] = ImageUtilities.loadImage(resource);
        return cache[index];
    }


}
