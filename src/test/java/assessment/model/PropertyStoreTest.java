package assessment.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PropertyStoreTest {

	private final PropertyStore store = PropertyStore.getInstance();

	private int property(int parentId, String name) {
		return store.addProperty(parentId, name + ".java", "hint", name, 1);
	}

	@Test
	public void idsAreNeverReused() {
		store.open("PropertyStoreIdsTest");
		int a = property(0, "A");
		int b = property(0, "B");
		store.unlink(0, b);
		int c = property(0, "C");
		assertTrue(a < b && b < c);

		int first = store.addInstruction(a, Mode.Check, InstructionKind.Array, 0, new String[] { "Array" });
		store.removeInstruction(a, Mode.Check, first);
		int second = store.addInstruction(c, Mode.Test, InstructionKind.Array, 0, new String[] { "Array" });
		assertTrue(first < second);
		assertEquals(Arrays.asList(a, c), store.getRootIds());
		assertEquals(Arrays.asList(second), store.getInstructionIds(c, Mode.Test));
		assertTrue(store.getInstructionIds(a, Mode.Check).isEmpty());
	}

	@Test
	public void childrenKeepTheirOrderAfterMoves() {
		store.open("PropertyStoreMovesTest");
		int a = property(0, "A");
		int b = property(0, "B");
		int c = property(0, "C");
		int a1 = property(a, "A1");
		int a2 = property(a, "A2");

		store.moveUp(0, c);
		assertEquals(Arrays.asList(a, c, b), store.getRootIds());
		store.moveDown(0, a);
		assertEquals(Arrays.asList(c, a, b), store.getRootIds());
		store.moveDown(a, a1);
		assertEquals(Arrays.asList(a2, a1), store.getChildIds(a));
		assertEquals(a, store.getProperty(a1).get("parentId"));
	}

	@Test
	public void relatedIdsOfAnArrayAreAllItsInstructionsDeepestFirst() {
		store.open("PropertyStoreRelatedTest");
		int p = property(0, "P");
		String[] array = { "Array" };
		String[] method = { "Method", "Introspector", "public", "boolean", "isGenericClass", "Class" };
		int list = store.addInstruction(p, Mode.Solve, InstructionKind.Array, 0, array);
		int x = store.addInstruction(p, Mode.Solve, InstructionKind.Primitive, list, method);
		int inner = store.addInstruction(p, Mode.Solve, InstructionKind.Array, list, array);
		int y = store.addInstruction(p, Mode.Solve, InstructionKind.Primitive, inner, method);
		int other = store.addInstruction(p, Mode.Solve, InstructionKind.Primitive, 0, method);

		assertEquals(Arrays.asList(x, y, inner, list), store.getRelatedInstructionIds(p, Mode.Solve, list));
		assertEquals(Arrays.asList(other), store.getRelatedInstructionIds(p, Mode.Solve, other));
	}
}
