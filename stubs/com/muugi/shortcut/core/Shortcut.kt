// Stand-in for the muugi shortcut helper (not served by any registry): pins or updates a launcher shortcut
// through ShortcutManagerCompat and reports back to the caller's callbacks.
package com.muugi.shortcut.core

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

class c private constructor() {
    interface a {
        fun a(id: String, label: String)
    }

    companion object c_3 {
        private val instance = c()
        fun a(): c = instance
    }

    private var createCallback: a? = null

    fun b(callback: a) {
        createCallback = callback
    }

    fun e(context: Context, info: ShortcutInfoCompat, callback: d_2) {
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        if (pinned.any { it.id == info.id }) {
            callback.b(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
            return
        }
        val supported = ShortcutManagerCompat.isRequestPinShortcutSupported(context) &&
            ShortcutManagerCompat.requestPinShortcut(context, info, null)
        val flag = ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT")
        callback.a(supported, flag, b())
        if (supported) {
            createCallback?.a(info.id, info.shortLabel.toString())
        }
    }
}

interface d_2 {
    fun a(isSupport: Boolean, flag: Int, executor: b)
    fun b(isSupport: Boolean)
    fun c(context: Context, status: Int, executor: b)
}

class b

object f_2 {
    fun d(builder: ShortcutInfoCompat.Builder, iconResId: Int, context: Context) {
        builder.setIcon(IconCompat.createWithResource(context, iconResId))
    }

    fun e(builder: ShortcutInfoCompat.Builder, intent: Intent, action: String) {
        builder.setIntent(intent.setAction(action))
    }
}
