/*
 * Toolbar of four icon buttons (add, remove, move up, move down) that drive the property tree
 * panel passed in. Each button gets a localized tooltip through this panel's Localizer, an icon
 * from the application's misc directory, and a mouse listener that reaches the tree through this
 * panel.
 */
package app.propertytree;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import app.i18n.Localizer;
import app.i18n.Refreshable;
import app.paths.AppPaths;

public class PropertyButtonPanel extends JPanel implements Refreshable {
	private static final long serialVersionUID = 1L;

	/**
	 * Target of every button's listener; the listeners reach it through this field.
	 */
	final PropertyTreePanel tree;
	
	private final JButton addButton = new JButton();
	private final JButton removeButton = new JButton();
	private final JButton moveUpButton = new JButton();
	private final JButton moveDownButton = new JButton();
	private final Localizer captions = new Localizer();
	
	public PropertyButtonPanel(PropertyTreePanel tree) {
		this.tree = tree;
		
		configureButtons();
		addAllButtons();
	}

	private void configureButtons() {
		setLayout(new FlowLayout());
		
		// Each tooltip uses a translation key with an English fallback and no format arguments.
		captions.localizeAttribute(addButton, Localizer.TOOLTIP, "@1250", "Add new property", new String[0]);
		captions.localizeAttribute(removeButton, Localizer.TOOLTIP, "@1251", "Remove property", new String[0]);
		captions.localizeAttribute(moveUpButton, Localizer.TOOLTIP, "@1252", "Move property up", new String[0]);
		captions.localizeAttribute(moveDownButton, Localizer.TOOLTIP,
				"@1253", "Move property down", new String[0]);
		
		// FlowLayout sets each button to its preferred size and positions it itself, so the
		// 26-pixel preferred size is what makes the buttons square.
		int SIZE = 26;
		int SPACING = 20;
		int Y = 2;
		
		addButton.setSize(SIZE, SIZE);
		removeButton.setSize(SIZE, SIZE);
		moveUpButton.setSize(SIZE, SIZE);
		moveDownButton.setSize(SIZE, SIZE);
		
		addButton.setPreferredSize(new Dimension(SIZE, SIZE));
		removeButton.setPreferredSize(new Dimension(SIZE, SIZE));
		moveUpButton.setPreferredSize(new Dimension(SIZE, SIZE));
		moveDownButton.setPreferredSize(new Dimension(SIZE, SIZE));
		
		addButton.setLocation(1 * SPACING, Y);
		removeButton.setLocation(3 * SPACING, Y);
		moveUpButton.setLocation(5 * SPACING, Y);
		moveDownButton.setLocation(7 * SPACING, Y);

		// getMiscDir is joined directly to Icons, so its value needs a trailing separator for
		// these paths to resolve.
		String iconLocation = AppPaths.getMiscDir() + "Icons" + File.separator;
		addButton.setIcon(new ImageIcon(iconLocation + "Add.png"));
		removeButton.setIcon(new ImageIcon(iconLocation + "Remove.png"));
		moveUpButton.setIcon(new ImageIcon(iconLocation + "Up.png"));
		moveDownButton.setIcon(new ImageIcon(iconLocation + "Down.png"));

		// These are mouse listeners, not action listeners, so only a mouse click triggers them;
		// activating a button from the keyboard does nothing.
		addButton.addMouseListener(new AddButtonListener(this));
		removeButton.addMouseListener(new RemoveButtonListener(this));
		moveUpButton.addMouseListener(new MoveUpButtonListener(this));
		moveDownButton.addMouseListener(new MoveDownButtonListener(this));
	}

	private void addAllButtons() {
		addButtons();
	}

	private void addButtons() {
		add(addButton);
		add(removeButton);
		add(moveUpButton);
		add(moveDownButton);
	}

	private void clearButtons() {
		removeAll();
	}

	@SuppressWarnings("unused")
	private void rebuild() {
		clearButtons();
		addAllButtons();
		refreshLayout();
	}
	
	private void refreshLayout() {
		revalidate();
		repaint();
	}
	
	/**
	 * Re-applies the four registered tooltips in the current language.
	 */
	@Override
	public void refresh() {
		captions.refresh();
	}
}
