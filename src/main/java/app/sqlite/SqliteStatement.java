/*
 * Adapts an Android SQLiteProgram to BindableStatement by passing each bind call and close
 * straight to the wrapped program.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import db.BindableStatement;

class SqliteStatement implements BindableStatement {

	/**
	 * This adapter holds the program, and close releases it.
	 */
	private final SQLiteProgram statement;

	SqliteStatement(SQLiteProgram statement) {
		this.statement = statement;
	}

	@Override
	public void bindNull(int index) {
		// Indexes go through unchanged, so they follow Android's rule that binding starts at 1.
		statement.bindNull(index);
	}

	@Override
	public void close() {
		statement.close();
	}

	@Override
	public void bindString(int index, String value) {
		statement.bindString(index, value);
	}

	@Override
	public void bindDouble(int index, double value) {
		statement.bindDouble(index, value);
	}

	@Override
	public void bindLong(int index, long value) {
		statement.bindLong(index, value);
	}

	@Override
	public void bindBlob(int index, byte[] value) {
		statement.bindBlob(index, value);
	}
}
