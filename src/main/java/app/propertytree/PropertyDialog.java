/*
 * Modal form for one property's description, file, hint and maximum mark, used both to create a
 * property (id -1) and to edit a stored one. The constructor fills the fields from the store or
 * from translated defaults and lays them out; showDialog blocks until the dialog is disposed.
 * Accept runs collectResult, which validates all four fields and keeps them as a string array, so
 * getResult returns null unless that succeeded. Captions are registered with a Localizer so
 * refresh can re-apply the title, label and tooltip texts.
 */
package app.propertytree;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import assessment.model.PropertyStore;
import app.i18n.LanguageManager;
import app.i18n.Localizer;
import app.i18n.Refreshable;

public class PropertyDialog extends JDialog implements Refreshable {
	private static final long serialVersionUID = 1L;

	private final PropertyStore store = PropertyStore.getInstance();

	private final String titleKey;
	private final String title;

	/**
	 * -1 means a new property; any other value is a store id whose entry prefills the fields.
	 */
	private final int propertyId;

	private final JLabel nameLabel = new JLabel("Description: ");
	private final JLabel fileLabel = new JLabel("File: ");
	private final JLabel hintLabel = new JLabel("Hint: ");
	private final JLabel maxMarkLabel = new JLabel("Maximum mark: ");

	private final JTextField descriptionField = new JTextField();
	private final JTextField fileField = new JTextField();
	private final JTextField maxMarkField = new JTextField();
	private final JTextField hintField = new JTextField();

	private final JButton acceptButton = new JButton("Accept");
	private final JButton cancelButton = new JButton("Cancel");

	/**
	 * Stays null until collectResult succeeds; the order is file, hint, description, maxMark, not
	 * the order of the fields on screen.
	 */
	private String[] result;
	private final Localizer captions = new Localizer();

	public PropertyDialog(String titleKey, String title) {
		this(titleKey, title, -1);
	}

	public PropertyDialog(String titleKey, String title, int propertyId) {
		// The cast picks the owner-Frame overload, since a bare null would be ambiguous among
		// JDialog's constructors.
		super((Frame) null, title);

		this.titleKey = titleKey;
		this.title = title;

		this.propertyId = propertyId;

		buildFields();
		buildPanel();
	}

	private void buildFields() {
		setLayout(new FlowLayout());

		// The dialog title is localized under titleKey, with the given title as the default.
		captions.register(this, titleKey, title);
		captions.register(nameLabel, "@1302", "Description: ");
		captions.register(fileLabel, "@1303", "File: ");
		captions.register(hintLabel, "@1304", "Hint: ");
		captions.register(maxMarkLabel, "@1305", "Maximum mark: ");

		// Each tooltip is set on both the label and its field, so hovering over either one shows
		// the example.
		captions.localizeAttribute(descriptionField, Localizer.TOOLTIP, "@1308",
				"E.g.: Class Figure must contain a field of type Double", new String[0]);
		captions.localizeAttribute(nameLabel, Localizer.TOOLTIP, "@1308",
				"E.g.: Class Figure must contain a field of type Double", new String[0]);
		captions.localizeAttribute(fileLabel, Localizer.TOOLTIP, "@1309",
				"E.g.: Figure.java (Class Figure will be displayed when this property fails)", new String[0]);
		captions.localizeAttribute(fileField, Localizer.TOOLTIP, "@1309",
				"E.g.: Figure.java (Class Figure will be displayed when this property fails)", new String[0]);
		captions.localizeAttribute(hintLabel, Localizer.TOOLTIP, "@1310",
				"E.g.: Class Figure does not contain a field of type Double", new String[0]);
		captions.localizeAttribute(hintField, Localizer.TOOLTIP, "@1310",
				"E.g.: Class Figure does not contain a field of type Double", new String[0]);
		captions.localizeAttribute(maxMarkLabel, Localizer.TOOLTIP, "@1311",
				"E.g.: 1.0 (this property has a value of 1.0 point)", new String[0]);
		captions.localizeAttribute(maxMarkField, Localizer.TOOLTIP, "@1311",
				"E.g.: 1.0 (this property has a value of 1.0 point)", new String[0]);

		LanguageManager lang = LanguageManager.getInstance();

		String defaultName = lang.translate("@1306", "Property");
		String defaultHint = lang.translate("@1307", "Error message");

		// For an existing id, the store map must hold Strings for description, file and hint and a
		// Double for maxMark; a missing maxMark fails on unboxing. A new property gets the
		// translated Property and Error message defaults, an empty file and a mark of 1.
		Map<String, Object> property = propertyId == -1 ? null : store.getProperty(propertyId);
		String description = propertyId == -1 ? defaultName : (String) property.get("description");
		String file = propertyId == -1 ? "" : (String) property.get("file");
		String hint = propertyId == -1 ? defaultHint : (String) property.get("hint");
		double maxMark = propertyId == -1 ? 1d : (Double) property.get("maxMark");

		// Concatenating with an empty string turns a null description into the text null instead
		// of failing.
		descriptionField.setText(description + "");
		fileField.setText(file);
		hintField.setText(hint);
		// Shows Double.toString of the mark, for example 1.0 for the default.
		maxMarkField.setText(maxMark + "");

		// Column counts set the preferred widths: 15 for the text fields and 4 for the mark.
		descriptionField.setColumns(15);
		fileField.setColumns(15);
		hintField.setColumns(15);
		maxMarkField.setColumns(4);

		acceptButton.addActionListener(new AcceptListener(this));
		cancelButton.addActionListener(new CancelListener(this));
	}

	/**
	 * Builds a two-column grid: right-aligned labels in column 0 and left-aligned fields in column
	 * 1, with equal 0.5 weights sharing any extra width, plus a row 4 that spans both columns and
	 * holds the buttons.
	 */
	private void buildPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(nameLabel, gbc);

		gbc.gridy = 0;
		gbc.gridx = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(descriptionField, gbc);

		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(fileLabel, gbc);

		gbc.gridy = 1;
		gbc.gridx = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(fileField, gbc);

		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(hintLabel, gbc);

		gbc.gridy = 2;
		gbc.gridx = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(hintField, gbc);

		gbc.gridy = 3;
		gbc.gridx = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(maxMarkLabel, gbc);

		gbc.gridy = 3;
		gbc.gridx = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(maxMarkField, gbc);

		JPanel buttonPanel = new JPanel();

		gbc.gridy = 4;
		gbc.gridx = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 2;
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(2, 0, 2, 0);
		panel.add(buttonPanel, gbc);

		buttonPanel.add(acceptButton);
		buttonPanel.add(cancelButton);

		// JDialog forwards add and setLayout to its content pane, so the grid panel sits in the
		// FlowLayout set in buildFields.
		add(panel);
	}

	/**
	 * On failure, result is left untouched and false is returned, so AcceptListener keeps the
	 * dialog open.
	 */
	final boolean collectResult() {
		String description = descriptionField.getText();
		String file = fileField.getText();
		String hint = hintField.getText();
		String maxMark = maxMarkField.getText();

		if (!validate(description, file, hint, maxMark))
			return false;

		// maxMark is kept as the checked text; callers parse it again with Double.parseDouble.
		result = new String[4];
		result[0] = file;
		result[1] = hint;
		result[2] = description;
		result[3] = maxMark;

		return true;
	}

	/**
	 * Requires all four fields to be non-empty and maxMark to parse as a double: 1.5 and 2 pass,
	 * abc fails, and because parseDouble trims, a padded value passes too. A description of only
	 * spaces is not empty, so it passes.
	 */
	private boolean validate(String description, String file, String hint, String maxMark) {
		if (description.isEmpty())
			return false;
		if (file.isEmpty())
			return false;
		if (hint.isEmpty())
			return false;
		if (maxMark.isEmpty())
			return false;

		try {
			Double.parseDouble(maxMark);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * setModal must come before setVisible so that setVisible blocks; closing through the window
	 * button disposes the dialog without calling collectResult, so result stays null.
	 */
	public void showDialog() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(325, 200);
		setLocationRelativeTo(null);
		setResizable(false);
		setModal(true); // doesn't return until dialog is closed
		setVisible(true);
	}

	public String[] getResult() {
		return result;
	}

	private void clearFields() {
		removeAll();
	}

	@SuppressWarnings("unused")
	private void rebuildDialog() {
		clearFields();
		buildPanel();
		refreshDialog();
	}

	private void refreshDialog() {
		revalidate();
		repaint();
	}

	/**
	 * Re-applies the registered title, label texts and tooltips in the current language.
	 */
	@Override
	public void refresh() {
		captions.refresh();
	}
}
