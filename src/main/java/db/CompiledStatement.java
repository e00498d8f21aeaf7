package db;

/**
 * A statement compiled once by Database.compileStatement, bound before each run.
 */
public interface CompiledStatement extends BindableStatement {
}
