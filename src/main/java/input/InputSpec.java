package input;

/** What a text field asks for: the key of the hint it shows while empty, and its longest text. */
public interface InputSpec {

    String getHintKey();

    int getMaxLength();
}
