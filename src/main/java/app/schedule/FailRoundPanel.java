/*
 * Fills a schedule row for a failed round with a TrickCell, four translucent placeholder blocks
 * where player results would be, and an empty LabelCell, then lays a long fail-line graphic across
 * the row. buildLayout first lets RoundResultPanel create resultTable and the click interceptor,
 * then adds the cells in order. It finishes with buildFailLine so the line is drawn over them. The
 * line's height depends on the inherited expanded flag, so it moves whenever the panel is toggled
 * and rebuilt.
 */
package app.schedule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import base.BaseWidget;

public class FailRoundPanel extends RoundResultPanel {

    private final RoundResultFailPacket result;

    public FailRoundPanel(float width, boolean forbidMove, boolean reversed, RoundResultFailPacket result) {
        super(width, 80f, forbidMove, reversed);
        this.result = result;
    }

    /**
     * Builds the line from three parts: the edge texture, a body stretched to 1170 wide starting
     * right after the edge, and the same edge drawable mirrored with scaleX -1 as the closing end.
     * They sit in one untouchable group so clicks still reach the row's toggle.
     */
    private void buildFailLine() {
        Image failLineStart = new Image(assets.loadAtlasTexture("schedule/fail-line/edge", "texture/game/game"));
        Image failLineEnd = new Image(failLineStart.getDrawable());
        Image failLineMiddle = new Image(assets.loadAtlasTexture("schedule/fail-line/body", "texture/game/game"));

        failLineMiddle.setX(failLineStart.getWidth());
        failLineMiddle.setWidth(1170f);

        failLineEnd.setScaleX(-1);
        failLineEnd.setX(failLineMiddle.getWidth() + failLineEnd.getWidth()*2);

        BaseWidget failLine = new BaseWidget();

        failLine.setSize(failLineMiddle.getWidth() + failLineStart.getWidth() + failLineEnd.getWidth(), failLineMiddle.getHeight());
        failLine.setTouchable(Touchable.disabled);

        failLine.addActor(failLineStart);
        failLine.addActor(failLineMiddle);
        failLine.addActor(failLineEnd);

        // Expanded rows are 160 high with the result band on top, so the line is centered at 120
        // instead of 40.
        if (expanded) failLine.setPosition(80f, getHeight()/2 + 40f, Align.left);
        else failLine.setPosition(80f, getHeight()/2, Align.left);

        addActor(failLine);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        // With width W the row splits into padding 0.05W, four player columns of 0.225W and
        // padding 0.05W, which adds up to W. For example, W=1000 gives 50 + 4*225 + 50, and each
        // column is an 85-wide dealer part plus emptyWidth of 140.
        float padding = getWidth() * 0.050000012f;

        float playersWidth = getWidth() * 0.225f;
        float dealerWidth = Math.abs(-85f);
        float emptyWidth = playersWidth - dealerWidth;

        Image emptyCellBackground = new Image(assets.getTexture("texture/pixel"));
        Color backgroundColor = new Color();

        // Compact rows keep the default all-zero Color, so the placeholders take space but are
        // fully transparent.
        if (!compact) {
            emptyCellBackground.setSize(getWidth(), getHeight());
            backgroundColor = new Color(1f, 1f, 1f, 0.075f);
        }

        resultTable.add(new TrickCell(padding, getHeight(), compact, result.compulsory, result.callColor, result.roundNumber));

        Actor playerEmptyCell = new Image(emptyCellBackground.getDrawable());

        playerEmptyCell.setColor(backgroundColor);
        playerEmptyCell.setOrigin(Align.left | Align.center);
        playerEmptyCell.setScale(emptyWidth, getHeight());

        Cell<Actor> playerCell = resultTable.add(playerEmptyCell);
        playerCell.padRight(dealerWidth + emptyWidth - 1);

        Actor enemyEmptyCell = new Image(emptyCellBackground.getDrawable());

        enemyEmptyCell.setColor(backgroundColor);
        enemyEmptyCell.setOrigin(Align.left | Align.center);
        enemyEmptyCell.setScale(emptyWidth, getHeight());

        Cell<Actor> enemyCell = resultTable.add(enemyEmptyCell);
        enemyCell.padRight(dealerWidth + emptyWidth - 1);

        Actor rightEnemyEmptyCell = new Image(emptyCellBackground.getDrawable());

        rightEnemyEmptyCell.setColor(backgroundColor);
        rightEnemyEmptyCell.setOrigin(Align.left | Align.center);
        rightEnemyEmptyCell.setScale(emptyWidth, getHeight());

        Cell<Actor> rightEnemyCell = resultTable.add(rightEnemyEmptyCell);
        rightEnemyCell.padRight(dealerWidth + emptyWidth - 1);

        Actor partnerEmptyCell = new Image(emptyCellBackground.getDrawable());

        partnerEmptyCell.setColor(backgroundColor);
        partnerEmptyCell.setOrigin(Align.left | Align.center);
        partnerEmptyCell.setScale(emptyWidth, getHeight());

        Cell<Actor> partnerCell = resultTable.add(partnerEmptyCell);
        partnerCell.padRight(dealerWidth + emptyWidth - 2);

        resultTable.add(new LabelCell(padding, getHeight(), compact, ""));

        buildFailLine();
    }
}
