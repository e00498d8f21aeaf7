/*
 * Declares what a database handle offers: running SQL with or without bound arguments, queries
 * that return cursors (one form takes a cancellation signal), transaction begin, success and end,
 * compiled statements, and path, attachment, open-state and write-ahead-logging queries.
 */
package db;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface Database extends Closeable {

    void execSQL(String sql);

    Cursor rawQuery(Query query);

    Cursor rawQueryWithSignal(Query query, CancellationSignal cancellationSignal);

    Cursor query(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    List<Pair<String, String>> getAttachedDbs();

    boolean isOpen();

    CompiledStatement compileStatement(String sql);

    void execSQLWithArgs(String sql, Object[] bindArgs);

    String getPath();

    boolean isWriteAheadLoggingEnabled();
}
