package input;

/** A field whose hint is the text of a key; up to 32 characters. */
public class KeyedInputSpec implements InputSpec {

    private final String hintKey;

    public KeyedInputSpec(String hintKey) {
        this.hintKey = hintKey;
    }

    @Override
    public String getHintKey() {
        return hintKey;
    }

    @Override
    public int getMaxLength() {
        return 32;
    }
}
