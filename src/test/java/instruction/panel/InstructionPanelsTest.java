/*
 * Builds the Check, Solve and Test panels on a Session over one property, clicks their buttons
 * through the Gui helpers, and checks both the widgets shown and what PropertyStore records.
 * Methods are added through a MethodPickerDialog: its two combo boxes filter the method table, and
 * selecting a row and pressing "Add method" closes the dialog and adds an instruction node to the
 * array. An instruction whose text field is still empty blocks further additions until it is
 * accepted or removed along with its array.
 */
package instruction.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.review.Gui.all;
import static ui.review.Gui.button;
import static ui.review.Gui.closed;
import static ui.review.Gui.edt;
import static ui.review.Gui.openBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import app.ui.methodpicker.MethodPickerDialog;
import app.ui.session.Session;
import app.ui.session.tree.InstructionNode;
import app.ui.session.tree.ListNode;
import assessment.model.Mode;
import assessment.model.PropertyStore;

public class InstructionPanelsTest {

	/**
	 * A shared singleton; each test reopens it and adds a fresh property before it runs.
	 */
	private final PropertyStore store = PropertyStore.getInstance();
	private int property;

	@Before
	public void addProperty() {
		store.open("InstructionPanelsTest");
		// Parent 0 places the property among the roots, as PropertyStoreTest shows with
		// getRootIds.
		property = store.addProperty(0, "Figure.java", "No field", "Field", 1);
	}

	/**
	 * Reads the first column of the dialog's table row by row, which gives the method names left
	 * after filtering, in table order.
	 */
	private List<String> methods(MethodPickerDialog dialog) {
		JTable table = all(dialog, JTable.class).get(0);
		List<String> names = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
			names.add((String) table.getValueAt(row, 0));
		return names;
	}

	/**
	 * combo is the position among the dialog's combo boxes: in these tests 0 takes Is or Get, and
	 * 1 takes Field.
	 */
	private void filter(MethodPickerDialog dialog, int combo, String item) throws Exception {
		edt(() -> all(dialog, JComboBox.class).get(combo).setSelectedItem(item));
	}

	/**
	 * Selects the first row and presses Add in one event-thread task, then waits until the dialog
	 * has closed.
	 */
	private void addFirstMethod(MethodPickerDialog dialog) throws Exception {
		edt(() -> {
			all(dialog, JTable.class).get(0).setRowSelectionInterval(0, 0);
			button(dialog, "Add method").doClick();
		});
		closed(dialog);
	}

	/**
	 * Takes the last InstructionPanel found inside the panel as its top bar, which relies on the
	 * order in which all returns them.
	 */
	private InstructionPanel topBar(AbstractInstructionPanel panel) {
		List<InstructionPanel> bars = all(panel, InstructionPanel.class);
		return bars.get(bars.size() - 1);
	}

	@Test
	public void checkAndSolveAddArraysAndPickedMethods() throws Exception {
		CheckPanel check = new CheckPanel(new Session(property));
		edt(() -> button(check, "Add array").doClick());
		ListNode list = all(check, ListNode.class).get(0);

		MethodPickerDialog dialog = openBy(button(list, "Extract information"), MethodPickerDialog.class);
		// Unfiltered, the Check picker offers these five methods.
		assertEquals(Arrays.asList("checkParameterCount", "getClassNamed", "getFieldType", "getMethodReturnType",
				"isGenericClass"), methods(dialog));
		filter(dialog, 0, "Is");
		assertEquals(Arrays.asList("isGenericClass"), methods(dialog));
		filter(dialog, 0, "Get");
		filter(dialog, 1, "Field");
		assertEquals(Arrays.asList("getFieldType"), methods(dialog));
		addFirstMethod(dialog);

		// getFieldType(Class, String): a combo, an empty text field and a result name.
		InstructionNode node = list.getChildTree().getNodes().get(0);
		assertEquals("class1", node.getResultName());
		assertEquals(1, all(node, JComboBox.class).size());
		// The three-argument form of getInstructionIds lists only the instructions inside the
		// given array.
		assertEquals(Arrays.asList(node.getId()), store.getInstructionIds(property, Mode.Check, list.getId()));

		// While the text is empty nothing else is added; once accepted it is.
		edt(() -> button(topBar(check), "Add array").doClick());
		// The count is still one, the array alone, because the empty text field holds back the
		// second array.
		assertEquals(1, store.getInstructionIds(property, Mode.Check).size());
		edt(() -> {
			all(node, JTextField.class).get(0).setText("side");
			button(node, "Accept").doClick();
			button(topBar(check), "Add array").doClick();
		});
		assertEquals(2, store.getInstructionIds(property, Mode.Check).size());
		// Accepting the node stores the text field's value under param1.
		assertEquals("side", store.getInstructionProperties(property, Mode.Check, node.getId()).get("param1"));

		// A new Session on the same property; the Solve picker offers a different set of methods.
		SolvePanel solve = new SolvePanel(new Session(property));
		MethodPickerDialog modify = openBy(button(solve, "Modify code"), MethodPickerDialog.class);
		assertEquals(Arrays.asList("checkFieldAssignment", "getConstructorInstance", "getMethodReturn"),
				methods(modify));
		edt(() -> button(modify, "Cancel").doClick());
		closed(modify);
		// Cancel leaves Solve mode with no instruction added.
		assertTrue(store.getInstructionIds(property, Mode.Solve).isEmpty());
	}

	@Test
	public void testAddsTesterInstructions() throws Exception {
		TestPanel test = new TestPanel(new Session(property));
		edt(() -> {
			button(test, "Generate tests").doClick();
			button(test, "Add test").doClick();
		});
		List<String> added = new ArrayList<String>();
		// Fields 0, 1 and 4 of each instructionInfo array are joined as "0 1.4" so the expected
		// list can be compared.
		for (int id : store.getInstructionIds(property, Mode.Test)) {
			String[] info = (String[]) store.getInstructionProperties(property, Mode.Test, id).get("instructionInfo");
			added.add(info[0] + " " + info[1] + "." + info[4]);
		}
		assertEquals(Arrays.asList("GenerationTest Tester.executeTestCases", "ManualTest Tester.executeTestCase"),
				added);
		List<InstructionNode> nodes = all(test, InstructionNode.class);
		// Each button adds one node, in the order clicked, and the manual test node shows two text
		// fields.
		assertEquals("double1 object1", nodes.get(0).getResultName() + " " + nodes.get(1).getResultName());
		assertEquals(2, all(nodes.get(1), JTextField.class).size());
	}

	@Test
	public void removingAnArrayAsksAndRemovesEverythingInIt() throws Exception {
		CheckPanel check = new CheckPanel(new Session(property));
		edt(() -> button(check, "Add array").doClick());
		ListNode list = all(check, ListNode.class).get(0);
		// getFieldType, whose text field is still empty, is the current node.
		MethodPickerDialog dialog = openBy(button(list, "Extract information"), MethodPickerDialog.class);
		filter(dialog, 1, "Field");
		addFirstMethod(dialog);
		assertEquals(1, store.getInstructionIds(property, Mode.Check, list.getId()).size());

		// Remove asks first, and the first button of the question is taken as the confirming
		// answer.
		JDialog question = openBy(button(list, "Remove"), JDialog.class);
		edt(() -> all(question, JButton.class).get(0).doClick());
		closed(question);
		assertTrue(all(check, ListNode.class).isEmpty());
		assertTrue(store.getInstructionIds(property, Mode.Check).isEmpty());
		// Removing the array also removes the instructions inside it from the store.
		assertTrue(store.getInstructionIds(property, Mode.Check, list.getId()).isEmpty());

		// The incomplete method went with it, so it holds back no further addition.
		edt(() -> button(check, "Add array").doClick());
		// A new array can be added now, because the incomplete node went away with the first
		// array.
		assertEquals(1, all(check, ListNode.class).size());
	}
}
