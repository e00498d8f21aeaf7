package vote;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import assets.AssetReader;
import core.AppContext;
import events.EventData;
import i18n.Strings;
import s3.TagParser;

/**
 * The vote element of a layout: one answer ("option") of a poll ("poll"), shown as a text in the
 * given "font". A click records the player's answer (preference "poll_POLL"; a poll is answered
 * once) and posts "poll_vote" with "poll" and "option".
 */
public class VoteElement implements TagParser<Label> {

  @Override
  public Label parse(ObjectMap<String, String> attributes, AssetReader assets) {
    final String poll = attributes.remove("poll");
    final String option = attributes.remove("option");
    String text = attributes.remove("text");
    String font = attributes.remove("font");
    if (poll == null || option == null || font == null) throw new LayoutException("Vote tag must contain a poll, an option and a font");

    Label label = new Label(text == null ? option : text.startsWith("@") ? Strings.get(text.substring(1)) : text,
        new Label.LabelStyle(assets.getFont(font), Color.WHITE));
    label.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        AppContext app = AppContext.getInstance();
        if (app.getPreferences().contains("poll_" + poll)) return;
        app.getPreferences().putString("poll_" + poll, option);
        EventData data = new EventData(this);
        data.putString("poll", poll);
        data.putString("option", option);
        app.getEventBus().post("poll_vote", data);
      }
    });
    return label;
  }
}
