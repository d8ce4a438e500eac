/*
 * Stateless text helpers. stringToArray and dataToString undo each other for items without commas,
 * and angleToOrientation maps a heading to a compass name.
 */
package gps.sft.com.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text helpers. Lists travel as comma-separated text ("1,2,3").
 */
public class StringUtil {

    /**
     * True when the text has content: not null, not "" and not "null".
     */
    public static boolean hasText(String str) {
        // The literal text null counts as empty, while a single space counts as content.
        return str != null && !"".equals(str) && !"null".equals(str);
    }

    /**
     * "a,b,c" to its parts; null or empty text gives an empty array.
     */
    public static String[] stringToArray(String str) {
        if (!hasText(str))
            return new String[0];
        // split drops trailing empty parts but keeps inner ones: a,,b gives three items, a,b,
        // gives two.
        return str.split(",");
    }

    public static List<String> stringToList(String str) {
        // Copied into an ArrayList because the list from Arrays.asList cannot grow or shrink.
        return new ArrayList<>(Arrays.asList(stringToArray(str)));
    }

    /**
     * Joins the items with commas, e.g. the chosen plates.
     */
    public static String dataToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A null list gives the empty string, and a null item adds the text null.
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Joins the login reply's sub-client ids with commas, as stored in the session.
     */
    public static String dataToString1(List<String> list) {
        return dataToString(list);
    }

    /**
     * "2019-03-08" to "20190308".
     */
    public static String removeline(String date) {
        return date == null ? null : date.replace("-", "");
    }

    /**
     * Heading in degrees (0 = north, clockwise) to one of eight compass names.
     */
    public static String angleToOrientation(int angle) {
        String[] names = {"正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"};
        // Brings any int, negative ones included, into 0..359, e.g. -90 gives 270.
        int a = ((angle % 360) + 360) % 360;
        // Adding half a sector centres each name on its direction: 22 gives index 0, 23 gives
        // index 1, and 350 gives 8, which wraps back to 0.
        return names[(int) (((a + 22.5) / 45)) % 8];
    }
}
