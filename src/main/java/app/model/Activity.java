package app.model;

import assessment.model.InstructionKind;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The instructions of one property in one mode, kept in the order they were added. Each has an
 * id, a parent (0 at the top level, else the id of an Array instruction), a kind, the info that
 * describes it and the properties its node last saved.
 */
public class Activity {

    private final Map<Integer, Integer> parents = new LinkedHashMap<Integer, Integer>();
    private final Map<Integer, InstructionKind> kinds = new HashMap<Integer, InstructionKind>();
    private final Map<Integer, String[]> infos = new HashMap<Integer, String[]>();
    private final Map<Integer, Map> properties = new HashMap<Integer, Map>();

    public void addInstruction(int id, InstructionKind kind, int parentId, String[] info) {
        parents.put(id, parentId);
        kinds.put(id, kind);
        infos.put(id, info);
        properties.put(id, new HashMap());
    }

    /**
     * Returns a new list of the ids directly under parentId, in the order they were added.
     */
    public List<Integer> getInstructionIds(int parentId) {
        List<Integer> ids = new LinkedList<Integer>();
        for (Map.Entry<Integer, Integer> entry : parents.entrySet()) {
            if (entry.getValue() == parentId)
                ids.add(entry.getKey());
        }
        return ids;
    }

    /**
     * Returns a new map: instructionId, parentId, instructionInfo and the saved properties.
     */
    public Map getInstruction(int id) {
        Map instruction = new HashMap(properties.get(id));
        instruction.put("instructionId", id);
        instruction.put("parentId", parents.get(id));
        instruction.put("instructionInfo", infos.get(id));
        return instruction;
    }

    public void updateInstruction(int id, Map saved) {
        properties.put(id, new HashMap(saved));
    }

    /**
     * The ids that go with this instruction when it is removed: for an Array, everything under it,
     * deepest first, then the Array itself; otherwise the instruction alone.
     */
    public List<Integer> getRelatedIds(int id) {
        List<Integer> related = new LinkedList<Integer>();
        if (kinds.get(id) == InstructionKind.Array) {
            for (int child : getInstructionIds(id))
                related.addAll(getRelatedIds(child));
        }
        related.add(id);
        return related;
    }

    public void removeInstruction(int id) {
        parents.remove(id);
        kinds.remove(id);
        infos.remove(id);
        properties.remove(id);
    }
}
