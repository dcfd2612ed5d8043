package app.ui.session;

/**
 * The work of the instruction panels on one exercise, that is, on one property of the exercise
 * being built. Exercise id 0 is the root, which takes no instructions.
 */
public class Session {

	private final int exerciseId;

	public Session(int exerciseId) {
		this.exerciseId = exerciseId;
	}

	public int getExerciseId() {
		return exerciseId;
	}
}
