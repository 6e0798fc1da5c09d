/*
 * Stand-in for the LitePal ORM (not the real library): the query DataSupport.where(...) starts.
 * Chained where(...) clauses all apply (ANDed); order(...) sets the ORDER BY.
 */
package org.litepal.crud;

import java.util.ArrayList;
import java.util.List;

public class WhereQuery {

    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String order;

    WhereQuery() {
    }

    /** Adds a where clause followed by its arguments. */
    public WhereQuery where(String... conditions) {
        if (conditions == null || conditions.length == 0) return this;
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(conditions[0]).append(')');
        for (int i = 1; i < conditions.length; i++) args.add(conditions[i]);
        return this;
    }

    public WhereQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]), order, null);
    }
}
