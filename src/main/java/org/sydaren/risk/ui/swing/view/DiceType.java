/*
 * Marks whether a die belongs to the attacker's or the defender's roll.
 */
package org.sydaren.risk.ui.swing.view;

public enum DiceType {
    Attacker,
    Defenser;
}
