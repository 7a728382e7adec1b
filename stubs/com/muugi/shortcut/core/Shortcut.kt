// Stand-in for the muugi shortcut helper (not served by any registry): pins or updates a launcher shortcut
// through ShortcutManagerCompat and reports back to the caller's callbacks.
package com.muugi.shortcut.core

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

class Shortcut private constructor() {
    interface Callback {
        fun onAsyncCreate(id: String, label: String)
    }

    companion object {
        val singleInstance = Shortcut()
    }

    private var createCallback: Callback? = null

    fun addShortcutCallback(callback: Callback) {
        createCallback = callback
    }

    fun requestPinShortcut(context: Context, info: ShortcutInfoCompat, callback: ShortcutAction) {
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        if (pinned.any { it.id == info.id }) {
            callback.onUpdateAction(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
            return
        }
        val supported = ShortcutManagerCompat.isRequestPinShortcutSupported(context) &&
            ShortcutManagerCompat.requestPinShortcut(context, info, null)
        val flag = ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT")
        callback.onCreateAction(supported, flag, Executor())
        if (supported) {
            createCallback?.onAsyncCreate(info.id, info.shortLabel.toString())
        }
    }
}

interface ShortcutAction {
    fun onCreateAction(isSupport: Boolean, flag: Int, executor: Executor)
    fun onUpdateAction(isSupport: Boolean)
    fun showPermissionDialog(context: Context, status: Int, executor: Executor)
}

class Executor

object ShortcutInfoCompatExt {
    fun setIcon(builder: ShortcutInfoCompat.Builder, iconResId: Int, context: Context) {
        builder.setIcon(IconCompat.createWithResource(context, iconResId))
    }

    fun setIntent(builder: ShortcutInfoCompat.Builder, intent: Intent, action: String) {
        builder.setIntent(intent.setAction(action))
    }
}
