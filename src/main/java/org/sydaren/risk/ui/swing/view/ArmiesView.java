/*
 * Draws a small army marker on each country that holds an army and supplies the fixed map point
 * for each country. paint walks the world's countries, picks a highlight mode from the model's
 * focused, attacker and defender countries, dims countries that are not valid targets of the
 * current attacker, and centres each marker on the point from getLocation. getLocation dispatches
 * on the continent name to one lookup per continent; HudView also uses it to place the ends of its
 * roads.
 */
package org.sydaren.risk.ui.swing.view;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Iterator;

import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.entity.Army;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.ui.swing.model.RiskGameModel;
import org.sydaren.risk.ui.swing.view.painter.ArmyPainter;

/**
 * Holds no state but the model; selection and phase are read afresh on each paint.
 */
public class ArmiesView implements View {
    
    private final RiskGameModel model;

    public ArmiesView(RiskGameModel model) {
        this.model = model;
    }

    @Override
    public void paint(Graphics2D graphics, int x, int y) {
        // These countries are compared by identity below, so they must be the same objects the
        // world iterator yields.
        Country focused  = model.getFocusedCountry();
        Country attacker = model.getAttackerCountry();
        Country defenser = model.getDefenserCountry();

        for(Iterator<Country> i = model.getGame().getWorld().countries();i.hasNext();) {
            Country country = i.next();
            Army army = country.getArmy();
            if( army == null )
                continue; // No army

            // Each country with an army needs an entry in the lookups below, because its x and y
            // are read right away.
            Point location = getLocation(country);
            boolean fortify = model.getGame().getCurrentPhase() == TurnPhase.Fortify;
            boolean attack = model.getGame().getCurrentPhase() == TurnPhase.Attacks;
            Player currentPlayer = model.getGame().getCurrentPlayer();

            // The checks run in order, so a country that is both attacker and focused is drawn as
            // attacker; during Fortify the attacker country is drawn with the Defenser style.
            ArmySelectionMode mode = ArmySelectionMode.Unselected;
            if( country == attacker ) {
                if( fortify ) {
                    mode = ArmySelectionMode.Defenser;
                } else {
                    mode = ArmySelectionMode.Attacker;
                }
            } else if( country == defenser ) {
                mode = ArmySelectionMode.Defenser;
            } else if( country == focused ) {
                mode = ArmySelectionMode.Focused;
            }

            // With an attacker selected, any other country but the defender is dimmed to alpha 102
            // of 255 when it does not neighbour the attacker, when the current player owns it
            // during Attacks, or when another player owns it during Fortify. Example: in Attacks
            // an enemy neighbour stays at 255 while the player's own neighbour drops to 102.
            int alpha = 255;
            if( attacker != null && attacker != country && country != defenser ) {
                if( !attacker.isNeightbour(country) ) {
                    alpha = 102;
                } else if( attack && country.getOwner() == currentPlayer ){
                    alpha = 102;
                } else if( fortify && country.getOwner() != currentPlayer) {
                    alpha = 102;                    
                }
            }
            
            // Subtracting half the small marker size centres the marker on the location; x and y
            // shift the whole map.
            Dimension dim = ArmyPainter.getSmallDimension();
            // The owner's user value must be a PlayerColor, as the cast requires.
            PlayerColor color = (PlayerColor)army.getOwner().getUserValue();
            int armyX = x + location.x - dim.width/2;
            int armyY = y + location.y - dim.height/2;
            ArmyPainter.paintSmall(graphics,
                                   armyX,
                                   armyY,
                                   mode,
                                   color,
                                   army.getUnitCount(),
                                   alpha);
        }
    }


    // =================================================================
    //  Armies Manager
    // =================================================================
    public static Point getLocation(Country country) {
        // Continent names are matched exactly and case-sensitively; a continent not listed returns
        // null.
        if( country.getContinent().getName().equals("Europe") ) {
            return getEuropeLocation(country);
        } else if( country.getContinent().getName().equals("Africa") ) {
            return getAfricaLocation(country);
        } else if( country.getContinent().getName().equals("North America") ) {
            return getNorthAmericaLocation(country);
        } else if( country.getContinent().getName().equals("South America") ) {
            return getSouthAmericaLocation(country);
        } else if( country.getContinent().getName().equals("Asia") ) {
            return getAsiaLocation(country);
        } else if( country.getContinent().getName().equals("Australia") ) {
            return getAustraliaLocation(country);
        }
        return null;
    }


    /**
     * Each lookup matches the country name exactly as written, so names in the world data must
     * equal these literals character for character; an unknown name returns null. The points are
     * in the pixel space that paint shifts by x and y.
     */
    private static Point getEuropeLocation(Country country) {
        if( country.getName().equals("Great Britain") ) {
            return new Point(379, 168);
        } else if( country.getName().equals("Iceland") ) {
            return new Point(378, 131);
        } else if( country.getName().equals("Nothern Europe") ) {
            return new Point(426, 175);
        } else if( country.getName().equals("Scandinavia") ) {
            return new Point(422, 133);
        } else if( country.getName().equals("Southern Europe") ) {
            return new Point(432, 208);
        } else if( country.getName().equals("Ukraine") ) {
            return new Point(473, 165);
        } else if( country.getName().equals("Western Europe") ) {
            return new Point(385, 202);
        }
        return null;
    }

    /**
     * Same exact-name matching, for the African countries.
     */
    private static Point getAfricaLocation(Country country) {
        if( country.getName().equals("Congo") ) {
            return new Point(445, 321);
        } else if( country.getName().equals("East Africa") ) {
            return new Point(481, 288);
        } else if( country.getName().equals("Egypt") ) {
            return new Point(449, 238);
        } else if( country.getName().equals("Madagascar") ) {
            return new Point(507, 370);
        } else if( country.getName().equals("North Africa") ) {
            return new Point(390, 265);
        } else if( country.getName().equals("South Africa") ) {
            return new Point(451, 382);
        }
        return null;
    }

    /**
     * Same exact-name matching, for the North American countries.
     */
    private static Point getNorthAmericaLocation(Country country) {
        if( country.getName().equals("Alaska") ) {
            return new Point(93, 142);
        } else if( country.getName().equals("Alberta") ) {
            return new Point(145, 167);
        } else if( country.getName().equals("Central America") ) {
            return new Point(141, 262);
        } else if( country.getName().equals("Eastern United States") ) {
            return new Point(186, 218);
        } else if( country.getName().equals("Greenland") ) {
            return new Point(330, 119);
        } else if( country.getName().equals("Nortwest Territory") ) {
            return new Point(174, 139);
        } else if( country.getName().equals("Ontario") ) {
            return new Point(198, 171);
        } else if( country.getName().equals("Quebec") ) {
            return new Point(247, 166);
        } else if( country.getName().equals("Western United States") ) {
            return new Point(133, 202);
        }
        return null;
    }

    /**
     * Same exact-name matching, for the South American countries.
     */
    private static Point getSouthAmericaLocation(Country country) {
        if( country.getName().equals("Argentina") ) {
            return new Point(235, 411);
        } else if( country.getName().equals("Brazil") ) {
            return new Point(266, 347);
        } else if( country.getName().equals("Peru") ) {
            return new Point(218, 357);
        } else if( country.getName().equals("Venezuela") ) {
            return new Point(211, 297);
        }
        return null;
    }

    /**
     * Same exact-name matching, for the Asian countries.
     */
    private static Point getAsiaLocation(Country country) {
        if( country.getName().equals("Afghanistan") ) {
            return new Point(542, 193);
        } else if( country.getName().equals("China") ) {
            return new Point(630, 222);
        } else if( country.getName().equals("India") ) {
            return new Point(587, 255);
        } else if( country.getName().equals("Irkutsk") ) {
            return new Point(628, 166);
        } else if( country.getName().equals("Japan") ) {
            return new Point(722, 216);
        } else if( country.getName().equals("Kamchatka") ) {
            return new Point(715, 140);
        } else if( country.getName().equals("Middle East") ) {
            return new Point(495, 234);
        } else if( country.getName().equals("Mongolia") ) {
            return new Point(668, 189);
        } else if( country.getName().equals("Siam") ) {
            return new Point(645, 269);
        } else if( country.getName().equals("Siberia") ) {
            return new Point(574, 131);
        } else if( country.getName().equals("Ural") ) {
            return new Point(538, 151);
        } else if( country.getName().equals("Yakutsk") ) {
            return new Point(649, 139);
        }
        return null;
    }

    /**
     * Same exact-name matching, for the Australian countries.
     */
    private static Point getAustraliaLocation(Country country) {
        if( country.getName().equals("Eastern Australia") ) {
            return new Point(750, 387);
        } else if( country.getName().equals("Indonesia") ) {
            return new Point(678, 314);
        } else if( country.getName().equals("New Guinea") ) {
            return new Point(756,324);
        } else if( country.getName().equals("Western Australia") ) {
            return new Point(688, 388);
        }
        return null;
    }


}
