package tools;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.dialog.Backdrop;
import base.BaseWidget;
import i18n.Strings;
import style.Palette;

/**
 * The panel beside a profile that lists the user's tools (the items the server names for the
 * profile), one line each, on a translucent backdrop.
 */
public class ToolHolder extends BaseWidget {

    private final Array<String> tools;

    public ToolHolder(float width, float height, Array<String> tools) {
        this.tools = tools;
        setSize(width, height);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.65f));

        Table list = new Table();
        list.setSize(getWidth(), getHeight());
        list.align(Align.top).padTop(20f);
        addActor(list);

        Label.LabelStyle style = new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.text);
        for (String tool : tools) {
            Label line = new Label(Strings.get(tool), style);
            line.setFontScale(0.6f);
            line.setWrap(true);
            line.setAlignment(Align.center);
            list.add(line).width(getWidth() - 20f).padBottom(8f).row();
        }
    }
}
