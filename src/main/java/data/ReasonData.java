package data;

/**
 * Details that come with a refusal reason from the server.
 */
public interface ReasonData {
    boolean has(String key);

    /** The value under key, or defValue when it is missing. */
    String getString(String key, String defValue);

    /** The value under key, or defValue when it is missing. */
    int getInt(String key, int defValue);
}
