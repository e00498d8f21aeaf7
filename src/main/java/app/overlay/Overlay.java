/*
 * Draws a full-width strip, 40 high, along the table's bottom, tinted a translucent glow colour.
 * Each frame makes it visible only while audio is a GameSession where it is the player's turn,
 * that session does not accept calls, and the game is not over.
 */
package app.overlay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import game.session.GameSession;
import menu.widgets.InjectingGroup;
import play.PlayContext;

/**
 * A glow along the bottom edge of the table while it is the player's turn to play a card.
 */
public class Overlay extends InjectingGroup {

    private static final Color GLOW = new Color(0.95f, 0.76f, 0.3f, 0.35f);
    private Image glow;

    public Overlay() {
        setSize(1280, 40);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void createChildren() {
        glow = new Image(assets.getTexture("texture/pixel"));
        glow.setSize(getWidth(), getHeight());
        glow.setColor(GLOW);
        addActor(glow);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // When audio is not a GameSession, the strip stays hidden.
        boolean turn = audio instanceof GameSession && ((GameSession) audio).isMyTurn()
                && !((GameSession) audio).acceptsCalls() && !audio.isGameOver();
        setVisible(turn);
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setWidth(context.getWidth());
        // glow is null until createChildren runs; createChildren then takes its width from
        // getWidth.
        if (glow != null) glow.setWidth(getWidth());
        setPosition(0, 0, Align.bottomLeft);
    }
}
