package assessment.model;

import app.model.Activity;
import app.model.ExerciseNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the exercise being built: a tree of properties under a root with id 0, and the
 * instructions of each property per mode. A property is an ExerciseNode whose name is the
 * description, whose description is the hint, whose tag is the file and whose weight is the
 * maximum mark. Property and instruction ids are never reused.
 */
public class PropertyStore {

	private static final PropertyStore instance = new PropertyStore();

	private ExerciseNode root = new ExerciseNode(0, "Exercise", "", "", 0d);
	private int lastPropertyId = 0;
	private int lastInstructionId = 0;

	public static PropertyStore getInstance() {
		return instance;
	}

	/**
	 * Holds the named exercise: a new, empty tree unless it is the one already held.
	 */
	public void open(String exerciseName) {
		if (!exerciseName.equals(root.getName()))
			root = new ExerciseNode(0, exerciseName, "", "", 0d);
	}

	public String getRootName() {
		return root.getName();
	}

	// Properties

	/**
	 * Returns a new map: description, file, hint, maxMark and parentId.
	 */
	public Map<String, Object> getProperty(int id) {
		ExerciseNode node = find(id);
		Map<String, Object> property = new HashMap<String, Object>();
		property.put("description", node.getName());
		property.put("file", node.getTag());
		property.put("hint", node.getDescription());
		property.put("maxMark", node.getWeight());
		property.put("parentId", node.getParent().getId());
		return property;
	}

	/**
	 * The new property becomes the last child of parentId.
	 */
	public int addProperty(int parentId, String file, String hint, String description, double maxMark) {
		ExerciseNode node = new ExerciseNode(++lastPropertyId, description, hint, file, maxMark);
		find(parentId).addChild(node);
		return node.getId();
	}

	public void updateProperty(int id, String file, String hint, String description, double maxMark) {
		find(id).update(description, hint, file, maxMark);
	}

	/**
	 * Renames the property, keeping its file, hint and maximum mark. A property removed while its
	 * name was being edited is no longer held, and its edit ends here without effect.
	 */
	public void setValue(int id, String text) {
		ExerciseNode node = find(id);
		if (node != null)
			node.update(text, node.getDescription(), node.getTag(), node.getWeight());
	}

	/**
	 * Removes the property, with the properties below it and all their instructions.
	 */
	public void unlink(int parentId, int id) {
		find(parentId).removeChild(find(id));
	}

	public void moveUp(int parentId, int id) {
		move(find(parentId), find(id), -1);
	}

	public void moveDown(int parentId, int id) {
		move(find(parentId), find(id), 1);
	}

	private void move(ExerciseNode parent, ExerciseNode node, int shift) {
		int index = parent.getChildren().indexOf(node);
		parent.removeChildAt(index);
		parent.insertChild(index + shift, node);
	}

	/**
	 * Returns a new, modifiable list of the ids of the top-level properties.
	 */
	public List<Integer> getRootIds() {
		return getChildIds(0);
	}

	public List<Integer> getChildIds(int id) {
		List<Integer> ids = new LinkedList<Integer>();
		for (Object child : find(id).getChildren())
			ids.add(((ExerciseNode) child).getId());
		return ids;
	}

	private ExerciseNode find(int id) {
		return find(root, id);
	}

	private ExerciseNode find(ExerciseNode node, int id) {
		if (node.getId() == id)
			return node;
		for (Object child : node.getChildren()) {
			ExerciseNode found = find((ExerciseNode) child, id);
			if (found != null)
				return found;
		}
		return null;
	}

	// Instructions of a property (the exercise id) in a mode

	private Activity activity(int exerciseId, Mode mode) {
		return find(exerciseId).getActivity(mode);
	}

	public int addInstruction(int exerciseId, Mode mode, InstructionKind kind, int parentId, String[] info) {
		activity(exerciseId, mode).addInstruction(++lastInstructionId, kind, parentId, info);
		return lastInstructionId;
	}

	/**
	 * Returns a new, modifiable list of the top-level instruction ids.
	 */
	public List<Integer> getInstructionIds(int exerciseId, Mode mode) {
		return getInstructionIds(exerciseId, mode, 0);
	}

	public List<Integer> getInstructionIds(int exerciseId, Mode mode, int parentId) {
		return activity(exerciseId, mode).getInstructionIds(parentId);
	}

	/**
	 * Returns a new map: propertyId, instructionId, parentId, instructionInfo and the properties
	 * the instruction's node saved.
	 */
	public Map getInstructionProperties(int exerciseId, Mode mode, int instructionId) {
		Map properties = activity(exerciseId, mode).getInstruction(instructionId);
		properties.put("propertyId", exerciseId);
		return properties;
	}

	public void updateInstruction(int exerciseId, Mode mode, int instructionId, Map properties) {
		activity(exerciseId, mode).updateInstruction(instructionId, properties);
	}

	/**
	 * The instruction and, for an Array, all the instructions below it, deepest first.
	 */
	public List<Integer> getRelatedInstructionIds(int exerciseId, Mode mode, int instructionId) {
		return activity(exerciseId, mode).getRelatedIds(instructionId);
	}

	public void removeInstruction(int exerciseId, Mode mode, int instructionId) {
		activity(exerciseId, mode).removeInstruction(instructionId);
	}
}
