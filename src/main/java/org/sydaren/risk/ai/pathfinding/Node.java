/*
 * Holds one graph vertex for PathMap: its outgoing edges as parallel lists of neighbours and
 * weights, plus the best distance and predecessor that PathMap resets and updates during each path
 * search.
 */
package org.sydaren.risk.ai.pathfinding;

import java.util.ArrayList;
import java.util.List;

import org.sydaren.commons.Objects;

class Node<E> implements Comparable
{
	private final E userObject;
	private final List<Node<E>> neighbours = new ArrayList<Node<E>>();
	private final List<Integer> distances = new ArrayList<Integer>();

	private int distanceDone;
	private Node<E> previous;

	public Node(E userObject) { this.userObject = userObject; }

	public void addNeighbour(Node<E> neighbour,int distance)
	{
		neighbours.add(neighbour);
		distances.add(Integer.valueOf(distance));
	}

	/**
	 * Returns 0 when no edge to that neighbour exists, and with duplicate edges the first weight
	 * added wins.
	 */
	public int getDistance(Node<E> neighbour)
	{
		if (neighbours==null) return 0;
		int index = neighbours.indexOf(neighbour);
		if (index>=0) return distances.get(index).intValue(); else return 0;
	}

	public List<Node<E>> getNeighbours() { return neighbours; }
	public E getUserObject() { return userObject; }

	protected int getDistanceDone() { return distanceDone; }
	protected Node<E> getPrevious() { return previous; }

	protected void setDistanceDone(int distance) { this.distanceDone = distance; }
	protected void setPrevious(Node<E> previous) { this.previous = previous; }
	protected void reset()
	{
		distanceDone = Integer.MAX_VALUE;
		previous = null;
	}

	// INVERSION
	public int compareTo(Object o)
	{
		if (this==o) return 0;
		Node<E> other = (Node<E>)o;
		// Negated so that an ascending sort puts the nearest node last, where PathMap removes it.
		return Objects.compare(getDistanceDone(),other.getDistanceDone())*-1;
	}
}
