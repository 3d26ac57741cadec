/*
 * User commands offered by the Swing interface, each carrying the French tooltip text returned by
 * getTooltip().
 */
package org.sydaren.risk.ui.swing;

public enum Action {
    
    Attack("Attaquer"),
    Trade("Echanger"),
    Retreat("Retraite"),
    EndTurn("Fin du tour"),
    Path("Voir les routes"),
    Exit("Quitter le jeu")  ;
    
    private final String tooltip;
    
    private Action(String tooltip) {
        this.tooltip = tooltip;
    }
    
    public String getTooltip() {
        return this.tooltip;
    }
}
