/*
 * Holds an SQL string with optional positional arguments and binds them to a statement on request:
 * bind passes the stored array to bindArgs, which walks it and maps each element's runtime type to
 * one of the statement's typed setters.
 */
package db;

public final class SimpleQuery implements Query {
    private final String sql;
    private final Object[] bindArgs;

    public SimpleQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public SimpleQuery(String sql) {
        this(sql, null);
    }

    /**
     * Picks the setter by runtime type: byte arrays go as blobs, Float and Double as doubles, the
     * integral boxes widen to long, and Boolean becomes 1 or 0; for example Short 7 binds as long
     * 7 and true as 1. Any other type throws IllegalArgumentException.
     */
    private static void bindArg(BindableStatement stmt, int index, Object arg) {
        if (arg == null) {
            stmt.bindNull(index);
        } else if (arg instanceof byte[]) {
            stmt.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            stmt.bindDouble(index, (Float) arg);
        } else if (arg instanceof Double) {
            stmt.bindDouble(index, (Double) arg);
        } else if (arg instanceof Long) {
            stmt.bindLong(index, (Long) arg);
        } else if (arg instanceof Integer) {
            stmt.bindLong(index, (Integer) arg);
        } else if (arg instanceof Short) {
            stmt.bindLong(index, (Short) arg);
        } else if (arg instanceof Byte) {
            stmt.bindLong(index, (Byte) arg);
        } else if (arg instanceof String) {
            stmt.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            boolean b = (Boolean) arg;
            stmt.bindLong(index, b ? 1 : 0);
        } else {
            throw new IllegalArgumentException(
                    "Cannot bind " + arg + " at index " + index + " "
                            + "Supported types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
        }
    }

    public static void bindArgs(BindableStatement stmt, Object[] bindArgs) {
        // A null array binds nothing, so the one-argument constructor gives a query with no
        // arguments.
        if (bindArgs == null) {
            return;
        }
        final int count = bindArgs.length;
        for (int i = 0; i < count; i++) {
            Object arg = bindArgs[i];
            // bind indices start at 1
            bindArg(stmt, i + 1, arg);
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bind(BindableStatement statement) {
        bindArgs(statement, bindArgs);
    }
}
