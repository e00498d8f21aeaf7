package db;

/**
 * A SQL text with the arguments it binds itself.
 */
public interface Query {
    String getSql();

    void bind(BindableStatement statement);
}
