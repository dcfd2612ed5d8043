/*
 * Tests ReviewPanel against the shared PropertyStore and LanguageManager instances. Each test
 * calls open first, which fills the store under its own title, adds one property and builds the
 * panel on the event thread. The tests then inspect the panel's tabs, buttons and dialogs through
 * the Gui helpers.
 */
package ui.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.review.Gui.all;
import static ui.review.Gui.button;
import static ui.review.Gui.click;
import static ui.review.Gui.closed;
import static ui.review.Gui.edt;
import static ui.review.Gui.openBy;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import app.i18n.LanguageManager;
import app.propertytree.PropertyButtonPanel;
import app.propertytree.PropertyDialog;
import app.propertytree.PropertyNode;
import app.propertytree.PropertyTreePanel;
import assessment.model.PropertyStore;
import instruction.panel.CheckPanel;
import instruction.panel.InstructionPanel;
import instruction.panel.SolvePanel;
import instruction.panel.TestPanel;

public class ReviewPanelTest {

	private final PropertyStore store = PropertyStore.getInstance();
	private ReviewPanel review;

	/** The store holds the exercise with one property, and the panel is made as MainFrame makes it. */
	private void open(String title) throws Exception {
		store.open(title);
		store.addProperty(0, "Figure.java", "No field", "Field", 1);
		// The panel is built inside invokeAndWait, so the test thread reads review only after the
		// event thread has assigned it.
		edt(() -> review = new ReviewPanel(null, new File(title), title));
	}

	private JTabbedPane tabs() {
		return all(review, JTabbedPane.class).get(0);
	}

	private void assertBarButtons(boolean enabled) {
		// Each JButton in each InstructionPanel under the tabs must match the flag.
		for (InstructionPanel bar : all(tabs(), InstructionPanel.class)) {
			for (JButton button : all(bar, JButton.class))
				assertEquals(enabled, button.isEnabled());
		}
	}

	@Test
	public void selectingAPropertyShowsItsPanelsAndTheRootDisablesThem() throws Exception {
		open("ReviewPanelTest");
		JTabbedPane tabs = tabs();
		assertEquals(3, tabs.getTabCount());
		assertTrue(tabs.getComponentAt(0) instanceof CheckPanel);
		assertTrue(tabs.getComponentAt(1) instanceof SolvePanel);
		assertTrue(tabs.getComponentAt(2) instanceof TestPanel);
		assertBarButtons(false);

		// The second node in depth-first order, which is not the first node listed, is clicked
		// once with button 1 on the event thread.
		PropertyNode property = all(review, PropertyNode.class).get(1);
		edt(() -> click(property, MouseEvent.BUTTON1, 1));
		assertBarButtons(true);
		button(tabs().getComponentAt(1), "Modify code");
	}

	@Test
	public void spanishRelabelsTheButtonsAndDialogs() throws Exception {
		open("ReviewPanelSpanishTest");
		LanguageManager lang = LanguageManager.getInstance();
		lang.addListener(review);
		try {
			edt(() -> lang.setLanguage("es-ES"));
			button(tabs().getComponentAt(0), "Añadir array");
			button(tabs().getComponentAt(2), "Generar pruebas");
			assertEquals("Añadir nueva propiedad", ((JButton) all(review, PropertyButtonPanel.class).get(0).getComponent(0)).getToolTipText());

			PropertyTreePanel tree = all(review, PropertyTreePanel.class).get(0);
			// openBy queues addProperty for later, because the modal dialog blocks its caller, and
			// polls until the dialog shows.
			PropertyDialog dialog = openBy(tree::addProperty, PropertyDialog.class);
			assertEquals("Nueva propiedad", dialog.getTitle());
			assertEquals("Descripción: ", all(dialog, JLabel.class).get(0).getText());
			// Presses the dialog's second button; closed then waits until the dialog and the call
			// that opened it are done.
			edt(() -> all(dialog, JButton.class).get(1).doClick());
			closed(dialog);
		} finally {
			// The language manager is shared, so the listener is removed and English restored even
			// when an assertion fails.
			lang.removeListener(review);
			edt(() -> lang.setLanguage("en-EN"));
		}
	}
}
