/*
 * Phases a turn can be in; computer players switch on them.
 */
package org.sydaren.risk;

public enum TurnPhase
{
    Allocation,
    InitialInforcement,
    Reinforcement,
    Attacks,
    Fortify
}
