/*
 * Adds a ManualTest instruction under the bar's parent id with a fixed six-field info describing
 * Tester's public executeTestCase, which returns Object and takes two String parameters.
 */
package instruction.panel;

import codeassess.javassessment.Tester;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManualTestListener implements ActionListener {
	
	final InstructionPanel panel;

	ManualTestListener(InstructionPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed (ActionEvent event) {
		
		Class type = Tester.class;
		
		String[] instructionInfo = new String[6];
		
		instructionInfo[0] = "ManualTest";
		instructionInfo[1] = type.getSimpleName();
		instructionInfo[2] = "public";
		instructionInfo[3] = "Object";
		instructionInfo[4] = "executeTestCase";
		instructionInfo[5] = "String, String";
		
		panel.owner.addInstruction(panel.parentId, instructionInfo);	
	}
}
