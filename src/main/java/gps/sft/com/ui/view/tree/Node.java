/*
 * Tree node that TreeListViewAdapter creates from each bean. The adapter links parent and children
 * after construction, and the expand flag decides whether its children are listed. The level is
 * worked out from the parent links each time it is asked for.
 */
package gps.sft.com.ui.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the tree: id, parent id, label, and its place among the other nodes.
 */
public class Node {

    private final int id;
    private final int pId;
    private final String name;
    private boolean expand;
    private Node parent;
    /**
     * Filled by the adapter while linking; getChildren returns this same list, so callers add to
     * it directly.
     */
    private final List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    /**
     * True for any node without a linked parent, including one whose pId named no node in the
     * data.
     */
    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Depth below the root, 0 for a root. */
    public int getLevel() {
        // Walks up the parent chain on every call, so the cost grows with depth; a child of a root
        // gives 1 and a grandchild gives 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
