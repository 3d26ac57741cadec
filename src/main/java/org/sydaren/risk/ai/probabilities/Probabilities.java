package org.sydaren.risk.ai.probabilities;

/**
 * Utils used to evaluate winning attack probabilities
 */
public class Probabilities
{
	/**
	 * Expected units the attacker keeps when it wins, floored; e.g. 1 against 1 gives 1.
	 */
	public static int getAverageWinningArmies(int attacker,int defenser)
	{
		float[] probabilities = new float[attacker+1];
		float total = 0f;
		for(int i=attacker ; i>0 ; i--)
		{
			// Index i is the number of survivors, so attacker-i units are lost.
			probabilities[i] = getWinningProbabilities(attacker,defenser,attacker-i);
			total += probabilities[i];
		}
		float result = 0f;
		for(int i=1 ; i<=attacker ; i++)
			result += i * (probabilities[i]/total);
		return (int)Math.floor(result);
	}

	public static float getWinningProbabilities(int attacker,int defenser)
	{
		return getWinningProbabilities(attacker,defenser,-1);
	}

	/**
	 * With requestedLost -1, the chance the defender is wiped out; otherwise the chance of winning
	 * after losing exactly requestedLost units.
	 */
	private static float getWinningProbabilities(int attacker,int defenser,int requestedLost)
	{
		// Evaluation  winning probabilities
		if (defenser==0) return 1f; // Le defenseur n' a plus d' unit
		if (attacker==0) return 0f; // L' attaquant n' a plus d' unit

		float ratio = 0f;

		int a = Math.min(attacker,3);
		int d = Math.min(defenser,2);
		// At most 3 and 2 dice; a round removes min(a,d) units in all, e.g. 2 for 5 against 4.
		int totalLost = Math.min(a,d);

		float loss1 = getAttackerLoss1(a,d);
		float loss2 = getAttackerLoss2(a,d);
		// Chance the defender takes every loss; 3 against 2 gives 1-0.3358-0.2926=0.3716.
		float loss0 = 1f - loss1 - loss2;

		// scenario when the attacker has no loss
		if (loss0>0f)
		{
			int subAttacker = attacker;
			int subDefenser = defenser - totalLost;
			int subRequestedLost = requestedLost;

			// On saute le scenario si celui-ci fait perdre le defenseur alors qu' on demande a ce que l' attaquant perde
			if ((subRequestedLost < 0 || subAttacker > subRequestedLost) && (subRequestedLost<=0 || subDefenser!=0))
			{
				float subProbabilities = getWinningProbabilities(subAttacker,subDefenser,subRequestedLost);
				ratio += loss0 * subProbabilities;
			}
		}

		// scenario when the attacker loss a unit
		if (loss1>0f)
		{
			if (requestedLost==-1 || requestedLost>=1)
			{
				int subAttacker = attacker-1;
				int subDefenser = defenser - (totalLost-1);
				int subRequestedLost = (requestedLost<0) ? requestedLost : (requestedLost-1);

				// On saute le scenario si celui-ci fait perdre le defenseur alors qu' on demande a ce que l' attaquant perde
				if ((subRequestedLost < 0 || subAttacker > subRequestedLost) && (subRequestedLost<=0 || subDefenser!=0))
				{
					float subProbabilities = getWinningProbabilities(subAttacker,subDefenser,subRequestedLost);
					ratio += loss1 * subProbabilities;
				}
			}
		}

		// scenario when the attacker loss 2 units
		if (loss2>0f)
		{
			if (requestedLost==-1 || requestedLost>=2)
			{
				int subAttacker = attacker-2;
				int subDefenser = defenser - (totalLost-2);
				int subRequestedLost = (requestedLost<0) ? requestedLost : (requestedLost-2);
				// On saute le scenario si celui-ci fait perdre le defenseur alors qu' on demande a ce que l' attaquant perde
				if ((subRequestedLost < 0 || subAttacker > subRequestedLost) && (subRequestedLost<=0 || subDefenser!=0))
				{
					float subProbabilities = getWinningProbabilities(subAttacker,subDefenser,subRequestedLost);
					ratio += loss2 * subProbabilities;
				}
			}
		}
		return ratio;
	}

	private static float getAttackerLoss1(int attacker,int defenser)
	{
		if (attacker<1 || attacker>3) throw new IllegalArgumentException("Attacker must be in range [1 ~ 3]");
		if (defenser<1 || defenser>2) throw new IllegalArgumentException("Defenser must be in range [1 ~ 2]");

		if (attacker==1 && defenser==1) return 0.5833f;
		if (attacker==1 && defenser==2) return 0.7454f;

		if (attacker==2 && defenser==1) return 0.4213f;
		if (attacker==2 && defenser==2) return 0.3241f;

		if (attacker==3 && defenser==1) return 0.3403f;
		if (attacker==3 && defenser==2) return 0.3358f;

		return 0f;
	}

	/**
	 * Zero unless attacker and defender both roll at least two dice.
	 */
	private static float getAttackerLoss2(int attacker,int defenser)
	{
		if (attacker==1) return 0f;

		if (attacker==2 && defenser==1) return 0f;
		if (attacker==2 && defenser==2) return 0.4483f;

		if (attacker==3 && defenser==1) return 0f;
		if (attacker==3 && defenser==2) return 0.2926f;

		return 0f;
	}
}
