/*
 * Lets the user pick a method of Intercessor and adds it as an instruction under the bar's parent
 * id; a null pick adds nothing.
 */
package instruction.panel;

import codeassess.javassessment.Intercessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifyListener implements ActionListener {
	
	final InstructionPanel panel;

	ModifyListener(InstructionPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed (ActionEvent event) {
		
		Class type = Intercessor.class;
		
		String[] instructionInfo = panel.pickInstructions(type);
		if (instructionInfo == null)
			return;
		
		panel.owner.addInstruction(panel.parentId, instructionInfo);
	}
}
