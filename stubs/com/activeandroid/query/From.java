// Stand-in for ActiveAndroid (not served): a query's table and WHERE clauses; values are bound as parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();

    From(Class<T> type) {
        this.type = type;
    }

    /** Adds a clause, joined to earlier ones with AND; each ? takes the next of args. */
    public From<T> where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public List<T> execute() {
        return ActiveAndroid.select(type, where.length() > 0 ? where.toString() : null, arguments.toArray(new String[0]));
    }
}
