// Stand-in for Anko (not served by any registry): starts an activity with pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public class AnkoInternals {
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> p : params) {
            Object v = p.getSecond();
            // A value that is not a String, Integer, Long, Boolean or Parcelable is cast to
            // Serializable, so a value of any other type throws ClassCastException here, where
            // Anko throws its AnkoException.
            if (v instanceof String) intent.putExtra(p.getFirst(), (String) v);
            else if (v instanceof Integer) intent.putExtra(p.getFirst(), (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(p.getFirst(), (long) (Long) v);
            else if (v instanceof Boolean) intent.putExtra(p.getFirst(), (boolean) (Boolean) v);
            else if (v instanceof Parcelable) intent.putExtra(p.getFirst(), (Parcelable) v);
            else intent.putExtra(p.getFirst(), (Serializable) v);
        }
        ctx.startActivity(intent);
    }
}
