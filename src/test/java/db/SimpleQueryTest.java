/*
 * Binds a SimpleQuery's arguments onto a BindableStatement that records each bind call, then
 * compares that log. The log covers every handled argument type, an empty argument list and the
 * refusal of an unhandled type.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SimpleQueryTest {

    /** Records each bind call as "kind@index=value". */
    static class RecordingStatement implements BindableStatement {
        /**
         * Holds the bind calls in the order they were made; a blob is logged by its length only.
         */
        final List<String> calls = new ArrayList<>();

        public void bindNull(int index) { calls.add("null@" + index); }
        public void bindString(int index, String value) { calls.add("string@" + index + "=" + value); }
        public void bindDouble(int index, double value) { calls.add("double@" + index + "=" + value); }
        public void bindLong(int index, long value) { calls.add("long@" + index + "=" + value); }
        public void bindBlob(int index, byte[] value) { calls.add("blob@" + index + "=" + value.length); }
        public void close() { }
    }

    @Test
    void bindsEachArgumentTypeAtItsIndexPlusOne() {
        Object[] args = {null, new byte[3], 1.5f, 2.5d, 7L, 8, (short) 9, (byte) 10, "a", true, false};
        SimpleQuery query = new SimpleQuery("SELECT 1", args);
        RecordingStatement stmt = new RecordingStatement();

        query.bind(stmt);

        assertEquals("SELECT 1", query.getSql());
        // Each argument goes to its index plus one. Float and double bind as double; long, int,
        // short and byte bind as long; booleans bind as long 1 or 0; a byte array binds as a blob
        // and null binds as null.
        assertEquals(List.of("null@1", "blob@2=3", "double@3=1.5", "double@4=2.5", "long@5=7",
                "long@6=8", "long@7=9", "long@8=10", "string@9=a", "long@10=1", "long@11=0"),
                stmt.calls);
    }

    @Test
    void queryWithoutArgumentsBindsNothing() {
        RecordingStatement stmt = new RecordingStatement();
        // With no argument array, no bind call is made.
        new SimpleQuery("SELECT 1").bind(stmt);
        assertEquals(List.of(), stmt.calls);
    }

    @Test
    void refusesAnUnknownType() {
        SimpleQuery query = new SimpleQuery("SELECT ?", new Object[] {new Object()});
        // A plain Object matches no handled type and is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> query.bind(new RecordingStatement()));
    }
}
