// Stand-in for ActiveAndroid (not served): a model class's table name and @Column fields.
package com.activeandroid;

import com.activeandroid.annotation.Column;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

final class TableInfo {
    final String name;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<?> type) {
        name = tableName(type);
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name().isEmpty() ? field.getName() : column.name(), field);
                }
            }
        }
    }

    static TableInfo of(Class<?> type) {
        return new TableInfo(type);
    }

    /** The name given by the class's @Table annotation (whichever package declares it), else the class name. */
    private static String tableName(Class<?> type) {
        for (Annotation annotation : type.getAnnotations()) {
            // Any annotation whose simple name is Table counts here, from any package;
            // ActiveAndroid reads only its own @Table.
            if (annotation.annotationType().getSimpleName().equals("Table")) {
                try {
                    Object value = annotation.annotationType().getMethod("name").invoke(annotation);
                    if (value instanceof String && !((String) value).isEmpty()) {
                        return (String) value;
                    }
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return type.getSimpleName();
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "INTEGER";
        }
        // byte[] and Model fields fall to TEXT in this stub, where ActiveAndroid gives byte[] a
        // BLOB column and a related model an INTEGER id.
        return "TEXT";
    }
}
