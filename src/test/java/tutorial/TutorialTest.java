/*
 * Covers the tutorial and credits that open from the home screen's text links. link finds a
 * TextLink by its localized label, and title maps a page's labels back to a key in PAGES. arrow
 * picks the clickable child that is not a ScrollPane, on the right or left half of the page. The
 * walk test records each chain's titles against PAGES, the scoring test reads the last labels of
 * the ResultsPanel, and the credits test swaps Gdx.net for a proxy that records openURI and
 * restores it in finally.
 */
package tutorial;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.screen.ResultsPanel;
import app.screen.TutorialScreen;
import credits.SocialLinksPanel;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import i18n.Strings;

/** The tutorial and the credits, opened from the home screen's controls. */
class TutorialTest {

  @RegisterExtension
  static final TestApp app = new TestApp();
  static final EstimationGame game = app.game;

  @Test
  void theArrowsWalkEachChainFromItsFirstPageToItsLastAndStopThere() throws Exception {
    run(() -> {
      click(link((Group) game.getScreen(), "tutorial"));
    });
    // The whole walk runs in a single onAppThread task, and each title is read right after its
    // click.
    List<String> walked = onAppThread(() -> {
      TutorialPage page = (TutorialPage) game.getScreen();
      List<String> titles = new ArrayList<>();
      for (String chain : new String[] {"game-ui-title", "multiplayer-title", "game-rules-title"}) {
        click(link(page, chain));
        TutorialScreen tutorial = find(page, TutorialScreen.class).get(0);
        // Adds " <" when a first page has a left arrow, and PAGES contains no such mark, so a back
        // arrow on any first page fails the comparison.
        titles.add(title(tutorial) + (arrow(tutorial, false) == null ? "" : " <"));
        for (Actor right = arrow(tutorial, true); right != null; right = arrow(tutorial, true)) {
          click(right);
          titles.add(title(tutorial));
        }
        // "|" closes each chain, matching the separators in PAGES.
        titles.add("|");
      }
      return titles;
    });
    assertEquals(PAGES, walked);
    // Back from the last page.
    assertEquals("game-flow-title", onAppThread(() -> {
      TutorialScreen tutorial = find((Group) game.getScreen(), TutorialScreen.class).get(0);
      click(arrow(tutorial, false));
      return title(tutorial);
    }));
    // After the walk only the shown page's scroll pane is left.
    assertEquals(1, onAppThread(() -> {
      int panes = 0;
      for (Actor child : find((Group) game.getScreen(), TutorialScreen.class).get(0).getChildren()) if (child instanceof ScrollPane) panes++;
      return panes;
    }));
    run(() -> {
      game.getNavigator().back();
    });
  }

  @Test
  void theScoringPageShowsTheValuesOfItsTable() throws Exception {
    List<String> values = onAppThread(() -> {
      // Opens chain 3 directly through the module, then clicks right until the last page, where
      // the ResultsPanel is read.
      game.getService(TutorialModule.class).open(3);
      TutorialScreen tutorial = find((Group) game.getScreen(), TutorialScreen.class).get(0);
      for (Actor right = arrow(tutorial, true); right != null; right = arrow(tutorial, true)) click(right);
      List<String> texts = new ArrayList<>();
      for (Label label : find(find(tutorial, ResultsPanel.class).get(0), Label.class)) texts.add(label.getText().toString());
      game.getNavigator().back();
      return texts;
    });
    String tricks = Strings.get("tricks-amount");
    // The trailing 14 labels are seven gains followed by seven losses, with the localized
    // tricks-amount text in the second place of each half.
    assertEquals(List.of("+10", "+" + tricks, "+10", "+10", "+10", "+25", "+33",
        "-10", "-" + tricks, "-10", "-10", "-10", "-25", "-33"), values.subList(values.size() - 14, values.size()));
  }

  @Test
  void aCreditsLinkAsksThePlatformToOpenIt() throws Exception {
    List<String> opened = new ArrayList<>();
    Net net = Gdx.net;
    // Any openURI call records its first argument, any method returning boolean answers true, and
    // every other method returns null; the real Net is kept in net.
    Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
      if (method.getName().equals("openURI")) opened.add((String) args[0]);
      return method.getReturnType() == boolean.class ? true : null;
    });
    try {
      run(() -> {
        click(link((Group) game.getScreen(), "credits"));
        List<Actor> links = new ArrayList<>();
        for (Image image : find(find((Group) game.getScreen(), SocialLinksPanel.class).get(0), Image.class))
          if (image.getListeners().size > 0) links.add(image);
        // Clicks the clickable images at index 0 and index 3, in find order.
        click(links.get(0));
        click(links.get(3));
      });
    } finally {
      Gdx.net = net;
    }
    // The first link never reaches openURI; the platform reports calculator as its refused app
    // instead.
    assertEquals("calculator", app.platform.refusedApps.peek());
    // Only the link at index 3 reached openURI.
    assertEquals(List.of("https://community.example/groups/sample-group"), opened);
  }

  /** The control labelled with the text of the key. */
  static Actor link(Group group, String key) {
    for (TextLink link : find(group, TextLink.class))
      for (Label label : find(link, Label.class))
        if (label.getText().toString().equals(Strings.get(key))) return link;
    // Fails with an AssertionError naming the key when no TextLink carries that label.
    throw new AssertionError("no control " + key);
  }

  /** The three chains' pages by their titles' keys, each chain ending in "|". */
  static final List<String> PAGES = List.of("game-ui-title", "caller-panel-title", "levels-title", "rp-title", "|",
      "multiplayer-title", "table-object-title", "player-stats-title", "notes-title", "|",
      "game-rules-title", "card-values-title", "bids-title", "game-flow-title", "score-calculation-title", "|");

  /** The key of the page's title. */
  static String title(TutorialScreen tutorial) {
    // Compares labels with Strings.get for each key, so the lookup works in any language; it
    // returns null when no label matches.
    for (Label label : find(tutorial, Label.class))
      for (String key : PAGES)
        if (label.getText().toString().equals(Strings.get(key))) return key;
    return null;
  }

  /** The right or left arrow button of the page, or null when it has none. */
  static Actor arrow(TutorialScreen tutorial, boolean right) {
    // ScrollPanes are skipped because they carry listeners too; any other child with listeners
    // counts as the right arrow when its x lies past half the width, and as the left arrow
    // otherwise.
    for (Actor child : tutorial.getChildren())
      if (!(child instanceof ScrollPane) && child.getListeners().size > 0 && (child.getX() > tutorial.getWidth() / 2) == right) return child;
    return null;
  }
}
