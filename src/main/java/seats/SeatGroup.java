package seats;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.game2.GameScreen;
import app.game2.ThemeAware;
import app.model.LevelModel;
import audio.AudioAware;
import audio.AudioManager;
import events.EventData;
import events.EventListener;
import base.BaseWidget;
import game.GameState;
import play.PlayContext;
import ui.group.Updatable;

/**
 * The four seats around the table, by view slot: 0 at the bottom (this device's seat), 1 on the
 * right, 2 at the top, 3 on the left. It marks whose move it is: one seat (a card or a call) or
 * every seat at once (the dash question).
 */
public abstract class SeatGroup extends BaseWidget implements LevelModel, Updatable, AudioAware, ThemeAware {

    /** The side of a seat. */
    public static final float SEAT_SIZE = 120;

    private final GameState[] seats = new GameState[4];
    private boolean callMode;

    public SeatGroup() {
        setSize(1280, 720);
        setTouchable(Touchable.childrenOnly);
        for (int i = 0; i < 4; i++) {
            // The seats on the left half and at the top show their calls on their right.
            seats[i] = createSeat(i, false, i != 1);
            seats[i].setSize(SEAT_SIZE, SEAT_SIZE);
            seats[i].setOrigin(Align.center);
        }
    }

    /** Makes the seat widget of a view slot. */
    protected abstract GameState createSeat(int position, boolean large, boolean flipped);

    /** The table hands its session and screen to the seats (before they are built). */
    @Override
    public void setAudio(AudioManager audio) {
        for (GameState seat : seats) seat.setAudio(audio);
        // A seat shows its player (name, avatar, level) as soon as the room tells who sits there.
        if (audio != null) audio.listen("SeatGroup.player_information", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                GameState seat = seats[Seats.toViewIndex(eventData.getInt("index"))];
                if (seat.isReady()) seat.refresh();
            }
        }, "player_information");
    }

    @Override
    public void setTheme(GameScreen screen) {
        for (GameState seat : seats) seat.setTheme(screen);
    }

    @Override
    protected void buildContent() {
        for (GameState seat : seats) addActor(seat);
        placeSeats();
    }

    @Override
    public GameState getSeat(int view) {
        return seats[view];
    }

    /** The centre of a seat, in the coordinates of the group's parent (where cards fly from). */
    public Vector2 getSeatPosition(int view) {
        GameState seat = seats[view];
        return localToParentCoordinates(new Vector2(seat.getX(Align.center), seat.getY(Align.center)));
    }

    public void playPowerEffect(int view) {
        seats[view].playPowerEffect();
    }

    /** Marks one seat as the one to move; the others are unmarked. */
    public void highlight(int view) {
        for (int i = 0; i < 4; i++) seats[i].setHighlighted(i == view);
    }

    public void highlightAll(boolean highlighted) {
        for (GameState seat : seats) seat.setHighlighted(highlighted);
    }

    public void setHighlighted(int view, boolean highlighted) {
        seats[view].setHighlighted(highlighted);
    }

    /** While the calls are made (the seats show their calls instead of their contracts). */
    public void setCallMode(boolean callMode) {
        this.callMode = callMode;
    }

    public boolean isCallMode() {
        return callMode;
    }

    public void closeMenus() {
        for (GameState seat : seats) seat.closeMenus();
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setSize(context.getWidth(), context.getHeight());
        setPosition(0, 0);
    }

    @Override
    public void update(PlayContext context, int screenWidth, int screenHeight) {
        placeSeats();
    }

    private void placeSeats() {
        float m = SEAT_SIZE / 2 + 20;
        // This device's seat sits above the hand's left end, clear of the cards, high enough that its
        // memes panel (hung below it) stays on the screen; the side seats sit high enough that the
        // left seat's name clears the settings gear below it at the left edge, in the gear's lower
        // place and in its compact higher one alike.
        seats[0].setPosition(getWidth() * 0.18f, getHeight() * 0.44f, Align.center);
        seats[1].setPosition(getWidth() - m, getHeight() * 0.68f, Align.center);
        seats[2].setPosition(getWidth() / 2, getHeight() - m, Align.center);
        seats[3].setPosition(m, getHeight() * 0.68f, Align.center);
    }
}
