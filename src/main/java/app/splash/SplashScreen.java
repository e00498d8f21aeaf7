package app.splash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import app.localization.TextLoader;
import app.ui.LoadingSpinner;
import assets.AssetList;
import assets.AssetReader;
import core.AppContext;
import loading.Callback;
import navigation.Navigator;
import play.PlayContext;
import promo.PromoRegistry;

/**
 * The first screen: the king and kooz logos over a loading spinner, shown for at least
 * MIN_SECONDS and until the menu assets, the texts and the promos have loaded; then it hands over
 * to the home screen.
 */
public class SplashScreen extends PlayContext {

    /** The shortest time the splash stays up. */
    public static final float MIN_SECONDS = 1.5f;

    private final Navigator navigator;
    private boolean loaded;
    private float shownFor;

    public SplashScreen(Navigator navigator) {
        super(AppContext.getInstance(), "splash", 1280, 720, new SpriteBatch());
        this.navigator = navigator;
    }

    /** What the home screen shows, loaded while the splash is up. */
    public static AssetList startAssets() {
        AssetList list = new AssetList();
        list.addPath("texture/pixel");
        list.addPath("texture/menu/menu");
        list.addPath("texture/misc/misc");
        list.addPath("font/menu/exo-bold-outline");
        list.addPath("font/menu/exo-medium-outline");
        list.addPath("font/menu/exo-bold-1-arb");
        list.addPath("audio/misc/button/click-1");
        return list.build();
    }

    @Override
    protected void buildScreen() {
        AssetReader assets = app.getAssets();
        KingLogoPanel king = new KingLogoPanel();
        king.setAssets(assets);
        king.setSize(200, 200);
        king.setPosition(getWidth() / 2 - 20, getHeight() / 2 + 40, Align.bottomRight);
        addActor(king);

        KoozLogoPanel kooz = new KoozLogoPanel();
        kooz.setAssets(assets);
        kooz.setSize(200, 200);
        kooz.setPosition(getWidth() / 2 + 20, getHeight() / 2 + 40, Align.bottomLeft);
        addActor(kooz);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2 - 40, Align.top);
        addActor(spinner);
    }

    @Override
    public void show() {
        super.show();
        final AssetReader assets = app.getAssets();
        TextLoader.loadTextData(assets);
        PromoRegistry.load(assets);
        AssetList list = startAssets().add(PromoRegistry.buildTexts());
        assets.load(list, new Callback() {
            @Override
            public void onLoaded() {
                loaded = true;
            }
        });
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        shownFor += delta;
        if (loaded && shownFor >= MIN_SECONDS) {
            loaded = false;
            navigator.reset();
            dispose();
        }
    }
}
