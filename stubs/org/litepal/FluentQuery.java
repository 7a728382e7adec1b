// Stand-in for LitePal (not served by any registry): the query LitePal.where(..) returns.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String conditions;
    private final String[] args;

    FluentQuery(String conditions, String[] args) {
        this.conditions = conditions;
        this.args = args;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, conditions, args, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, conditions, args, "id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
