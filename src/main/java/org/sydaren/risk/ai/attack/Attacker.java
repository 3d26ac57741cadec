/*
 * Sorts every country of the game world into those the given player can attack from and those
 * other players can attack from. It then scores how exposed one of the player's countries is: for
 * each enemy country able to attack, it takes the cheapest path that CountryMappeable finds to the
 * target and chains the odds from Probabilities step by step along it. The highest chain is the
 * score.
 */
package org.sydaren.risk.ai.attack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.ai.pathfinding.CountryMappeable;
import org.sydaren.risk.ai.probabilities.Probabilities;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.Player;

public class Attacker
{
	private Player player = null;
	private List<Country> myAttacker = new ArrayList<Country>();
	private List<Country> otherAttacker = new ArrayList<Country>();

	public Attacker(RiskGame game,Player player)
	{
		this.player = player;
		// On lit les pays et on extrait ceux qui peuvent attaquer
		Iterator<Country> countries = game.getWorld().countries();
		while(countries.hasNext())
		{
			Country country = countries.next();
			if (canAttack(country))
			{
				// Le joueur peut attaquer avec mes pays
				if (country.getOwner() == player)
					myAttacker.add(country);
				else
					otherAttacker.add(country);
			}
		}
	}

	public List<Country> getAttackers() { return myAttacker; }
	public List<Country> getEnnemiesAttackers() { return otherAttacker; }

	public float getVulnerabilities(Country country)
	{
		if (country.getOwner()!=player) throw new IllegalArgumentException("country is not owned by the current player");
		float vulnerabilities = 0f;
		List<Country> attackers = getEnnemiesAttackers();
		for(int i=0;i<attackers.size();i++)
		{
			Country attacker = attackers.get(i);
			CountryMappeable map = new CountryMappeable(attacker);
			List<Country> path = map.getPathTo(country);
			if (path!=null)
			{
				// Set at the path's first entry, the enemy country itself, to its units minus the
				// one that must stay behind, e.g. 5 units attack with 4.
				int attackerUnit=-1;
				float pathForce = 1f;
				for(Country current : path)
				{
					if (current == attacker) attackerUnit = attacker.getArmy().getUnitCount()-1;
					else
					{
						int defenserUnit = current.getArmy().getUnitCount();
						float stepForce = Probabilities.getWinningProbabilities(attackerUnit,defenserUnit);
						pathForce *= stepForce;
						// Odds of zero end the chain. Otherwise the expected survivors carry on,
						// minus one unit left to hold the conquered country, and a force at zero
						// or below ends the path as a failure.
						if (pathForce>0f)
						{
							attackerUnit = Probabilities.getAverageWinningArmies(attackerUnit,defenserUnit);
							attackerUnit--;
							if (attackerUnit<=0)
							{
								pathForce = 0f;
								break;
							}
						}
						else
							break;
					}
				}
				// Keeps the single most likely attacker path rather than a sum over attackers.
				if (pathForce>vulnerabilities) vulnerabilities = pathForce;
			}
		}
		return vulnerabilities;
	}

	public List<Attack> getPossibleAttacks(Country country)
	{
		List<Attack> result = new ArrayList<Attack>(country.getBorderCount());
		// A country with one unit or fewer gets an empty list, matching the two-unit rule in
		// canAttack.
		if (country.getArmy().getUnitCount()>1)
		{
			Iterator<Country> neighbours = country.neighbours();
			while(neighbours.hasNext())
			{
				Country neighbour = neighbours.next();
				if (neighbour.getOwner()!=country.getOwner()) result.add(new Attack(country,neighbour));
			}
		}
		return result;
	}

	public static boolean canAttack(Country country)
	{
		if (country.getArmy().getUnitCount()<2) return false; // moins de deux unites on ne peut attaquer
		Iterator<Country> neighbours = country.neighbours();
		while(neighbours.hasNext())
		{
			Country neighbour = neighbours.next();
			// Si un pays voisin n'appartient pas au joueur on peut se permettre d'attaquer
			if (neighbour.getOwner()!=country.getOwner()) return true;
		}
		return false;
	}
}
