/*
 * Turns a flat list of beans into a tree of Node objects and gives a ListView only the visible
 * ones. buildTree reads each bean by reflection, links nodes through their parent ids, sets the
 * starting expand flags and fills mNodes. getView and the tap handler both index into mNodes, and
 * refreshVisible rebuilds it depth-first from mRoots after every change. Subclasses supply the row
 * view, and this class then overwrites its left padding to indent it by level.
 */
package gps.sft.com.ui.view.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter showing beans as a tree. Each bean carries int fields "id" and "pId" and a
 * String field "name"; a bean whose parent is not in the list is a root. Nodes above
 * defaultExpandLevel start expanded; a tap expands or collapses the node and reports it.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    /**
     * Taps are reported through onClick after the expand state has changed; this class never calls
     * onCheckChange.
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);

        void onCheckChange(Node node, int position, List<Node> checkedNodes);
    }

    protected Context mContext;
    /** Roots in order; visible nodes are collected from them. */
    protected List<Node> mRoots = new ArrayList<>();
    /**
     * Nodes currently shown, in display order; a ListView position indexes this list.
     */
    protected List<Node> mNodes = new ArrayList<>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /** isHide: no check boxes are shown. */
    public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel,
                               boolean isHide) throws IllegalAccessException {
        mContext = context;
        buildTree(datas, defaultExpandLevel);
        tree.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mNodes as it stood when the list was drawn, before the refresh
            // below.
            Node node = mNodes.get(position);
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
                // Rebuilding the visible list makes the children of an expanded node appear right
                // below it, or removes the collapsed subtree.
                refreshVisible();
            }
            // Leaves are reported too. The node reference stays valid even when the refresh has
            // shifted positions.
            if (onTreeNodeClickListener != null) onTreeNodeClickListener.onClick(node, position);
        });
    }

    /**
     * Rebuilds the tree from new data and drops all current expand states. A reflection failure
     * happens while the beans are read, before mRoots is cleared, so the previous tree stays shown
     * and the exception is only printed.
     */
    public void updateDate(List<T> datas, int defaultExpandLevel, boolean isHide) {
        try {
            buildTree(datas, defaultExpandLevel);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        onTreeNodeClickListener = listener;
    }

    /**
     * Two passes: every node is created and indexed by id first, so a child can find a parent that
     * comes later in the list.
     */
    private void buildTree(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        Map<Integer, Node> byId = new HashMap<>();
        List<Node> all = new ArrayList<>();
        for (T bean : datas) {
            // The name field is cast to String, so the bean must declare it as a String; a null
            // name is allowed.
            Node node = new Node(intField(bean, "id"), intField(bean, "pId"), (String) field(bean, "name").get(bean));
            all.add(node);
            // With duplicate ids the later bean replaces the earlier one in the map, so children
            // attach to the later one.
            byId.put(node.getId(), node);
        }
        // Cleared only after every bean was read without error.
        mRoots.clear();
        for (Node node : all) {
            // A node naming itself as parent, or naming an id absent from the data, becomes a
            // root, e.g. pId 0 when no bean has id 0.
            Node parent = node.getpId() == node.getId() ? null : byId.get(node.getpId());
            node.setParent(parent);
            if (parent != null) {
                parent.getChildren().add(node);
            } else {
                mRoots.add(node);
            }
        }
        for (Node node : all) {
            // Roots are level 0. With defaultExpandLevel 1 the roots start expanded and their
            // children start collapsed; 0 collapses everything.
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        // This also calls notifyDataSetChanged, which is how updateDate redraws the list.
        refreshVisible();
    }

    private static int intField(Object bean, String name) throws IllegalAccessException {
        // getInt accepts only a primitive field that widens to int; an Integer field fails.
        return field(bean, name).getInt(bean);
    }

    /**
     * getDeclaredField looks only at the bean's own class and not its superclasses, so the fields
     * must be declared there; setAccessible lets the private fields be read.
     */
    private static Field field(Object bean, String name) {
        try {
            Field f = bean.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(bean.getClass() + " has no field " + name);
        }
    }

    /**
     * The list is cleared and walked again from the roots rather than patched, so the expand flags
     * are the only state kept between refreshes.
     */
    private void refreshVisible() {
        mNodes.clear();
        for (Node root : mRoots) addVisible(root);
        notifyDataSetChanged();
    }

    /**
     * Depth-first, parent before children, with children in data-list order; a collapsed node
     * hides its whole subtree.
     */
    private void addVisible(Node node) {
        mNodes.add(node);
        if (node.isExpand()) {
            for (Node child : node.getChildren()) addVisible(child);
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across expand and collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // 20 dp per level plus half of that, e.g. at density 2 a level-2 node gets 2*40+20 = 100
        // px of left padding; the subclass view keeps its top, right and bottom padding.
        int indent = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(node.getLevel() * indent + indent / 2, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
