/*
 * Handles "#" before plain string order so that it always sorts after every other letter; other
 * letters compare as strings, and a null letter throws.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist;

import java.util.Comparator;

/**
 * Orders entries by their letter, A to Z, with "#" last.
 */
public class LettersComparator implements Comparator<AZItemEntity<?>> {

    @Override
    public int compare(AZItemEntity<?> o1, AZItemEntity<?> o2) {
        String l1 = o1.getSortLetters(), l2 = o2.getSortLetters();
        if (l1.equals(l2)) return 0;
        if ("#".equals(l1)) return 1;
        if ("#".equals(l2)) return -1;
        return l1.compareTo(l2);
    }
}
