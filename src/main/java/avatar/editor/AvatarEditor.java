package avatar.editor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.lordalor.gui.avatar.preference.AvatarPreferences;
import com.lordalor.gui.avatar.preference.AvatarSnapshot;
import com.melbeno.lordalor.avatar.item.Gender;

import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import avatar.AvatarImage;
import data.ProfileData;
import http.ResponseHandler;
import items.AvatarItem;
import items.ItemCatalog;
import menu.widgets.LabeledButton;
import navigation.NavScreen;
import news.StoreNews;
import profile.Profile;

/**
 * The avatar editor: the avatar's preview, the gender, and the item grid of one category at a time
 * (AvatarCategoryPanel) under the categories' tabs. Each choice is kept at once: in the
 * preferences (AvatarPreferences), as the player's avatar at the tables (the chat identity) and,
 * when signed in, in the profile on the server (POST /profile/avatar).
 */
public class AvatarEditor extends NavScreen {

    private final Profile profile = new Profile();
    private final ObjectMap<String, Integer> selection = new ObjectMap<>();
    private final Array<AvatarItem> tracked = new Array<>();
    private Gender gender = Gender.MALE;
    private String category;
    private LinkedGroup card;
    private AvatarImage preview;
    private AvatarCategoryPanel panel;
    private final ObjectMap<String, LabeledButton> tabs = new ObjectMap<>();

    public AvatarEditor() {
        super("avatar-editor");
        profile.add(ItemCatalog.ATLAS).add("texture/menu/menu");
        category = ItemCatalog.categories().first();
        read(app.getHud().getChat().getAvatar());
    }

    /** Takes the gender and the items of an avatar key (none for a null key). */
    private void read(String avatar) {
        selection.clear();
        ObjectMap<String, String> parts = ItemCatalog.parse(avatar);
        if (parts.containsKey("gender")) gender = Gender.valueOf(parts.get("gender"));
        for (AvatarItem item : ItemCatalog.itemsOf(avatar)) selection.put(item.getSlot(), item.getVariant());
    }

    /** The avatar key of the choices: the gender, then each chosen item in category order. */
    public String getAvatar() {
        StringBuilder key = new StringBuilder("gender:").append(gender.name());
        for (String slot : ItemCatalog.categories()) {
            if (selection.containsKey(slot)) key.append(',').append(slot).append(':').append(selection.get(slot));
        }
        return key.toString();
    }

    @Override
    protected void buildLayout() {
        frames.CardView frame = new frames.CardView();
        frame.title = getTitleKey();
        card = screens.Screens.createFrame(this, frame);
        tabs.clear();
        float left = card.getWidth() * 0.3f;

        float side = Math.min(left - 40, card.getHeight() - 140);
        preview = new AvatarImage(side, getAvatar(), app.getHud().getChat().getAvatarFrame());
        preview.setPosition(left / 2, card.getHeight() - 20, Align.top);
        card.addActor(preview);

        LabeledButton genderButton = new LabeledButton(220, 80, 1, gender == Gender.MALE ? "male" : "female", null, 1, 0.8f) {
            @Override
            protected void onPressed() {
                switchGender();
            }
        };
        genderButton.setPosition(left / 2, 20, Align.bottom);
        card.addActor(genderButton);

        LinkedTable tabs = new LinkedTable();
        tabs.setBounds(left, card.getHeight() - 90, card.getWidth() - left, 90);
        card.addActor(tabs);
        Array<String> categories = ItemCatalog.categories();
        float tabWidth = (tabs.getWidth() - 10 * categories.size) / categories.size;
        for (final String each : categories) {
            LabeledButton tab = new LabeledButton(tabWidth, 70, 1, each, null, 1, 0.6f) {
                @Override
                protected void onPressed() {
                    showCategory(each);
                }
            };
            this.tabs.put(each, tab);
            tabs.add(tab).pad(5);
        }
        showCategory(category);
    }

    /** Shows the item grid of the category under the tabs. */
    public void showCategory(String category) {
        this.category = category;
        for (ObjectMap.Entry<String, LabeledButton> tab : tabs) tab.value.getColor().a = tab.key.equals(category) ? 1 : 0.6f;
        if (panel != null) {
            panel.dispose();
            panel.remove();
        }
        float left = card.getWidth() * 0.3f;
        panel = new AvatarCategoryPanel(category);
        panel.setSize(card.getWidth() - left, card.getHeight() - 100);
        panel.setPosition(left, 0);
        panel.setEditor(this);
        card.addActor(panel);
    }

    public String getCategory() {
        return category;
    }

    private void switchGender() {
        AvatarSnapshot snapshot = AvatarPreferences.load();
        gender = gender == Gender.MALE ? Gender.FEMALE : Gender.MALE;
        String kept = gender == Gender.MALE ? snapshot.getPreferredMaleAvatar() : snapshot.getPreferredFemaleAvatar();
        read(kept);
        apply();
        rebuild();
    }

    // ---- the editor as its widgets (cards.CardView) see it --------------------------------------

    public Profile getProfile() {
        return profile;
    }

    public Gender getGender() {
        return gender;
    }

    /** Notes an item the grid shows; it is no longer new once the editor closes. */
    public void track(AvatarItem item) {
        tracked.add(item);
    }

    public int getRarity(AvatarItem item) {
        return item.getRarity();
    }

    /** Whether the item (null: nothing) is the one chosen in the category. */
    public boolean isSelected(String category, AvatarItem item) {
        if (item == null) return !selection.containsKey(category);
        Integer chosen = selection.get(category);
        return chosen != null && chosen == item.getVariant();
    }

    public void select(AvatarItem item) {
        selection.put(item.getSlot(), item.getVariant());
        apply();
    }

    /** Leaves the slot (a category) empty: its "none" tile. */
    public void selectSlot(String slot) {
        selection.remove(slot);
        apply();
    }

    /** Empties the slot; null: the category shown. */
    public void clearSlot(String slot) {
        selectSlot(slot == null ? category : slot);
    }

    /** Keeps the avatar and shows it on the preview, the tiles and the player's seat. */
    private void apply() {
        String avatar = getAvatar();
        AvatarSnapshot snapshot = AvatarPreferences.load();
        snapshot.setAvatar(avatar);
        if (gender == Gender.MALE) snapshot.setPreferredMaleAvatar(avatar);
        else snapshot.setPreferredFemaleAvatar(avatar);
        AvatarPreferences.save(snapshot);
        account.ChatService identity = app.getHud().getChat();
        identity.setAvatar(avatar, identity.getAvatarFrame());
        ProfileData session = app.getProfile();
        if (session != null && session.isLoggedIn()) {
            JsonValue body = new JsonValue(JsonValue.ValueType.object);
            body.addChild("avatar", new JsonValue(avatar));
            net.JsonRequest api = new net.JsonRequest(session.getUrl());
            api.setToken(session.getToken());
            api.post("/profile/avatar", body, new ResponseHandler() {
                @Override
                public void onResponse(JsonValue value) {
                }

                @Override
                public void onError(Throwable error) {
                    log.Log2.warn("The avatar was not kept on the server: %s", error.getMessage());
                }

                @Override
                public void onErrorResponse(int status, JsonValue value) {
                    log.Log2.warn("The avatar was not kept on the server: %d", status);
                }
            });
        }
        if (preview != null) preview.setAvatar(avatar, identity.getAvatarFrame());
        if (panel != null && panel.isReady()) panel.refreshButtons();
    }

    @Override
    protected void onHide() {
        for (AvatarItem item : tracked) StoreNews.markSeen("avatars_" + item.getSlot() + "_" + item.getVariant());
        tracked.clear();
    }
}
