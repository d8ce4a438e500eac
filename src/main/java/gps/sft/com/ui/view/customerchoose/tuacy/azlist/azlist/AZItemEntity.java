/*
 * Holds one list row: a display value, the letter used for grouping and sorting, a caller tag
 * copied onto it when chosen, and the customer id.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist;

public class AZItemEntity<T> {
    private T mValue; // 客户名称
    private String mSortLetters; // 名称拼音首字母
    private String tag; //区分 某个页面一次进入
    /**
     * Stays 0 unless set; the all-customers entry sets 0 explicitly.
     */
    private int id;   //客户id

    public T getValue() {
        return mValue;
    }

    public void setValue(T val) {
        mValue = val;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSortLetters(String letters) {
        mSortLetters = letters;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
