/*
 * One 190-high tile in the store grid. It draws the item's icon and adds layers according to its
 * flags: a subscription badge when a subscription name is given, a dark tint with a lock when the
 * item is not unlocked, and an "equipped" label when the owned flag is set. Only tiles without the
 * owned flag get a click listener, which calls the onSelect hook that subclasses override.
 */
package app.store;

import base.BaseWidget;
import app.ui.BlueLabelInfo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class StoreItem extends BaseWidget {

    private final String category;
    private final boolean owned;
    private final boolean unlocked;
    private final String subscription;

    public StoreItem(float width, String category, boolean owned, boolean unlocked, String subscription) {
        this.category = category;
        this.owned = owned;
        this.unlocked = unlocked;
        this.subscription = subscription;
        setSize(width, 190);
    }

    @Override
    protected void buildContent() {

        Image icon = new Image(Assets.getRegion(category, "texture/store/store"));
        icon.setPosition(getWidth()/2, getHeight()/2, Align.center);
        icon.setOrigin(Align.center);
        icon.setScale(0.85F);
        addChild(icon);

        // A null subscription means no badge; StoreTab passes null when the player's subscription
        // already covers the item.
        if (subscription != null) {
            Image subscriptionIcon = new Image(Assets.getRegion("subscription/" + subscription + "-mini", "texture/menu/menu"));
            subscriptionIcon.setOrigin(Align.topRight);
            subscriptionIcon.setTouchable(Touchable.disabled);
            subscriptionIcon.setScale(0.45F);
            subscriptionIcon.setPosition(getWidth(), getHeight() - 17.5F, Align.topRight);
            subscriptionIcon.getColor().a = unlocked ? 1.0F : 0.75F;
            addChild(subscriptionIcon);
        }

        if (!unlocked) {
            // Dim the icon and put a lock over it
            icon.setColor(Color.BLACK.cpy().lerp(Color.WHITE, 0.3F));
            icon.getColor().a = 0.5F;
            Image lock = new Image(Assets.getRegion("multiplayer/table-object/lock", "texture/menu/menu"));
            lock.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
            lock.setOrigin(Align.center);
            lock.setScale(1.0F);
            lock.getColor().a = 0.75F;
            addChild(lock);
        }

        if (owned) {
            // StoreTab builds card categories as "cards/<code>", so card tiles put the label at
            // (-1, height - 5) and other tiles at (5, height + 6).
            boolean isCard = category.contains("cards/");
            BlueLabelInfo equipped = new BlueLabelInfo(180, 48, "equipped");
            equipped.setScale(0.7f);
            equipped.setPosition(isCard ? -1 : 5, getHeight() + (isCard ? -5 : 6), Align.topLeft);
            equipped.setTouchable(Touchable.disabled);
            addChild(equipped);
        }

        // A tile with the owned flag gets no listener, so clicking the equipped item does nothing.
        if (!owned) {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only button 0, the primary button, counts, so other buttons are ignored.
                    if (event.getButton() != 0) return;
                    onSelect();
                }
            });
        }
    }

    /**
     * Does nothing by default; StoreTab's PurchasableItem overrides it to select or buy the item.
     */
    protected void onSelect() {}

    public boolean isOwned() {
        return owned;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
