/*
 * Lets a statement take positional arguments, each setter putting one typed value at the given
 * index.
 */
package db;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
    void bindNull(int index);
    void bindString(int index, String value);
    void bindDouble(int index, double value);
    void bindLong(int index, long value);
    void bindBlob(int index, byte[] value);
}
