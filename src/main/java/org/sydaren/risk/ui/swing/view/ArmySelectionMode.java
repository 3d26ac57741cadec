package org.sydaren.risk.ui.swing.view;

/**
 * Highlight style passed to ArmyPainter; Unselected means no emphasis.
 */
public enum ArmySelectionMode {
    Unselected, // Aucune mise en évidence
    Focused,    // Pays sous la sourie
    Attacker,   // Pays Attaquant du troupe
    Defenser;   // Pays Défenseur de la troupe
}
