/*
 * Base class for one clickable row of the schedule. buildLayout adds an untouchable resultTable
 * for subclasses to fill, with an invisible full-size interceptor on top that toggles the row on
 * left click. toggle switches between 80 and 160 high, rebuilds through addLayout and asks the
 * enclosing SchedulePanel to lay out again. When expanded, it also adds four card strips below the
 * result band. setCardData and needsRebuild keep a built layout in step with new card data.
 */
package app.schedule;

import analytics.EventLogger;
import analytics.LogEvent;
import cards.HistoryUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import screen.DialogHost;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import play.PlayContext;
import core.AppContext;
import assets.AssetReader;

public abstract class RoundResultPanel extends LinkedGroup {

    protected final boolean compact;
    protected final boolean reversed;
    protected boolean expanded;
    /**
     * Per-player card arrays indexed 0 to 3. Null means no data, and then the row cannot be
     * expanded.
     */
    private int[][] cardData;

    protected LinkedTable resultTable;

    /** Set once the layout is built: new card data then rebuilds it. */
    protected boolean needsRebuild;
    /** The screen the schedule is drawn on (it opens the card-history offer). */
    protected PlayContext parentContext;
    /** The app: its user's subscription decides whether the hands show. */
    protected final AppContext context = AppContext.getInstance();

    public RoundResultPanel(float width, float height, boolean compact, boolean reversed) {
        setSize(width, height);

        this.compact = compact;
        this.reversed = reversed;
    }

    private void openHistory() {
        EventLogger.logOpen("cards-history", context);
        PlayContext playContext = parentContext;

        // Only a host that is a DialogHost gets the event; otherwise the open is just logged.
        if (playContext instanceof DialogHost) ((DialogHost) playContext).sendEvent(new LogEvent("cards-history"));
    }

    @Override
    protected void buildLayout() {
        // RESULT TABLE
        resultTable = new LinkedTable();
        resultTable.align(Align.center);
        resultTable.setSize(getWidth(), getHeight());
        resultTable.setPosition(getWidth()/2, getHeight()/2, Align.center);

        // The table ignores touches so clicks fall through to the interceptor added after it.
        resultTable.setTouchable(Touchable.disabled);
        addActor(resultTable);

        // TOGGLE
        Actor interceptor = new Actor();
        interceptor.setSize(getWidth(), getHeight());
        interceptor.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(interceptor);

        interceptor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) return;
                toggle();
            }
        });
    }

    public boolean hasCardData() {
        return cardData != null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    protected void toggle() {
        if (!hasCardData()) return;
        // Flips expanded and resizes before rebuilding, because subclass layouts read expanded and
        // getHeight().
        setHeight((expanded = !expanded) ? 160f : 80f);

        clear();
        needsRebuild = false;

        addLayout(assets);

        // Requires the panel to sit exactly three parents below a SchedulePanel; any other nesting
        // throws ClassCastException here.
        SchedulePanel schedulePanel = (SchedulePanel) getParent().getParent().getParent();
        schedulePanel.relayout();

        if (!expanded) return;

        float padding = getWidth() * 0.050000012f;

        float playersWidth = getWidth() * 0.225f;
        // Without a history subscription the strips get null cards and become clickable to open
        // the history offer. With it they show the cards and ignore touches, so clicks toggle the
        // row.
        boolean hasHistory = HistoryUtils.hasHistory(context.getChatService().getSubscriptionType());

        if (hasHistory) EventLogger.logShown("cards-history", context);

        int[] playerIndexes;

        // Reversed rows swap players 1 and 2, the same column order the subclasses use.
        if (reversed) {
            playerIndexes = new int[] { 0, 2, 1, 3 };
        } else {
            playerIndexes = new int[] { 0, 1, 2, 3 };
        }

        int index = 0;

        for (int key : playerIndexes) {
            int[] cards = hasHistory ? this.cardData[key] : null;

            Actor cardStrip = new CardStripView(playersWidth, getHeight() - 75f, cards);
            // Strips are 85 high (160 - 75) at y 10, one per 0.225W column after the left padding;
            // with W=1000 their x positions are 50, 275, 500 and 725.
            cardStrip.setPosition(padding + (index++ * playersWidth), 10f, Align.bottomLeft);
            cardStrip.setTouchable(hasHistory ? Touchable.disabled : Touchable.enabled);
            addActor(cardStrip);

            if (!hasHistory) cardStrip.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getButton() != 0) return;
                    openHistory();
                }
            });
        }
    }

    public void setCardData(int[][] cardData) {
        // The collapse has to run before cardData is replaced: with null new data, toggle would
        // return early and leave the row 160 high.
        if (needsRebuild && expanded) {
            // collapse with the current data, then expand again if new data is given
            toggle();
            this.cardData = cardData;
            if (hasCardData()) toggle();
            return;
        }
        this.cardData = cardData;
        // rebuild only if the layout was already built
        if (needsRebuild) {
            clear();
            needsRebuild = false;
            addLayout(assets);
        }
    }

    @Override
    public void attachTo(PlayContext parent) {
        super.attachTo(parent);
        parentContext = parent;
    }

    @Override
    protected void build() {
        super.build();
        needsRebuild = true;
    }

    /** Lays the row out again (after clear) with the reader given. */
    protected void addLayout(AssetReader reader) {
        if (reader != null) setAssets(reader);
        buildLayout();
        needsRebuild = true;
    }
}
