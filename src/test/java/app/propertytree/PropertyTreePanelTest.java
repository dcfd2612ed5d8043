package app.propertytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.review.Gui.all;
import static ui.review.Gui.button;
import static ui.review.Gui.click;
import static ui.review.Gui.closed;
import static ui.review.Gui.edt;
import static ui.review.Gui.openBy;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

import app.ui.properties.PropertySelectionListener;
import assessment.model.PropertyStore;

public class PropertyTreePanelTest {

	private final PropertyStore store = PropertyStore.getInstance();
	private final List<Integer> selected = new ArrayList<Integer>();
	private PropertyTreePanel tree;

	private final PropertySelectionListener listener = new PropertySelectionListener() {
		public void propertySelected(int propertyId) {
			selected.add(propertyId);
		}

		public void propertyRemoved(int propertyId) {
		}
	};

	/** Fills the open dialog's fields (description, file, hint, mark; null keeps one) and accepts. */
	private PropertyDialog accept(PropertyDialog dialog, String... texts) throws Exception {
		edt(() -> {
			List<JTextField> fields = all(dialog, JTextField.class);
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] != null)
					fields.get(i).setText(texts[i]);
			}
			button(dialog, "Accept").doClick();
		});
		return dialog;
	}

	private void add(String description) throws Exception {
		closed(accept(openBy(tree::addProperty, PropertyDialog.class), description, description + ".java"));
	}

	/** The rows under the root, as "description:children", agree with the store. */
	private String rows(PropertyTreePanel panel) {
		String text = "";
		for (PropertyNode node : panel.rootNode.getChildren()) {
			int id = node.getPropertyId();
			text += node.getDescription() + ":" + node.getChildren().size() + " ";
			assertEquals(store.getProperty(id).get("description"), node.getDescription());
			assertEquals(store.getChildIds(id).size(), node.getChildren().size());
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (PropertyNode node : panel.rootNode.getChildren())
			ids.add(node.getPropertyId());
		assertEquals(store.getRootIds(), ids);
		return text.trim();
	}

	@Test
	public void propertiesAreAddedEditedRenamedRemovedAndMoved() throws Exception {
		store.open("PropertyTreePanelTest");
		edt(() -> tree = new PropertyTreePanel(listener));

		// An empty field, then a mark that is not a number, keep the dialog open.
		PropertyDialog dialog = openBy(tree::addProperty, PropertyDialog.class);
		assertTrue(accept(dialog, "A", "").isShowing());
		assertTrue(accept(dialog, null, "A.java", null, "two").isShowing());
		closed(accept(dialog, null, null, null, "2"));
		assertEquals("A:0", rows(tree));

		// The new property is selected, so the next one goes below it; then two at the top.
		add("A1");
		edt(() -> click(tree.rootNode, MouseEvent.BUTTON1, 1));
		add("B");
		edt(() -> click(tree.rootNode, MouseEvent.BUTTON1, 1));
		add("C");
		assertEquals("A:1 B:0 C:0", rows(tree));

		// A double click edits B; a right click renames C inline.
		PropertyNode b = tree.rootNode.getChildren().get(1);
		dialog = openBy(() -> click(b, MouseEvent.BUTTON1, 2), PropertyDialog.class);
		assertEquals("B.java", all(dialog, JTextField.class).get(1).getText());
		closed(accept(dialog, "B2", null, "New hint", "3"));
		assertEquals("New hint", store.getProperty(b.getPropertyId()).get("hint"));
		assertEquals(3.0, store.getProperty(b.getPropertyId()).get("maxMark"));
		assertEquals("C", rename(tree.rootNode.getChildren().get(2), "C2"));
		assertEquals("A:1 B2:0 C2:0", rows(tree));

		edt(tree::moveUp);
		assertEquals("A:1 C2:0 B2:0", rows(tree));
		edt(tree::moveDown);
		assertEquals("A:1 B2:0 C2:0", rows(tree));
		edt(tree::removeProperty);
		assertEquals("A:1 B2:0", rows(tree));
		assertEquals(Integer.valueOf(0), selected.get(selected.size() - 1));

		// Without a mark, the label is the whole description, " - " included.
		closed(accept(openBy(tree::addProperty, PropertyDialog.class), "D - E", "D.java", null, "0"));
		assertEquals("D - E", rename(tree.rootNode.getChildren().get(2), "D - F"));
		assertEquals("A:1 B2:0 D - F:0", rows(tree));

		edt(() -> assertEquals("A:1 B2:0 D - F:0", rows(new PropertyTreePanel(listener))));
	}

	/** Right-clicks the node, types the text and presses Enter; returns the text the field began with. */
	private String rename(PropertyNode node, String text) throws Exception {
		List<String> before = new ArrayList<String>();
		edt(() -> {
			click(node, MouseEvent.BUTTON3, 1);
			JTextField field = all(node, JTextField.class).get(0);
			before.add(field.getText());
			field.setText(text);
			KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener key : field.getKeyListeners())
				key.keyPressed(enter);
		});
		return before.get(0);
	}
}
