/*
 * Paints the whole head-up display: background layers, status text, the action bar, the attack and
 * defence panels with their dice, the player strip, and then either the army markers or a roads
 * overlay. paint is driven by the model's visibility flags and selected countries and delegates to
 * ActionView, ArmiesView and the painter classes, drawing in a fixed order so later layers cover
 * earlier ones. When the model reports roads visible, the overlay replaces the army markers and
 * the combat panels, and every road end comes from ArmiesView.getLocation.
 */
package org.sydaren.risk.ui.swing.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
import java.util.Iterator;

import org.sydaren.risk.entity.AttackResult;
import org.sydaren.risk.entity.Continent;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.ui.swing.model.RiskGameModel;
import org.sydaren.risk.ui.swing.view.painter.ArmyPainter;
import org.sydaren.risk.ui.swing.view.painter.DicePainter;
import org.sydaren.swing.ColorUtilities;

public class HudView implements View {
    /**
     * Loaded once when the class initialises and shared by every instance.
     */
    private static BufferedImage background  = ImageUtilities.loadImage("hud/background.jpg");
    private static BufferedImage hudBoard    = ImageUtilities.loadImage("hud/board.png");
    private static BufferedImage hudTurn     = ImageUtilities.loadImage("hud/turn.png");
    private static BufferedImage hudAction   = ImageUtilities.loadImage("hud/action.png");
    private static BufferedImage hudText     = ImageUtilities.loadImage("hud/text.png");
    private static BufferedImage hudAttack   = ImageUtilities.loadImage("hud/attacker.png");
    private static BufferedImage hudDefense  = ImageUtilities.loadImage("hud/defenser.png");

    private static Color COLOR_TEXT = new Color(132,190,105);
    private static Font FONT_ROLL_TEXT = Font.decode("Courier New-Bold-12");
    private static Font FONT_TEXT = Font.decode("Courier New-Bold-18");

    private RiskGameModel model;
    private ArmiesView armiesView;
    private ActionView actionView;

    /**
     * Both sub-views share this model; the ActionView is exposed so callers can hit-test the same
     * rectangles drawn here.
     */
    public HudView(RiskGameModel model) {
        this.model = model;
        this.armiesView = new ArmiesView(model);
        this.actionView = new ActionView(model);
    }

    public ActionView getActionView() {
        return actionView;
    }

    @Override
    public void paint(Graphics2D g2d,int x,int y) {
        // Antialiasing stays on in the context for everything painted after it, sub-views
        // included.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        g2d.drawImage(background,x,y,null);
        g2d.drawImage(hudBoard,x,y,null);
        g2d.drawImage(hudText,x,y,null);

        if( model.getText() != null ) {
            g2d.setColor(COLOR_TEXT);
            AttributedString txt = model.getAttributedText();
            txt.addAttribute(TextAttribute.FONT, FONT_TEXT);
            g2d.drawString(model.getAttributedText().getIterator(),130 + x,44 + y);
        }
        
        // The action frame goes under the buttons, so it is drawn first.
        if( model.isActionAreaVisible() ) {
            g2d.drawImage(hudAction,x,y,null);
            actionView.paint(g2d,x,y);
        }
        if( model.isAttackAreaVisible()&& !model.isRoadsVisible() ) {
            // The large marker is drawn before the panel image so the image overlays it; the
            // country name sits at (275, 429) and the marker 68 px above.
            if( model.getAttackerCountry() != null ) {
                PlayerColor  color= (PlayerColor)model.getAttackerCountry().getOwner().getUserValue();
                ArmyPainter.paintLarge(g2d, (275+x) + 15,(429+y) -68, ArmySelectionMode.Attacker,color,model.getAttackerCountry().getArmy().getUnitCount(),255);
            }
            g2d.drawImage(hudAttack,x,y,null);
            if( model.getAttackerCountry() != null ) {
                g2d.setColor(COLOR_TEXT);
                g2d.setFont(FONT_ROLL_TEXT);
                g2d.drawString(model.getAttackerCountry().getName(),275+x,429+y);
            }
        }
        if( model.isDefenseAreaVisible() && !model.isRoadsVisible() ) {
            if( model.getDefenserCountry() != null ) {
                PlayerColor  color= (PlayerColor)model.getDefenserCountry().getOwner().getUserValue();
                ArmyPainter.paintLarge(g2d,(540+x) + 10,(429+y) -68, ArmySelectionMode.Defenser,color,model.getDefenserCountry().getArmy().getUnitCount(),255);
            }
            g2d.drawImage(hudDefense,x,y,null);
            if( model.getDefenserCountry() != null ) {
                g2d.setColor(COLOR_TEXT);
                g2d.setFont(FONT_ROLL_TEXT);
                g2d.drawString(model.getDefenserCountry().getName(), 540 + x,429 + y);
            }
        }
        // Builds a vertical strip of player colours from y=15, each player getting an equal
        // integer share of 584 px; four players get 146 px each, at 15, 161, 307 and 453. The
        // buffer holds up to eight players, and the strip is not shifted by x and y.
        if( model.isTurnAreaVisible() ) {
            Player[] players = new Player[8];
            int playersCount = 0;
            for(Iterator<Player> i = model.getGame().players(true,true);i.hasNext();) {
                players[playersCount++] = i.next();
            }
            int height = 584 / playersCount;
            int offset = 15;
            for(int i=0;i<playersCount;i++) {                
                g2d.setColor(((PlayerColor)players[i].getUserValue()).getColor());
                g2d.fillRect(10,offset,40,height);
                offset += height;
            }
            g2d.drawImage(hudTurn,x,y,null);
        }
        // Dice show only while their panel is visible and the overlay is off; each die is placed
        // by its index in the roll.
        AttackResult attack = model.getAttackResult();
        if( attack != null && model.isAttackAreaVisible() && !model.isRoadsVisible() ) {
            int[] rolls = attack.getAttackerRolls();
            for(int i=0;i<rolls.length;i++)
                DicePainter.paint(g2d,275,440,DiceType.Attacker,rolls[i],i);
        }
        if( attack != null && model.isDefenseAreaVisible() && !model.isRoadsVisible() ) {
            int[] rolls = attack.getDefenserRolls();
            for(int i=0;i<rolls.length;i++)
                DicePainter.paint(g2d,540,440,DiceType.Defenser,rolls[i],i);
        }


        // The link is drawn in the attacker owner's colour before the army markers, so the markers
        // cover its ends.
        if( model.getAttackerCountry() != null && model.getDefenserCountry() != null && !model.isRoadsVisible() ) {
            paintRoad(g2d,model.getAttackerCountry(),model.getDefenserCountry());
        }


        if( !model.isRoadsVisible() ) {
            armiesView.paint(g2d,x,y);
        } else {
            // A translucent black layer darkens the map, then each neighbour link is drawn:
            // cross-continent links in white, any of them touching Alaska left out, and inner
            // links in the continent colour.
            Color shadow = ColorUtilities.translucent(Color.BLACK,160);
            g2d.setColor(shadow);
            g2d.fillRect(55,90,745,400);

            for(Iterator<Country> i = model.getGame().getWorld().countries();i.hasNext();) {
                Country from = i.next();
                for(Iterator<Country> j = from.neighbours();j.hasNext();) {
                    Country to = j.next();
                    Color colorPath = null;
                    if( from.getContinent() != to.getContinent() ) {
                        colorPath = Color.WHITE;
                        if( from.getName().equals("Alaska") || to.getName().equals("Alaska")) {
                            continue;
                        }
                    } else {
                        colorPath = getRoadColor(from);
                    }
                    paintRoad(g2d, from, to,colorPath,3,true);
                }
            }

            // Each continent's reinforcement bonus appears as a large marker in that continent's
            // road colour.
            paintContinentBonuses(g2d,308 + x,148 + y,"Europe",PlayerColor.Blue);
            paintContinentBonuses(g2d,355 + x,318 + y,"Africa",PlayerColor.Orange);
            paintContinentBonuses(g2d,75 + x,255 + y,"North America",PlayerColor.Gray);
            paintContinentBonuses(g2d,155 + x,398 + y,"South America",PlayerColor.Red);
            paintContinentBonuses(g2d,735 + x,158 + y,"Asia",PlayerColor.Green);
            paintContinentBonuses(g2d,605 + x,335 + y,"Australia",PlayerColor.Pink);
        }
    }

    /**
     * Maps a continent name to a PlayerColor's colour; names not listed give null.
     */
    private Color getRoadColor(Country country) {
        Color color = null;
        if( country.getContinent().getName().equals("Europe") ) {
            color = PlayerColor.Blue.getColor();
        } else if( country.getContinent().getName().equals("Africa") ) {
            color = PlayerColor.Orange.getColor();
        } else if( country.getContinent().getName().equals("North America") ) {
            color = PlayerColor.Gray.getColor();
        } else if( country.getContinent().getName().equals("South America") ) {
            color = PlayerColor.Red.getColor();
        } else if( country.getContinent().getName().equals("Asia") ) {
            color = PlayerColor.Green.getColor();
        } else if( country.getContinent().getName().equals("Australia") ) {
            color = PlayerColor.Pink.getColor();
        }
        return color;
    }
    
    /**
     * Form used for the combat link: owner colour, 8 px wide, no end marks.
     */
    private void paintRoad(Graphics2D g2d, Country countryFrom, Country countryTo) {
        paintRoad(g2d, countryFrom, countryTo,((PlayerColor)countryFrom.getOwner().getUserValue()).getColor(),8,false);
    }

    private void paintRoad(Graphics2D g2d,
                           Country countryFrom,
                           Country countryTo,
                           Color color,
                           int thickness,
                           boolean showMark) {
        Point from = ArmiesView.getLocation(countryFrom);
        Point to = ArmiesView.getLocation(countryTo);

        g2d.setStroke(new BasicStroke(thickness + 2,BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        g2d.setColor(Color.BLACK);
        g2d.drawLine(from.x, from.y, to.x, to.y);
        g2d.setStroke(new BasicStroke(thickness,BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        g2d.setColor(color);
        g2d.drawLine(from.x, from.y, to.x, to.y);
        // End marks are 10 px circles centred on each end in that country's continent colour, so a
        // white link still shows which continents it joins.
        if( showMark ) {
            g2d.setColor(getRoadColor(countryFrom));
            g2d.fillOval(from.x-5,from.y-5,10,10);
            g2d.setColor(getRoadColor(countryTo));
            g2d.fillOval(to.x - 5, to.y - 5, 10, 10);
        }
    }

    private void paintContinentBonuses(Graphics2D g2d,int x,int y,String continentName,PlayerColor color) {
        // The continent must exist under this exact name; its bonus is drawn in the Focused style
        // at full opacity.
        Continent continent = model.getGame().getWorld().findContinentByName(continentName);
        ArmyPainter.paintLarge(g2d, x, y, ArmySelectionMode.Focused,color, continent.getReinforcementBonus(),255);
    }

}
