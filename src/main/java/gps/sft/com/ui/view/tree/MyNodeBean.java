/*
 * Plain data bean for the tree. TreeListViewAdapter reads its private fields id, pId and name by
 * reflection, so renaming any of them breaks the tree.
 */
package gps.sft.com.ui.view.tree;

/**
 * A customer of the tree: its id, its parent customer's id and the label shown.
 */
public class MyNodeBean {

    private int id;
    private int pId;
    private String name;

    public MyNodeBean(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }
}
