/*
 * Lets the user pick a method of Introspector and adds it as an instruction under the bar's parent
 * id; a null pick adds nothing.
 */
package instruction.panel;

import codeassess.javassessment.Introspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtractListener implements ActionListener {
	
	final InstructionPanel panel;

	ExtractListener(InstructionPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed (ActionEvent event) {
		
		Class type = Introspector.class;

		String[] instructionInfo = panel.pickInstructions(type);
		if (instructionInfo == null)
			return;
		
		panel.owner.addInstruction(panel.parentId, instructionInfo);
	}
}
