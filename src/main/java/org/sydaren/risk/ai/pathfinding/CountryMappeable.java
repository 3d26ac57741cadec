/*
 * Builds a weighted graph from one country over the countries reachable through chains of
 * neighbours its owner does not hold, each edge weighted by the destination's unit count. It
 * answers cheapest-path queries from that country through PathMap.
 */
package org.sydaren.risk.ai.pathfinding;

import java.util.Iterator;
import java.util.List;

import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;

public class CountryMappeable
{
	private final PathMap<Country> pathMap = new PathMap<Country>();

	private final Country from;

	public CountryMappeable(Country from)
	{
		buildMap(from.getOwner(),from);
		this.from = from;
	}

	public List<Country> getPathTo(Country to) { return pathMap.getPath(from,to); }

	private void buildMap(Player player,Country item)
	{
		Iterator<Country> neighbours = item.neighbours();
		while(neighbours.hasNext())
		{
			Country neighbour = neighbours.next();
			if (neighbour.getOwner() != player)
			{
				// Ce pays voisin n' appartient pas au mem proprietaire on construit la map dans ce sens
				boolean newly = !pathMap.contains(neighbour);
				pathMap.addPath(item,neighbour,neighbour.getArmy().getUnitCount());
				if (newly) buildMap(player,neighbour);
			}
		}
	}
}
