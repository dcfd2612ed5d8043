/*
 * A row of buttons that add instructions under one parent id of its owner panel. The owner's mode
 * decides which buttons appear. Each button's listener builds an instruction info array, sometimes
 * from a method picked in a dialog, and hands it with the parent id to the owner's addInstruction.
 * Labels are registered with a localizer so that refresh can translate them again.
 */
package instruction.panel;

import app.i18n.LanguageManager;
import app.i18n.Localizer;
import app.i18n.Refreshable;
import app.ui.methodpicker.MethodPickerDialog;
import assessment.model.Mode;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class InstructionPanel extends JPanel implements Refreshable  {

	private static final long serialVersionUID = 1L;

	final AbstractInstructionPanel owner;
	final int parentId;
	
	private final JButton addArrayButton = new JButton("Add array");

	private final JButton extractButton = new JButton("Add instruction");

	private final JButton modifyButton = new JButton("Add instruction");

	private final JButton addTestButton = new JButton("Add test");

	private final JButton generateTestsButton = new JButton("Generate tests");
	
	private final Localizer localizer = new Localizer();
	
	public InstructionPanel(AbstractInstructionPanel owner, int parentId) {
		
		this.owner = owner;
		// The parent id of every instruction added from this bar.
		this.parentId = parentId;
		
		initComponents();
		layoutButtons();
	}
	
	private void initComponents() {
		
		setLayout(new FlowLayout());
		
		localizer.register(addArrayButton, "@0750", "Add array");
		localizer.register(extractButton, "@0751", "Extract information");
		localizer.register(modifyButton, "@0752", "Modify code");
		localizer.register(addTestButton, "@0753", "Add test");
		localizer.register(generateTestsButton, "@0754", "Generate tests");
		
		addArrayButton.addActionListener(new AddArrayListener(this));
		extractButton.addActionListener(new ExtractListener(this));
		modifyButton.addActionListener(new ModifyListener(this));
		addTestButton.addActionListener(new ManualTestListener(this));
		generateTestsButton.addActionListener(new GenerationTestListener(this));
	}
	
	private void layoutButtons() {
		
		// Check mode offers arrays and extraction, Solve adds code modification, and Test offers
		// only the two test buttons; any other mode shows no buttons.
		Mode mode = owner.mode();
		
		switch(mode) {
		case Check:
			add(addArrayButton);
			add(extractButton);
			break;
			
		case Solve:
			add(addArrayButton);
			add(extractButton);
			add(modifyButton);
			break;
			
		case Test:
			add(addTestButton);
			add(generateTestsButton);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Covers all five buttons, including any the mode left off the bar.
	 */
	public void setButtonsEnabled(boolean enable) {
		addArrayButton.setEnabled(enable);
		extractButton.setEnabled(enable);
		modifyButton.setEnabled(enable);
		addTestButton.setEnabled(enable);
		generateTestsButton.setEnabled(enable);
	}
	
	/**
	 * Opens a method picker for the class and returns its result, which the listeners treat as
	 * cancelled when null. The dialog follows language changes only from its registration until
	 * showDialog returns.
	 */
	String[] pickInstructions(Class type) {
		
		LanguageManager manager = LanguageManager.getInstance();
		
		String labelCode = "@1450";
		String labelTitle = manager.translate(labelCode,"Select instruction");
		
		MethodPickerDialog dialog = new MethodPickerDialog(labelCode, labelTitle, type);
		
		manager.addListener(dialog);
		dialog.refresh();
		
		dialog.showDialog();
		
		manager.removeListener(dialog);
	
		return dialog.getResult();
	}
	
	
	// Implementing Refreshable
	
	@Override
	public void refresh() {
		localizer.refresh(); 
	}
}
