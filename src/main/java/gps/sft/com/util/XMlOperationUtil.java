/*
 * Reads and writes typed values in the private SharedPreferences file userinfo, choosing the
 * getter from the requested class or the putter from the value's runtime type. Every change is
 * committed synchronously. UIHelper.Version3 stores IgnoreVersion here, so clearAllPairFromXml
 * erases that too.
 */
package gps.sft.com.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class XMlOperationUtil {

    /**
     * Matches on the simple class name, so only the six listed names return a value, and any other
     * class gives null. Missing keys give 0, 0.0, true, 0, null and null in that order, so a
     * missing Boolean reads as true.
     */
    public static Object getValueByKeyFromXml(String key, Class clazz, Context context) {
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        Object obj = null;
        if (clazz.getSimpleName().equals("Integer")) {
            obj = sp.getInt(key, 0);
        } else if (clazz.getSimpleName().equals("Float")) {
            obj = sp.getFloat(key, 0.0F);
        } else if (clazz.getSimpleName().equals("Boolean")) {
            obj = sp.getBoolean(key, true);
        } else if (clazz.getSimpleName().equals("Long")) {
            obj = sp.getLong(key, 0);
        } else if (clazz.getSimpleName().equals("String")) {
            obj = sp.getString(key, null);
        } else if (clazz.getSimpleName().equals("Set")) {
            obj = sp.getStringSet(key, null);
        }
        return obj;

    }


    /**
     * A null object fails every instanceof test and lands in the last branch, which stores an
     * empty String; other unlisted types are stored as their toString().
     */
    public static void putKeyAndValueInXml(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            if (object == null) {
                object = "";
            }
            editor.putString(key, (String) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set) object);
        } else {
            if (object == null) {
                object = "";
            }
            editor.putString(key, object.toString());
        }
        editor.commit();
    }

    /**
     * A null context is a no-op, and the edit is committed only when the key exists.
     */
    public static void removePairByKeyFromXml(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (sp.contains(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Removes every key in userinfo, not only the keys this class wrote.
     */
    public static void clearAllPairFromXml(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
