/*
 * Callbacks the game fires as each turn begins and ends.
 */
package org.sydaren.risk;

public interface TurnListener
{
    public void turnBegin(Turn turn);
    public void turnEnded(Turn turn);
}
