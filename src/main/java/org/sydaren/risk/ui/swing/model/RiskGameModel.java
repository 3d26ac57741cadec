/*
 * Holds the UI state that the controller and the views share. This covers the game, the
 * attacker/defender selection, the pending attack result, the focused country or action, area
 * visibility flags, the enabled flag of each action, and the status text in plain and attributed
 * form. Every member just stores or returns a value, with no checks and no notifications. The one
 * exception is text: both setText overloads keep the plain and attributed forms in step.
 */
package org.sydaren.risk.ui.swing.model;

import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.entity.AttackResult;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.ui.swing.Action;

public class RiskGameModel {
    private RiskGame    game            = null;
    private Country     attacker        = null;
    private Country     defenser        = null;
    private Country     focusCountry    = null;
    private AttackResult attackResult   = null;
    private boolean     roadVisible     = false;
    private Action      focusAction     = null;
    private boolean     turnAreaVisible     = false;
    private boolean     actionAreaVisible   = false;
    private boolean     attackAreaVisible   = false;
    private boolean     defenseAreaVisible  = false;
    private String      text            = null;
    private AttributedString aText      = null;

    /**
     * One flag per Action constant, indexed by ordinal, and all false until set.
     */
    private boolean actions[] = new boolean[Action.values().length];

        // Specifique au jeu
    
    public RiskGameModel(RiskGame game) {
        this.game = game;
    }

    public RiskGame getGame() {
        return this.game;
    }

    public void setAttackerCountry(Country country) {
        this.attacker = country;
    }

    public Country getAttackerCountry() {
        return this.attacker;
    }

    public void setDefenserCountry(Country country) {
        this.defenser = country;
    }

    public Country getDefenserCountry() {
        return this.defenser;
    }

    public void setAttackResult(AttackResult result) {
        this.attackResult = result;
    }

    public AttackResult getAttackResult() {
        return this.attackResult;
    }

    public void setRoadsVisible(boolean value) {
        this.roadVisible = value;
    }

    public boolean isRoadsVisible() {
        return this.roadVisible;
    }

    public void setActionEnabled(Action action,boolean value) {
        this.actions[action.ordinal()] = value;
    }

    public boolean isActionEnabled(Action action) {
        return actions[action.ordinal()];
    }

    // Spécifique à la vue

    // l'élément focusé

    public void setFocusedCountry(Country focused) {
        this.focusCountry = focused;
    }

    public Country getFocusedCountry() {
        return focusCountry;
    }

    public void setFocusedAction(Action focused) {
        this.focusAction = focused;
    }

    public Action getFocusedAction() {
        return focusAction;
    }

    // les zone

    public void setTurnAreaVisible(boolean value) {
        this.turnAreaVisible = value;
    }

    public boolean isTurnAreaVisible() {
        return this.turnAreaVisible;
    }

    public void setActionAreaVisible(boolean value) {
        this.actionAreaVisible = value;
    }

    public boolean isActionAreaVisible() {
        return this.actionAreaVisible;
    }

    public void setAttackAreaVisible(boolean value) {
        this.attackAreaVisible = value;
    }

    public boolean isAttackAreaVisible() {
        return this.attackAreaVisible;
    }

    public void setDefenseAreaVisible(boolean value) {
        this.defenseAreaVisible = value;
    }

    public boolean isDefenseAreaVisible() {
        return this.defenseAreaVisible;
    }

    // Texte

    public void setText(String text) {
        this.text = text;
        // A null text clears both forms. Otherwise the attributed form is rebuilt with no
        // attributes.
        this.aText = text == null ? null : new AttributedString(text);
    }

    public void setText(AttributedString text) {
        // Derives the plain form from the attributed one, so it must not be passed null, because
        // toText reads its iterator.
        this.text = this.toText(text);
        this.aText = text;
    }

    public String getText() {
        return this.text;
    }

    public AttributedString getAttributedText() {
        return this.aText;
    }

    private String toText(AttributedString text) {
        AttributedCharacterIterator i = text.getIterator();
        // Sizes the array from the iterator's range, then copies characters until DONE. For
        // example, "Bob : x" gives a range of 7 and 7 copied characters.
        char[] contents = new char[i.getEndIndex()-i.getBeginIndex()];
        int index = 0;
        for(char e = i.first();e != AttributedCharacterIterator.DONE;e = i.next()) {
            contents[index++] = e;
        }
        return new String(contents);
    }

}
