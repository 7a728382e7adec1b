/*
 * Reads and writes ints in one named SharedPreferences file in private mode, fetching the
 * preferences from the context on every call.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * SharedPreferences工具类操作类
 */
public class PrefsHelper {
  private final String prefsName;
  private final Context context;

  public PrefsHelper(Context ctx, String prefsName) {
    this.context = ctx;
    this.prefsName = prefsName;
  }

  private SharedPreferences.Editor getEditor() {
    return getPrefs().edit();
  }

  private SharedPreferences getPrefs() {
    return context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
  }

  public int getInt(String key, int defValue) {
    return getPrefs().getInt(key, defValue);
  }

  public void putInt(String key, int value) {
    // apply updates the in-memory values at once, so a following getInt sees the new value; the
    // write to disk happens in the background.
    getEditor().putInt(key, value).apply();
  }
}
