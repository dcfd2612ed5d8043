package ui.review;

import app.i18n.LanguageManager;
import app.i18n.Refreshable;
import app.propertytree.PropertyButtonPanel;
import app.propertytree.PropertyTreePanel;
import app.ui.MainFrame;
import app.ui.properties.PropertySelectionListener;
import app.ui.session.Session;
import assessment.model.PropertyStore;
import instruction.panel.CheckPanel;
import instruction.panel.SolvePanel;
import instruction.panel.TestPanel;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The teacher's view of an exercise: its property tree with the tree's buttons on the left, and
 * on the right the Check, Solve and Test instructions of the selected property.
 */
public class ReviewPanel extends JPanel implements PropertySelectionListener, Refreshable {

	private static final long serialVersionUID = 1L;

	private final JTabbedPane tabs = new JTabbedPane();
	private final PropertyTreePanel tree;
	private final PropertyButtonPanel buttons;
	private int propertyId;

	/**
	 * The store holds the exercise named title; the tree selects its root, which fills the tabs.
	 */
	public ReviewPanel(MainFrame frame, File file, String title) {
		PropertyStore.getInstance().open(title);
		tree = new PropertyTreePanel(this);
		buttons = new PropertyButtonPanel(tree);

		JPanel treePanel = new JPanel(new BorderLayout());
		treePanel.add(new JScrollPane(tree), BorderLayout.CENTER);
		treePanel.add(buttons, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(treePanel, BorderLayout.WEST);
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * New panels are made for the property, so they show what the store holds for it. The tab
	 * the user was on stays selected.
	 */
	@Override
	public void propertySelected(int propertyId) {
		this.propertyId = propertyId;
		int selected = tabs.getSelectedIndex();
		Session session = new Session(propertyId);
		LanguageManager lang = LanguageManager.getInstance();

		tabs.removeAll();
		tabs.addTab(lang.translate("@0823", "Check"), new CheckPanel(session));
		tabs.addTab(lang.translate("@0824", "Solve"), new SolvePanel(session));
		tabs.addTab(lang.translate("@0825", "Test"), new TestPanel(session));
		if (selected != -1)
			tabs.setSelectedIndex(selected);
	}

	/**
	 * The tree selects another property right after, which replaces the tabs.
	 */
	@Override
	public void propertyRemoved(int propertyId) {
	}

	/**
	 * The instruction panels are made again, in the new language.
	 */
	@Override
	public void refresh() {
		tree.refresh();
		buttons.refresh();
		propertySelected(propertyId);
	}
}
