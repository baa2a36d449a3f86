/*
 * Wraps one private SharedPreferences file, named by the prefs field, with static typed getters
 * and setters, plus a pair that saves and restores the device instruction list as JSON through one
 * shared Gson instance. Every method first rejects a null Context with IllegalArgumentException,
 * then opens the file again. Writes use apply, so the value is visible in memory at once while the
 * disk write happens later. Missing keys read back as "", 0 or false.
 */
package com.valratra.cnbctv18.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valratra.cnbctv18.model.DeviceInstruction;

import java.lang.reflect.Type;
import java.util.List;

public class PrefrenceHelper {

    private static String prefs = "CNBC_PREF";
   private static Gson gson = new Gson();

    /**
     * Private, so no code outside the class can create an instance; everything goes through the
     * static methods.
     */
    private PrefrenceHelper(Context context) {
    }

    private static void ensureNotNull(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        }
    }

    public static String getString(Context context, String key) {
        ensureNotNull(context);
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        ensureNotNull(context);
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        ensureNotNull(context);
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        ensureNotNull(context);
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Returns a boxed Boolean, but the preference read yields a primitive, so the result is never
     * null.
     */
    public static Boolean getBoolean(Context context, String key) {
        ensureNotNull(context);
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        ensureNotNull(context);
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void putAllDeviceInstrctionList(Context context, List<DeviceInstruction> deviceInstructionList) {
        ensureNotNull(context);
        // Gson turns the list into a JSON array; a null list is written as the text null.
        String json = gson.toJson(deviceInstructionList);

        context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .edit()
                .putString(AppConstants.ALL_DEVICE_INSTRUCTION_LIST, json)
                .apply();
    }

    public static List<DeviceInstruction> getAllDeviceInstrctionList(Context context) {
        ensureNotNull(context);
        String json =  context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .getString(AppConstants.ALL_DEVICE_INSTRUCTION_LIST,"");
        
        // The anonymous TypeToken subclass keeps the element type at run time; without it Gson
        // would build generic maps instead of DeviceInstruction objects.
        Type type = new TypeToken<List<DeviceInstruction>>() {}.getType();
        // When nothing was saved, the stored text is empty and Gson returns null, so callers must
        // handle a null list.
        List<DeviceInstruction> deviceInstructionList = gson.fromJson(json, type);

        return deviceInstructionList;
    }



}
