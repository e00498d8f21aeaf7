/*
 * Shows a modal settings panel over a host screen, where the player sets the card sort order, a
 * background color, the language, auto-play and vibration. Each control writes its value straight
 * into a SettingsStore. open() attaches the screen, supplies the store and shows it as a popup;
 * build() then runs onEnter(), which shows a spinner until a standard profile loads, after which
 * rebuild() lays out every section. The sections size themselves from each other, so they must be
 * built in a fixed order. Per-frame work, such as turning slider positions into a color, runs
 * through the updaters list from act(), and a language change makes the screen reopen itself over
 * the rebuilt host unless it was dismissed.
 */
package settings;

import app.dialog.Backdrop;
import app.dialog.Closable;
import dialog.DialogScreen;
import localization.LocaleListener;
import app.ui.Background;
import app.ui.LoadingSpinner;
import app.ui.RadioButton;
import app.ui.StatusIcon;
import app.ui.ToggleButton;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import app.ui.settings.Slider;
import app.ui.widget.MenuItem;
import menu.widgets.LineSeparator;
import app.ui.widget.RetryRow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import preferences.SettingsAware;
import preferences.SettingsStore;

import factory.ProfileFactory;

import base.BaseTable;

import core.Updatable;

import i18n.Strings;

import style.Palette;

import loading.Callback;

import profile.Profile;

import screen.DialogHost;

import log.Log2;

import play.PlayContext;

/**
 * Holds no state between builds beyond the fields below: every section is recreated from the store
 * by rebuild(), and controls read their values back from settings rather than from each other,
 * which keeps them consistent.
 */
public class SettingsScreen extends LinkedGroup implements Closable, DialogScreen, SettingsAware {
    /**
     * Set by setSettings before the screen reaches the stage; every builder and listener reads or
     * writes it, so building without it set would dereference null.
     */
    private SettingsStore settings;
    /**
     * Kept as fields because later sections size and place themselves from these panels: the color
     * panel from sortPanel, the language panel from both, and the toggle panel from all three.
     */
    private LinkedGroup sortPanel;
    private LinkedGroup colorPanel;
    private LinkedGroup languagePanel;

    /**
     * Per-frame callbacks run by act(); cleared at every rebuild so callbacks bound to discarded
     * widgets stop running.
     */
    private final Array<Updatable> updaters = new Array<>();

    /**
     * Reused color holding the current background value, so the per-frame updater allocates no new
     * Color.
     */
    private final Color backgroundColor = new Color();

    /** The screen it was opened over (null once closed) and the language it was opened in. */
    private PlayContext host;
    private final String openedIn = Strings.language();
    /**
     * String form of the last color loaded or written; the updater compares against it so settings
     * are written only when the sliders produce a different color.
     */
    private String lastColorText;

    /**
     * Fixed design size; open() scales it down to fit the host, and the centered origin makes the
     * dismiss animation grow about the middle.
     */
    public SettingsScreen() {
        setSize(1300, 1020);
        setOrigin(Align.center);
    }

    /**
     * A profile holding the single "standard" entry, used both for the load in onEnter() and for
     * the switch back in dismiss().
     */
    private Profile createStandardProfile() {
        Profile p = new Profile();
        p.add(ProfileFactory.create("standard"));
        return p;
    }

    /**
     * Discards every child and updater, then builds the sections again. The order matters:
     * buildColorPicker reads sortPanel, buildLanguageSection reads colorPanel, and
     * buildToggleSection reads languagePanel, so moving a call earlier would hit a null or stale
     * panel.
     */
    private void rebuild() {
        clear();
        updaters.clear();
        buildHeader();
        buildSortSection();
        buildColorPicker();
        buildLanguageSection();
        buildToggleSection();
        // Added last and cleared by the next rebuild, so at most one such listener is registered;
        // when it reports a language change, the whole screen is rebuilt with the new strings.
        updaters.add(new LocaleListener() {
            @Override
            public void onLanguageChanged(String name) {
                rebuild();
            }
        });
    }

    @Override
    public float getTopInset() {
        return 0;
    }

    @Override
    public void setSettings(SettingsStore store) {
        settings = store;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    /**
     * Runs the normal actions first, then every updater once per frame; the slider-to-color
     * updater relies on this to notice slider moves.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (!updaters.isEmpty()) {
            for (Updatable u : updaters) u.update();
        }
    }

    // Run from build(), once the screen is on the stage.
    protected void onEnter() {
        // Only the header and a centered spinner show while the profile loads; rebuild() clears
        // both once it arrives.
        buildHeader();
        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(spinner);

        // The loader reports back through this callback. isCancelled() turns true once the screen
        // has been removed, which lets a load that ends after closing skip the build. Exceptions
        // thrown inside rebuild() are logged instead of propagating into the loader.
        ProfileManager.load(createStandardProfile(), new Callback() {
            @Override
            public void onLoaded() {
                try {
                    rebuild();
                }
                catch (Exception e) {
                    Log2.error(e);
                }
            }

            @Override
            public boolean isCancelled() {
                return !hasParent();
            }
        });
    }

    @Override
    public void onDispose() {
    }

    /**
     * Clears host first so that setStage() sees a deliberate close and does not reopen the screen,
     * then restores the standard profile without waiting for a callback. When animated, the screen
     * grows to 110% while fading out over 0.035 seconds, and only then removes itself.
     */
    @Override
    public void dismiss(boolean animate) {
        host = null;
        ProfileManager.switchTo(createStandardProfile(), null);
        if (!animate) {
            remove();
        } else {
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1.1f, 1.1f, 0.035f),
                            Actions.alpha(0f, 0.035f)
                    ),
                    Actions.removeActor()
            ));
        }
    }

    /**
     * Builds the color panel below the sort panel: three sliders for red, green and blue, three
     * preset swatches stacked above the reset button, and a row of three small swatches under the
     * sliders. Slider values run from 0 to 100 and map linearly onto a fixed channel range; preset
     * clicks write their own colors directly.
     */
    public void buildColorPicker() {
        float borderPadd = 20, contentPaddRight = 60, spinnerSize = 240;
        colorPanel = new LinkedGroup();
        // With the sort panel 1150 wide, this gives 1150 - 1150 / 2.2, about 627 wide by 470 tall,
        // with its top 50 below the sort panel's bottom edge.
        colorPanel.setSize(sortPanel.getWidth() - sortPanel.getWidth() / 2.2f, 470);
        colorPanel.setPosition(sortPanel.getX(), sortPanel.getY() - 50, Align.topLeft);
        addActor(colorPanel);

        Background back = new Background(colorPanel.getWidth(), colorPanel.getHeight(), 2);
        BaseTable slotsTable = new BaseTable();
        // Leaves room on the right for the 240-wide preset column plus 60 of padding: about 627 -
        // 240 - 60 = 327.
        slotsTable.setSize(colorPanel.getWidth() - spinnerSize - contentPaddRight, 30);
        slotsTable.setPosition(20, 15);

        float cellSize = 20;
        Actor red = new Image(Assets.loadTexture("settings/color-slot", "texture/menu/menu"));
        red.setColor(Palette.slotRed);

        Actor blue = new Image(Assets.loadTexture("settings/color-slot", "texture/menu/menu"));
        blue.setColor(Palette.slotBlue);

        Actor gray = new Image(Assets.loadTexture("settings/color-slot", "texture/menu/menu"));
        gray.setColor(Palette.slotGray);
        slotsTable.add(red).size(cellSize, cellSize).expand();
        slotsTable.add(blue).size(cellSize, cellSize).expand();
        slotsTable.add(gray).size(cellSize, cellSize).expand();

        BaseTable colorTable = new BaseTable();
        // Fills the panel height above the swatch row: 470 - 2 * 20 - 30 = 400.
        colorTable.setSize(slotsTable.getWidth(), colorPanel.getHeight() - (borderPadd * 2) - slotsTable.getHeight());
        colorTable.setPosition(slotsTable.getX(), slotsTable.getY(Align.top));
        Slider rSlider = new Slider(colorPanel.getHeight() - (borderPadd * 2) - 40, true);
        Slider gSlider = new Slider(colorPanel.getHeight() - (borderPadd * 2) - 40, true);
        Slider bSlider = new Slider(colorPanel.getHeight() - (borderPadd * 2) - 40, true);

        colorTable.add(rSlider).expand();
        colorTable.add(gSlider).expand();
        colorTable.add(bSlider).expand();

        Image[] imgSlots = new Image[3];
        Color[] colKeys = new Color[]{new Color(0.84313726f, 0.15686275f, 0.15686275f, 1f),
                new Color(0.14117648f, 0.3137255f, 0.7490196f, 1f),
                new Color(0.15686275f, 0.15686275f, 0.15686275f, 1f)};
        int i = 0;
        // On a left click, each preset swatch writes its own color, reads it back through the
        // store with DEFAULT_BACKGROUND as the fallback, and moves the sliders to match by
        // inverting the slider mapping; other buttons are ignored.
        for (Color color : colKeys) {
            final Image image = (imgSlots[i] = new Image(Assets.loadTexture("settings/color-slot", "texture/menu/menu")));
            image.setColor(color);
            image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getButton() != Input.Buttons.LEFT) return;
                    settings.put("background_color", color);
                    backgroundColor.set(settings.getColor("background_color", UiSettings.DEFAULT_BACKGROUND));
                    // lastColorText is updated before the sliders move, so the next frame's
                    // updater compares against the color just written.
                    lastColorText = backgroundColor.toString();
                    rSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.r)));
                    gSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.g)));
                    bSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.b)));
                }
            });
            i++;
        }

        // Removing the key makes getColor fall back to DEFAULT_BACKGROUND, which the sliders then
        // show, so reset deletes the stored value instead of storing the default.
        MenuItem reset = new MenuItem(spinnerSize, 91, 5, "reset", "profile/sign-in-register-popup/reset", 1) {
            @Override
            protected void onPressed() {
                settings.remove("background_color");
                backgroundColor.set(settings.getColor("background_color", UiSettings.DEFAULT_BACKGROUND));
                lastColorText = backgroundColor.toString();
                rSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.r)));
                gSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.g)));
                bSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.b)));
            }
        };
        reset.setPosition(colorPanel.getWidth() - borderPadd, borderPadd, Align.bottomRight);

        LinkedTable slotTable = new LinkedTable();
        // The preset column sits 15 above the reset button's top and takes the panel height left
        // over after the button, the padding and another 30.
        slotTable.setSize(reset.getWidth() - borderPadd, colorPanel.getHeight() - reset.getHeight() - borderPadd - 30);
        slotTable.setPosition(reset.getX(Align.center), reset.getY(Align.top) + 15, Align.bottom);
        slotTable.add(imgSlots[0]).expand().row();
        slotTable.add(imgSlots[1]).expand().row();
        slotTable.add(imgSlots[2]).expand().row();

        // The background is added first so that it draws beneath the other children.
        colorPanel.addActor(back);
        colorPanel.addActor(reset);
        colorPanel.addActor(slotTable);
        colorPanel.addActor(colorTable);
        colorPanel.addActor(slotsTable);
        colorPanel.toFront();

        // Initial load of the stored color, using the same read-and-sync steps as the swatch and
        // reset handlers, so the sliders open at the saved color.
        backgroundColor.set(settings.getColor("background_color", UiSettings.DEFAULT_BACKGROUND));
        lastColorText = backgroundColor.toString();
        rSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.r)));
        gSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.g)));
        bSlider.setValue(MathUtils.round(MathUtils.map(0.15686275f, 0.8235294f, 0, 100, backgroundColor.b)));
        // Slider values 0..100 map onto the allowed channel range; the setting is only written when the color changes.
        updaters.add(new Updatable() {
            @Override
            public void update() {
                // Example: a slider at 50 gives 0.15686275 + 0.5 * (0.8235294 - 0.15686275), about
                // 0.4902 for that channel.
                float mapR = MathUtils.map(0, 1f, 0.15686275f, 0.8235294f, rSlider.getValue() / 100.f);
                float mapG = MathUtils.map(0, 1f, 0.15686275f, 0.8235294f, gSlider.getValue() / 100.f);
                float mapB = MathUtils.map(0, 1f, 0.15686275f, 0.8235294f, bSlider.getValue() / 100.f);
                backgroundColor.set(mapR, mapG, mapB, 1);
                // Comparing the hex string form rather than floats means that a change too small
                // to show in the string does not trigger a write.
                if (backgroundColor.toString().equals(lastColorText)) return;
                lastColorText = backgroundColor.toString();
                settings.put("background_color", backgroundColor);
            }
        });
    }

    /**
     * Builds the top panel, 1150 by 200 with its top 150 below the screen's top, with two toggle
     * buttons on its right edge. The selector preview beside them is added to the screen rather
     * than the panel, so it is placed from the panel's position on the screen.
     */
    public void buildSortSection() {
        float buttonSize = 200;
        float innerPadd = 20;
        sortPanel = new LinkedGroup();
        sortPanel.setSize(getWidth() - 150, 200);
        sortPanel.setPosition(getWidth() / 2f, getHeight() - 150, Align.top);
        addActor(sortPanel);
        // The selector takes the panel width minus one button and the padding: 1150 - 200 - 20 =
        // 930.
        SortSelector sortSelector = new SortSelector(sortPanel.getWidth() - buttonSize - innerPadd, sortPanel.getHeight());
        sortSelector.setPosition(sortPanel.getX() - 15, sortPanel.getY());
        addActor(sortSelector);
        // Each toggle writes its own key and then refreshes the selector from both stored keys, so
        // the preview shows what the store holds rather than the button's own state.
        sortSelector.setState(settings.getBoolean("cards_sort_asc"), settings.getBoolean("cards_sort_invert"));
        final ToggleButton ascending = new ToggleButton(buttonSize, 91, 5, "value-order-1", "value-order-2",
                settings.getBoolean("cards_sort_asc")) {
            @Override
            protected void onToggled(boolean state) {
                settings.put("cards_sort_asc", state);
                sortSelector.setState(settings.getBoolean("cards_sort_asc"), settings.getBoolean("cards_sort_invert"));
            }
        };

        // This listener only adds feedback: a click sound and a 5% pulse up and back, 0.1 seconds
        // in total; the stored value changes through onToggled.
        ascending.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sceneLayer.playSound("audio/misc/button/click-1");
                ascending.setOrigin(Align.center);
                ascending.addAction(new SequenceAction(Actions.scaleBy(0.05f, 0.05f, 0.05f), Actions.scaleBy(-0.05f, -0.05f, 0.05f)));
            }
        });
        final ToggleButton gradient = new ToggleButton(buttonSize, 91, 5, "colors-order-1", "colors-order-2",
                settings.getBoolean("cards_sort_invert")) {
            @Override
            protected void onToggled(boolean state) {
                sceneLayer.playSound("audio/misc/button/click-1");
                settings.put("cards_sort_invert", state);
                sortSelector.setState(settings.getBoolean("cards_sort_asc"), settings.getBoolean("cards_sort_invert"));
            }
        };
        // Gives the same pulse as the ascending button; for this button the sound plays from
        // onToggled instead.
        gradient.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gradient.setOrigin(Align.center);
                gradient.addAction(new SequenceAction(Actions.scaleBy(0.05f, 0.05f, 0.05f), Actions.scaleBy(-0.05f, -0.05f, 0.05f)));
            }
        });
        sortPanel.addActor(ascending);
        // Pinned to the panel's top-right and bottom-right corners, so the two buttons stack along
        // the right edge.
        ascending.setPosition(sortPanel.getWidth(), sortPanel.getHeight(), Align.topRight);
        sortPanel.addActor(gradient);
        gradient.setPosition(sortPanel.getWidth(), 0, Align.bottomRight);
    }

    /**
     * Builds the language panel to the right of the color panel, 20 apart with their tops aligned.
     * Its width is what remains of the sort panel, about 1150 - 627 - 20 = 503, and its height is
     * 470 - 470 / 1.6 = 176.25.
     */
    public void buildLanguageSection() {
        Array<StatusIcon> span = new Array<>();
        languagePanel = new LinkedGroup();
        languagePanel.setSize(sortPanel.getWidth() - colorPanel.getWidth() - 20,
                (colorPanel.getHeight() - (colorPanel.getHeight() / 1.6f)));
        languagePanel.setPosition(colorPanel.getX(Align.right) + 20, colorPanel.getY(Align.top),
                Align.topLeft);
        addActor(languagePanel);
        Background background = new Background(languagePanel.getWidth(), languagePanel.getHeight(), 2);
        languagePanel.addActor(background);
        // Each icon starts selected only if its code matches the current language.
        StatusIcon engIcon = new StatusIcon("eng","settings", 100f, 124f, Strings.language().equals("eng"));
        StatusIcon frnIcon =
                new StatusIcon("frn","settings", 95f, 117f, Strings.language().equals("frn"));
        StatusIcon arbIcon =
                new StatusIcon("arb","settings", 76f, 127f, Strings.language().equals("arb"));
        span.add(engIcon);
        span.add(frnIcon);
        span.add(arbIcon);
        engIcon.setPosition(25, languagePanel.getHeight() / 2 - 2, Align.left);
        arbIcon.setPosition(languagePanel.getWidth() - 40, (languagePanel.getHeight() / 2), Align.right);
        // The middle icon is centered halfway between the centers of the other two.
        frnIcon.setPosition((engIcon.getX(Align.center) + arbIcon.getX(Align.center)) / 2,
                languagePanel.getHeight() / 2 + 2, Align.center);
        // All three handlers follow one rule: clicking an unselected icon clears every icon in
        // span, selects itself and sets its language in the locale store, while clicking the
        // selected icon only pulses it, so the current language is not set a second time.
        engIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!engIcon.selected) {
                    for (StatusIcon icon : span) {
                        icon.selected = false;
                        icon.updateColor();
                    }
                    engIcon.selected = true;
                    engIcon.updateColor();
                    provider.getLocaleStore().setLanguage("eng");
                }
                else {
                    engIcon.setOrigin(Align.center);
                    engIcon.addAction(new SequenceAction(Actions.scaleBy(0.05f, 0.05f, 0.05f),
                            Actions.scaleBy(-0.05f, -0.05f, 0.05f)));
                }
            }
        });
        frnIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!frnIcon.selected) {
                    for (StatusIcon icon : span) {
                        icon.selected = false;
                        icon.updateColor();
                    }
                    frnIcon.selected = true;
                    frnIcon.updateColor();
                    provider.getLocaleStore().setLanguage("frn");
                }
                else {
                    frnIcon.setOrigin(Align.center);
                    frnIcon.addAction(new SequenceAction(Actions.scaleBy(0.05f, 0.05f, 0.05f),
                            Actions.scaleBy(-0.05f, -0.05f, 0.05f)));
                }
            }
        });
        arbIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!arbIcon.selected) {
                    for (StatusIcon icon : span) {
                        icon.selected = false;
                        icon.updateColor();
                    }
                    arbIcon.selected = true;
                    arbIcon.updateColor();
                    provider.getLocaleStore().setLanguage("arb");
                }
                else {
                    arbIcon.setOrigin(Align.center);
                    arbIcon.addAction(new SequenceAction(Actions.scaleBy(0.05f, 0.05f, 0.05f),
                            Actions.scaleBy(-0.05f, -0.05f, 0.05f)));
                }
            }
        });
        languagePanel.addActor(engIcon);
        languagePanel.addActor(frnIcon);
        languagePanel.addActor(arbIcon);
    }

    /**
     * Fills the space under the language panel, with its bottom on the color panel's bottom: 470 -
     * 176.25 - 20 = 273.75 tall. It holds the restore-purchases button at the bottom and, in
     * leftPanel, the auto-play and vibration switches, each of which writes its own key when
     * toggled.
     */
    public void buildToggleSection() {
        LinkedGroup togglePanel = new LinkedGroup();
        togglePanel.setSize(sortPanel.getWidth() - colorPanel.getWidth() - 20,
                colorPanel.getHeight() - languagePanel.getHeight() - 20);
        togglePanel.setPosition(colorPanel.getX(Align.right) + 20,
                colorPanel.getY(Align.bottom), Align.bottomLeft);
        Background background = new Background(togglePanel.getWidth(), togglePanel.getHeight(), 2);
        Group leftPanel = new Group();
        float leftWidth = togglePanel.getWidth();
        MenuItem restore =
                new MenuItem(leftWidth - 40, 91, 5, "restore-purchases", "profile/sign-in-register-popup/restore-purchases",
                        0.90f) {
                    @Override
                    protected void onPressed() {
                        // Closes this screen at once, without animation, before the restore dialog
                        // is shown.
                        dismiss(false);
                        ((DialogHost) parent).showPopup(new RestorePurchasesDialog(false));
                    }
                };
        restore.setPosition(leftWidth / 2f, 20, Align.bottom);
        // leftPanel takes the button's size and shares its horizontal center, so the switches
        // placed at its left and right line up with the button's width.
        leftPanel.setSize(restore.getWidth(), restore.getHeight());
        leftPanel.setPosition(restore.getX(Align.center), (togglePanel.getY(Align.top) / 2f) - 15, Align.center);
        RadioButton autoPlay = new RadioButton("auto-play", settings.getBoolean("auto_play")) {
            @Override
            protected void onToggle(boolean state) {
                settings.put("auto_play", state);
            }
        };
        autoPlay.setSize(90, 90);
        leftPanel.addActor(autoPlay);
        if (Strings.language().equals("arb")) {
            autoPlay.setX(-25);
        }
        else {
            autoPlay.setX(-25);
        }
        RadioButton mute = new RadioButton("vibration", settings.getBoolean("vibration")) {
            @Override
            protected void onToggle(boolean state) {
                settings.put("vibration", state);
            }
        };
        mute.setSize(90, 90);
        leftPanel.addActor(mute);
        // For Arabic, the vibration switch sits 25 further right, with its right edge at the panel
        // width minus 115 instead of 140.
        if (Strings.language().equals("arb")) {
            mute.setX(leftPanel.getWidth() - 115, Align.right);
        }
        else {
            mute.setX(leftPanel.getWidth() - 140, Align.right);
        }
        addActor(togglePanel);
        togglePanel.addActor(background);
        togglePanel.addActor(leftPanel);
        togglePanel.addActor(restore);
    }

    /**
     * Draws the frame shared by the loading and the built states: a full-size backdrop, the title
     * between two dividers 110 from the top and bottom, and a scaled-down retry row in the
     * bottom-left corner that closes the screen with the animation.
     */
    public void buildHeader() {
        Actor back = new Backdrop(getWidth(), getHeight());
        back.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(back);
        RetryRow retryRow = new RetryRow() {
            @Override
            protected void onRetry() {
                dismiss(true);
            }
        };
        Actor divider0 = new LineSeparator(getWidth() - 100);
        divider0.setPosition(50, getHeight() - 110);
        addActor(divider0);
        Label titleLabel = new Label(Strings.get("settings-title"),
                new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.text));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.55f);
        titleLabel.setSize(250, 50);
        titleLabel.setPosition(getWidth() / 2f, getHeight() - 65, Align.center);
        addActor(titleLabel);
        Actor divider2 = new LineSeparator(getWidth() - 100);
        divider2.setPosition(50, 110);
        addActor(divider2);
        retryRow.setScale(0.7f);
        retryRow.setPosition(5, 15, Align.bottomLeft);
        addActor(retryRow);
    }

    /** The screen is entered once it is built, on the stage, with its dependencies passed in. */
    @Override
    protected void build() {
        onEnter();
    }

    /**
     * Opens the screen over a screen that hosts popups (the home screen), scaled down to fit it,
     * with the player's settings.
     */
    public static SettingsScreen open(PlayContext host) {
        // setSettings runs before showPopup, because the builders that run once the screen is on
        // the stage read the store; host is stored only after the popup is shown.
        SettingsScreen screen = new SettingsScreen();
        screen.attachTo(host);
        screen.setSettings(new SettingsStore(screen.provider.getPreferences()));
        // The scale never exceeds 1 and leaves 20 of the host's width and height spare: for a 1280
        // by 720 host, min(1260 / 1300, 700 / 1020) gives about 0.686.
        screen.setScale(Math.min(1, Math.min((host.getWidth() - 20) / screen.getWidth(),
                (host.getHeight() - 20) / screen.getHeight())));
        ((DialogHost) host).showPopup(screen);
        screen.host = host;
        return screen;
    }

    /**
     * A new language makes the host build itself again (NavScreen.dirty), which takes this screen
     * off it; unless the player closed it, the screen comes back over the rebuilt host, in the new
     * language.
     */
    @Override
    protected void setStage(Stage stage) {
        // Reopens only when this is a removal (stage is null), the screen was not dismissed (host
        // is still set) and the language now differs from the one the screen was built in. host is
        // cleared first, so a second removal cannot queue another reopen. The reopen is deferred
        // with postRunnable rather than run during the removal, and the new screen records the new
        // language in openedIn, so it does not reopen again.
        super.setStage(stage);
        if (stage != null || host == null || Strings.language().equals(openedIn)) return;
        final PlayContext rebuilt = host;
        host = null;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                open(rebuilt);
            }
        });
    }
}
