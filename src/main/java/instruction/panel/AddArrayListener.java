/*
 * Adds an Array instruction, whose info holds only the kind tag, under the bar's parent id.
 */
package instruction.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddArrayListener implements ActionListener {
	
	final InstructionPanel panel;

	AddArrayListener(InstructionPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed (ActionEvent event) {
		String[] instructionInfo = {"Array"};
		panel.owner.addInstruction(panel.parentId, instructionInfo);
	}
}
