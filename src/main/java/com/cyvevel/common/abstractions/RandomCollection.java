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
	private final TreeMap<Integer, E> map = new TreeMap<Integer, E>();
	private int total = 0;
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
		// The compound assignment casts back to int, so a total of 3 plus a weight of 2.5 stores
		// key 5.
		total += weight;
		map.put(total, result);
	}

	public E next() {
		// Needs at least one positive weight first; nextInt rejects a total of 0. With weights 3
		// and 2 (keys 3 and 5), picks 0–2 return the first value and 3–4 the second.
		int pick = random.nextInt(total);
		Map.Entry<Integer, E> prevEntry = null;
		// keys are running totals, so the first key above the pick owns it
		for (Map.Entry<Integer, E> entry : map.entrySet()) {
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
