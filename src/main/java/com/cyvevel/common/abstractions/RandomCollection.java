package com.cyvevel.common.abstractions;

import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks values at random, weighted by the weight each was added with.
 *
 * @param <E> the value type
 */
public class RandomCollection<E> {
	/**
	 * Keys are running totals of the weights, so each value owns the range between the previous
	 * key and its own.
	 */
	private final TreeMap<Double, E> map = new TreeMap<Double, E>();
	private double total = 0;
	private final Random random;

	public RandomCollection(Random random) {
		this.random = random;
	}

	public RandomCollection() {
		this(new Random());
	}

	public void add(double weight, E result) {
		if (weight <= 0) {
			return;
		}
		total += weight;
		map.put(total, result);
	}

	public E next() {
		// Needs at least one positive weight first. With weights 3 and 2 (keys 3 and 5), picks
		// below 3 return the first value and picks from 3 to below 5 the second.
		double pick = random.nextDouble() * total;
		Map.Entry<Double, E> prevEntry = null;
		// keys are running totals, so the first key above the pick owns it
		for (Map.Entry<Double, E> entry : map.entrySet()) {
			if (pick < entry.getKey()) {
				return entry.getValue();
			}
			prevEntry = entry;
		}
		return prevEntry.getValue();
	}

	public Collection<E> getValues() {
		// Values come in key order, which is the order they were added.
		return map.values();
	}
}
