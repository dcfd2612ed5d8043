/*
 * Instruction panel fixed to Check mode, so it loads and stores Check instructions and shows the
 * Check buttons.
 */
package instruction.panel;

import app.ui.session.Session;
import assessment.model.Mode;

public class CheckPanel extends AbstractInstructionPanel
{
	private static final long serialVersionUID = 1L;

	public CheckPanel(Session session){
		super(session);
	}

	@Override
	protected Mode mode() {
		return Mode.Check;
	}
}
