/*
 * Six fixed player colours, each wrapping an AWT Color. Declaration order sets the ordinals, which
 * decide each player row's default colour.
 */
package org.sydaren.risk.ui.swing.view;

import java.awt.Color;

public enum PlayerColor {

    Blue(new Color(45, 95, 210)),
    Orange(new Color(235, 140, 20)),
    Gray(new Color(130, 130, 130)),
    Red(new Color(200, 35, 35)),
    Green(new Color(40, 160, 60)),
    Pink(new Color(225, 105, 180));

    private final Color color;

    private PlayerColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return this.color;
    }
}
