// Stand-in for LitePal (not served by any registry): base class of the stored models; save/update go through LitePal's SQLite store.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    long baseObjId;

    public boolean save() {
        if (baseObjId > 0) {
            return LitePal.update(this, baseObjId) > 0;
        }
        return LitePal.insert(this) > 0;
    }

    /**
     * Writes all columns, default values too; LitePal skips fields left at their defaults.
     */
    public int update(long id) {
        return LitePal.update(this, id);
    }
}
