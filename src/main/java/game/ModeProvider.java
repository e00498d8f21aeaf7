package game;

/** A widget that holds a game mode (a BolaCodes code), e.g. the mode picker. */
public interface ModeProvider {

	int getMode();
}
