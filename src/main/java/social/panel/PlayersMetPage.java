package social.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.widget.RetryRow;
import i18n.Strings;
import pages.RequestsSubPage;
import style.Palette;

/**
 * The players met at online tables, reached from the requests page; back returns to it. The
 * server stand-in keeps no record of tables, so the list is empty.
 */
public class PlayersMetPage extends RequestsSubPage {

    public PlayersMetPage() {
        super(Strings.get("players-met"));
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        ScaledLabel message = new ScaledLabel(Strings.get("no-players-met"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.MUTED));
        message.setAlignment(Align.center);
        message.setWidth(getWidth() - 50);
        message.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(message);

        RetryRow back = new RetryRow() {
            @Override
            protected void onRetry() {
                openPage(new RequestsPage());
            }
        };
        back.setScale(0.75f);
        addActor(back);
        back.setPosition(-20, -10);
    }
}
