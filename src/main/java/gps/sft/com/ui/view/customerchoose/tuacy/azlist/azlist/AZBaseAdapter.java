/*
 * Holds the caller's list by reference, so whoever changes the list must notify the adapter.
 * getSortLetters feeds AZTitleDecoration's headers, and getSortLettersFirstPosition turns a letter
 * into a row to jump to.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over entries sorted by their first letter; the letter bar and the title
 * decoration read the letters through it.
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<AZItemEntity<T>> mDataList;

    public AZBaseAdapter(List<AZItemEntity<T>> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public String getSortLetters(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if (mDataList == null || position < 0 || position >= mDataList.size()) return null;
        return mDataList.get(position).getSortLetters();
    }

    /** Position of the first entry with this letter, or -1. */
    public int getSortLettersFirstPosition(String letters) {
        // Scans from the top, so in a list grouped by letter the first match is the group's first
        // row; a null argument throws.
        for (int i = 0; i < getItemCount(); i++) {
            if (letters.equals(mDataList.get(i).getSortLetters())) return i;
        }
        return -1;
    }
}
