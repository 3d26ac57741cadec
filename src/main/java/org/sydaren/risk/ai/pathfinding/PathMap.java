/*
 * Keeps one Node per item, created on first use, and finds the cheapest path between two items by
 * Dijkstra's algorithm, using the edge weights given to addPath. Items are matched by identity in
 * getPath. The result runs from start to end inclusive, or is null when the end has no node or its
 * chain of predecessors breaks before the start.
 */
package org.sydaren.risk.ai.pathfinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PathMap<E>
{
	private Map<E,Node<E>> seen = new HashMap<E,Node<E>>();

	public PathMap() {}

	public void addPath(E from,E to,int distance)
	{
		this.getNode(from).addNeighbour(getNode(to),distance);
	}

	public boolean contains(E item) { return seen.containsKey(item); }

	public List<E> getPath(E from,E to)
	{
		List<Node> notSeen = new ArrayList<Node>(seen.size());
		Node<E> nodeFrom = null;
		Node<E> nodeTo = null;
		Iterator<Node<E>> nodes = seen.values().iterator();
		while(nodes.hasNext())
		{
			Node<E> node = nodes.next();
			if (node.getUserObject()==from) nodeFrom = node;
			if (node.getUserObject()==to) nodeTo = node;
			node.reset();
			notSeen.add(node);
		}
		if (nodeTo==null) return null;

		// After reset every node sits at Integer.MAX_VALUE, so only the start has a finite
		// distance at first.
		nodeFrom.setDistanceDone(0);
		while(!notSeen.isEmpty())
		{
			// Re-sorting each round picks the unsettled node with the smallest distance, which the
			// inverted compareTo places at the end.
			Collections.sort(notSeen);
			Node node = notSeen.remove(notSeen.size()-1);
			List<Node> neighbours = node.getNeighbours();
			for(int i=0;i<neighbours.size();i++)
			{
				Node neighbour= neighbours.get(i);
				int d = node.getDistanceDone() + node.getDistance(neighbour);
				if (neighbour.getDistanceDone()>d)
				{
					neighbour.setDistanceDone(d);
					neighbour.setPrevious(node);
				}
			}
		}

		// On construit la liste des pays

		LinkedList<E> path = new LinkedList<E>();
		Node<E> current = nodeTo;
		while(current!=nodeFrom)
		{
			path.addFirst(current.getUserObject());
			current = current.getPrevious();
			if (current==null) return null;
		}
		path.addFirst(from);
		return path;
	}

	private Node<E> getNode(E item)
	{
		Node<E> result = seen.get(item);
		if (result==null)
		{
			result = new Node<E>(item);
			seen.put(item,result);
		}
		return result;
	}
}
