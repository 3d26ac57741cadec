/*
 * Turns raw mouse events on the game panel into country and action events. The constructor places
 * each country's army marker in a coarse 50-pixel grid; the marker is a circle centred on
 * ArmiesView's location, with a radius of half the small army width. Mouse moves update the
 * model's focused country and action and notify focus listeners. Clicks notify either the focus
 * listeners of a country or the action listeners of an available action, in registration order.
 */
package org.sydaren.risk.ui.swing.controler;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.ui.swing.Action;
import org.sydaren.risk.ui.swing.ActionListener;
import org.sydaren.risk.ui.swing.CountryFocusListener;
import org.sydaren.risk.ui.swing.model.RiskGameModel;
import org.sydaren.risk.ui.swing.view.ActionView;
import org.sydaren.risk.ui.swing.view.ArmiesView;
import org.sydaren.risk.ui.swing.view.painter.ArmyPainter;

public class FocusManager {

    private final JComponent comp;
    private final RiskGameModel model;
    private final ActionView actionView;
    private final MouseMotionListener motionListener;
    private final MouseListener mouseListener;
    /**
     * Cell size in pixels; a point at (130, 75) falls in cell (2, 1).
     */
    private final int GRID_WIDTH  = 50;
    private final int GRID_HEIGHT = 50;
    /**
     * 20 by 20 cells of 50 pixels cover 1000 by 1000 pixels; each cell lists the army markers
     * whose bounding square has a corner inside it, and stays null if there are none.
     */
    private final List<ArmyLocation>[][] grid;

    private final List<CountryFocusListener> focusListeners = new ArrayList<CountryFocusListener>();
    private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

    public FocusManager(JComponent component,RiskGameModel model,ActionView actionView) {
        this.comp = component;
        this.model = model;
        this.actionView = actionView;
        RiskGame game = model.getGame();

        // Creation de la grille
       
        grid = new List[20][20];

        // Mapping des pays
        Iterator<Country> i = game.getWorld().countries();
        while(i.hasNext()) {
            Country country = i.next();
            Point center = ArmiesView.getLocation(country);
            Dimension dim = ArmyPainter.getSmallDimension();
            toGrid(new ArmyLocation(country,center,dim.width/2));
        }

        motionListener = new MouseMotionListener() {
            public void mouseDragged(MouseEvent e) { FocusManager.this.mouseMoved(e); }
            public void mouseMoved(MouseEvent e)   { FocusManager.this.mouseMoved(e); }
        };
        component.addMouseMotionListener(motionListener);

        mouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                FocusManager.this.mouseClicked(me);
            }
        };
        component.addMouseListener(mouseListener);
    }

    public void addCountryFocusListener(CountryFocusListener l) {
        focusListeners.add(l);
    }

    public void removeCountryFocusListener(CountryFocusListener l) {
        focusListeners.remove(l);
    }

    public void addActionListener(ActionListener l) {
        actionListeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.remove(l);
    }

    private void mouseMoved(MouseEvent e) {

        Country currentFocus = getFocusedCountry(e);

        // Compared by identity: exit fires for the old country before the model changes and enter
        // fires for the new one after, so moving between two countries gives exit then enter, and
        // moving to empty space gives exit only.
        if ( currentFocus != model.getFocusedCountry() ) {
            // Changement de focus
            if ( model.getFocusedCountry() != null ) fireExit(model.getFocusedCountry()); // Sort de la country
            model.setFocusedCountry(currentFocus); // changement du focus
            if ( model.getFocusedCountry() != null ) fireEnter(model.getFocusedCountry()); // Entre dans la country
        }

        Action action = actionView.getAction(e.getPoint());
        // The listeners are told of every change in the hovered action, whatever value getAction
        // returns.
        if ( action != model.getFocusedAction() ) {
            model.setFocusedAction(action);
            fireActionFocused(action);
        }

    }

    private void mouseClicked(MouseEvent e) {

        // While roads are shown, country hits are ignored so clicks go to the actions; otherwise a
        // click on a country never reaches the action listeners.
        Country currentFocus = model.isRoadsVisible() ? null : getFocusedCountry(e);

        if ( currentFocus != null  ) {
            fireClick(currentFocus);
        } else {
            Action action = actionView.getAvailableAction(e.getPoint());
            if ( action != null ) {
                for(int i=0;i<actionListeners.size();i++) actionListeners.get(i).actionPerformed(action);
            }
        }
    }

    private void fireExit(Country country) {
        for(int i=0;i<focusListeners.size();i++) focusListeners.get(i).mouseExited(country);
    }

    private void fireEnter(Country country) {
        for(int i=0;i<focusListeners.size();i++) focusListeners.get(i).mouseEntered(country);
    }

    private void fireClick(Country country) {
        for(int i=0;i<focusListeners.size();i++) focusListeners.get(i).mouseClicked(country);
    }

    private void fireActionFocused(Action action) {
        for(int i=0;i<focusListeners.size();i++) focusListeners.get(i).actionFocused(action);
    }



    private Country getFocusedCountry(MouseEvent e) {
        return getFocusedCountry(e.getPoint());
    }

    private Country getFocusedCountry(Point p) {
        // Recherche la position de la zone d'action sur la grille
        int x = p.x / GRID_WIDTH;
        int y = p.y / GRID_HEIGHT;
        // Division truncates toward zero, so -30 maps to cell 0 and is then judged by the area and
        // distance tests below.
        if ( x < 0 || y < 0 || x >= grid.length || y >= grid[x].length ) return null;

        List<ArmyLocation> locations = grid[x][y];
        if ( locations != null ) {
            ArmyLocation armyLocation = null;
            for(int i=0;i<locations.size();i++) {
                armyLocation = locations.get(i);
                // A quick bounding-square test comes first, then the exact circle test: with
                // centre (100, 100) and radius 10, point (107, 107) is at about 9.9 and hits,
                // while (108, 108) is at about 11.3 and misses.
                if ( armyLocation.area.contains(p.x,p.y) ) {

                    // On teste si le point est dans le cercle de l'armee
                    int cx = armyLocation.center.x;
                    int cy = armyLocation.center.y;
                    double distance = Math.sqrt(Math.pow(cx -p.x,2)+Math.pow(cy -p.y,2));
                    if ( distance <= armyLocation.radius )
                        return armyLocation.country;
                   
                }
            }
        }

        return null;
    }

    /**
     * Registers the marker in the cells of its four corners, skipping duplicates, so a marker
     * inside one cell is stored once and one straddling cell borders appears in up to four cells.
     */
    private void toGrid(ArmyLocation armyLocation) {
        // Topleft
        int x = armyLocation.area.x;
        int y = armyLocation.area.y;
        toGrid(armyLocation,x,y);

        // TopRight
        x = armyLocation.area.x + armyLocation.area.width;
        y = armyLocation.area.y;
        toGrid(armyLocation,x,y);

        // Bottom left
        x = armyLocation.area.x;
        y = armyLocation.area.y + armyLocation.area.height;
        toGrid(armyLocation,x,y);

        // Bottom right
        x = armyLocation.area.x + armyLocation.area.width;
        y = armyLocation.area.y + armyLocation.area.height;
        toGrid(armyLocation,x,y);

    }

    private void toGrid(ArmyLocation armyLocation,int x,int y) {
        x /= GRID_WIDTH;
        y /= GRID_HEIGHT;
        // A corner at 1000 pixels or more on either axis gives index 20 and throws
        // ArrayIndexOutOfBoundsException, since no bounds check is made here.
        List<ArmyLocation> list  = grid[x][y];
        if ( list == null ) {
            list = new ArrayList<ArmyLocation>(1);
            list.add(armyLocation);
            grid[x][y] = list;
        } else {
            if ( !list.contains(armyLocation) ) list.add(armyLocation);
        }
    }

    /**
     * Precomputed hit data for one country's army marker: the circle and its bounding square.
     */
    private static class ArmyLocation {
        private final Country country;
        private final Point center;
        private final int radius;
        private final Rectangle area; // Le carre qui contient le cercle

        ArmyLocation(Country country,Point center,int radius) {
            this.country = country;
            this.center = center;
            this.radius = radius;
            // Radius 10 at centre (100, 100) gives a square starting at (90, 90), 20 by 20.
            this.area = new Rectangle(center.x - radius,center.y - radius,radius * 2,radius * 2);
        }
    }

}
