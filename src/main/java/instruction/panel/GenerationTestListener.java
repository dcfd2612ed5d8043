/*
 * Adds a GenerationTest instruction under the bar's parent id with a fixed six-field info: kind
 * tag, class simple name, modifier, return type, method name and parameter list, here Tester's
 * public double executeTestCases with no parameters.
 */
package instruction.panel;

import codeassess.javassessment.Tester;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenerationTestListener implements ActionListener {
	
	final InstructionPanel panel;

	GenerationTestListener(InstructionPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed (ActionEvent event) {
		
		Class type = Tester.class;
		
		String[] instructionInfo = new String[6];
		
		instructionInfo[0] = "GenerationTest";
		instructionInfo[1] = type.getSimpleName();
		instructionInfo[2] = "public";
		instructionInfo[3] = "double";
		instructionInfo[4] = "executeTestCases";
		instructionInfo[5] = "";
		
		panel.owner.addInstruction(panel.parentId, instructionInfo);
	}
}
