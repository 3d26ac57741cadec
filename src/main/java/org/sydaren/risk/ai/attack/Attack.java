/*
 * Holds one source country and one target country as a fixed pair, read back through two getters.
 */
package org.sydaren.risk.ai.attack;

import org.sydaren.risk.entity.Country;

public class Attack
{
	private final Country from;
	private final Country to;

	public Attack(Country from,Country to)
	{
		this.from = from;
		this.to = to;
	}

	public Country getFrom() { return from; }
	public Country getTo() { return to; }
}
