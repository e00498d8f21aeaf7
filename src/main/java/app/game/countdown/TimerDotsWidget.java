/*
 * Fixed 50 by 10 table holding three dot images spaced 6 apart; the seat countdown shows it when
 * it has no number to display.
 */
package app.game.countdown;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import base.BaseTable;

public class TimerDotsWidget extends BaseTable {
    public TimerDotsWidget() {
        setSize(50f, 10f);
    }

    @Override
    protected void rebuild() {
        for (int i = 0; i < 3; i++) {
            add(new Image(resources.loadTexture("avatar/cloud-dot", "texture/game/game")))
                    .space(6f);
        }
    }
}
