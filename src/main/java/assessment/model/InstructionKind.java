package assessment.model;

/**
 * Kind of a stored instruction. The names are those of instruction.panel.InstructionType, which
 * is converted to this with valueOf.
 */
public enum InstructionKind {
	Void, Primitive, Object, List, Array, ManualTest, GenerationTest
}
