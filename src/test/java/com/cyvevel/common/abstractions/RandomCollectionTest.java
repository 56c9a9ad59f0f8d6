package com.cyvevel.common.abstractions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class RandomCollectionTest {

	@Test
	public void picksFollowTheWeightsRangesAndLeaveOutWeightsOfZeroOrBelow() {
		RandomCollection<String> collection = new RandomCollection<String>(new Random(7));
		collection.add(3, "first");
		collection.add(0, "none");
		collection.add(-1, "negative");
		collection.add(0.5, "half");
		collection.add(2, "second");

		Random same = new Random(7);
		for (int i = 0; i < 50; i++) {
			double pick = same.nextDouble() * 5.5;
			assertEquals(pick < 3 ? "first" : pick < 3.5 ? "half" : "second", collection.next());
		}
		assertEquals(Arrays.asList("first", "half", "second"), new ArrayList<String>(collection.getValues()));
	}
}
