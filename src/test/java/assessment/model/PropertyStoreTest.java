/*
 * Checks that PropertyStore hands out increasing ids for properties and instructions, even after
 * one is unlinked or removed, so an old id never points at a new entry. The store is a singleton,
 * opened under a name of its own for this test.
 */
package assessment.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PropertyStoreTest {

	private final PropertyStore store = PropertyStore.getInstance();

	/**
	 * Adds a child of parentId built from name and returns the id the store assigns.
	 */
	private int property(int parentId, String name) {
		return store.addProperty(parentId, name + ".java", "hint", name, 1);
	}

	@Test
	public void idsAreNeverReused() {
		store.open("PropertyStoreIdsTest");
		int a = property(0, "A");
		int b = property(0, "B");
		// B is unlinked from root 0, yet C's id still comes after B's; getRootIds then lists only
		// A and C.
		store.unlink(0, b);
		int c = property(0, "C");
		assertTrue(a < b && b < c);

		int first = store.addInstruction(a, Mode.Check, InstructionKind.Array, 0, new String[] { "Array" });
		store.removeInstruction(a, Mode.Check, first);
		// The removed instruction's id is not handed out again, even though the new one goes to a
		// different property and mode.
		int second = store.addInstruction(c, Mode.Test, InstructionKind.Array, 0, new String[] { "Array" });
		assertTrue(first < second);
		assertEquals(Arrays.asList(a, c), store.getRootIds());
		assertEquals(Arrays.asList(second), store.getInstructionIds(c, Mode.Test));
		assertTrue(store.getInstructionIds(a, Mode.Check).isEmpty());
	}
}
