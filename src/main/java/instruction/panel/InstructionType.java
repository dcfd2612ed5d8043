/*
 * Categories that typeOf sorts type names into; instructionIdFor turns each one into the
 * InstructionKind of the same name.
 */
package instruction.panel;

public enum InstructionType {
	Void, Primitive, Object, List, Array, ManualTest, GenerationTest
}
