/*
 * Tree node for one exercise item. It holds an id, name, description, tag and weight, plus one
 * Activity for each of the Check, Solve and Test modes, all created in the constructor. Children
 * are kept in an ordered list. insertChild and removeChild set or clear the child's parent link
 * together with the list change, so callers should use them rather than editing the list directly.
 * getChildren returns a new list, so callers can't change this node's order through it, but the
 * nodes in that list are the same objects.
 */
package app.model;

import assessment.model.Mode;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExerciseNode {
    // Identity and linkage
    private final int id;
    private ExerciseNode parent;
    /**
     * Raw list of ExerciseNode in index order; it is changed only through insertChild and
     * removeChild.
     */
    private final List children;

    // Data/content
    private String name;
    private String description;
    private String tag;
    private double weight;

    // Activities
    private final Map activities;

    public ExerciseNode(int id, String name, String description, String tag,
            double weight) {
        this.children = new LinkedList();
        this.activities = new Hashtable();
        this.id = id;
        this.name = name;
        this.description = description;
        this.tag = tag;
        this.weight = weight;
        // Each mode gets its own new Activity, so getActivity returns non-null for these three
        // modes and null for any other key.
        activities.put(Mode.Check, new Activity());
        activities.put(Mode.Solve, new Activity());
        activities.put(Mode.Test, new Activity());
    }

    public ExerciseNode getParent() {
        return parent;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * A new list is built on each call, so adding to it or removing from it leaves this node
     * alone. Changes made to a node inside it do show up in the tree.
     */
    public List getChildren() {
        List copy = new LinkedList();

        for (Object o : children) {
            ExerciseNode node = (ExerciseNode) o;
            copy.add(node);
        }

        return copy;
    }

    public ExerciseNode getChild(int index) {
        return (ExerciseNode) children.get(index);
    }

    /**
     * A Hashtable rejects null keys, so getActivity(null) throws NullPointerException.
     */
    public Activity getActivity(Mode mode) {
        return (Activity) activities.get(mode);
    }

    public void setParent(ExerciseNode parent) {
        this.parent = parent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void update(String name, String description, String tag, double weight) {
        this.name = name;
        this.description = description;
        this.tag = tag;
        this.weight = weight;
    }

    public void addChild(ExerciseNode child) {
        // Inserting at the current size appends: a node with 2 children puts the new one at index
        // 2.
        insertChild(children.size(), child);
    }

    public void insertChild(int i, ExerciseNode child) {
        // The list add runs first, so an index outside 0..size throws before the parent link is
        // set.
        children.add(i, child);
        child.setParent(this);
    }

    public void removeChildAt(int i) {
        // The index lookup runs before any change, so a bad index throws and the tree stays as it
        // was.
        removeChild(getChild(i));
    }

    public void removeChild(ExerciseNode child) {
        // ExerciseNode does not override equals, so this removes the first entry that is this same
        // object. The parent link is cleared even when the child was not in the list.
        children.remove(child);
        child.setParent(null);
    }
}
