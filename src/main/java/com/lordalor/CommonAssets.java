/*
 * Builds, once, the shared list of asset paths used outside a single game: frame pieces, all
 * avatar assets, the taunt atlas, loading, dialog, menu, login, store, popup and progress-bar
 * images, the level rewards text, menu logos, chat field images, common fonts and sounds.
 * getInstance creates the list on its first call and returns the same object afterwards. The list
 * therefore holds the resolution suffix that was current at that first call.
 */
package com.lordalor;

import com.lordalor.gui.avatar.AvatarAssets;

public class CommonAssets extends AssetsFile {

	private CommonAssets() {
		super(false);
		// Frame
		add("data/Images/Frame/Default/Corner.png");
		add("data/Images/Frame/Default/Side.png");
		// After this last frame piece the avatar list is merged through addAllMissing, which skips
		// paths already present. A path that AvatarAssets shares with this list is therefore not
		// added twice.
		add("data/Images/Frame/Default/Body.png");

		// All Avatars
		addAllMissing(AvatarAssets.getInstance());

		// Taunt
		add("data/Images/Talsaren/Talsaren.atlas");

		// Loading Circle
		add("data/Images/Loading/LoadingColors.png");
		add("data/Images/Loading/LoadingRing.png");

		// Dialogs
		add("data/Images/Dialog/DialogBG.png");
		add("data/Images/Dialog/DialogB.png");
		add("data/Images/Dialog/DialogBC.png");

		// Menu Screen Elements
		add("data/Images/Menu/MainBackgroundLayer.png");
		add("data/Images/Menu/Pixel.png");
		// The back button lives in a per-resolution folder; getSuffix() delegates to
		// ResolutionHelper. Because the singleton is built once, the suffix read here stays in the
		// cached list.
		add("data/Images/Menu/" + getSuffix() + "/MiniBackButton.png");
		add("data/Images/Menu/CoinsUp.png");
		add("data/Images/Menu/CoinsDown.png");
		add("data/Images/Menu/XPLogo.png");
		add("data/Images/Menu/PopUp.png");
		add("data/Images/Menu/OnlineStatusColor.png");
		add("data/Images/Menu/OnlineStatusFrame.png");

		// Login Elements
		add("data/Images/Login/FieldCursor.png");
		add("data/Images/Login/ClearTextFieldBackground.png");
		add("data/Images/Login/ButtonSide.png");
		add("data/Images/Login/ButtonBody.png");

		// Store Elements
		add("data/Images/Store/Coins.png");
		add("data/Images/Store/MinusButton.png");
		add("data/Images/Store/PlusButton.png");

		// PopUp, switch
		add("data/Images/Popup/CheckBoxFrame.png");
		add("data/Images/Popup/CheckBoxMark.png");

		// ProgressBar
		add("data/Images/ProgressBar/Background.png");
		add("data/Images/ProgressBar/Progress1.png");
		add("data/Images/ProgressBar/Progress2.png");

		// Level Rewards
		add("data/Images/Levels/Levels.txt");

		// Menu Logos
		add("data/Images/Menu/KingMenuLogo.png");
		add("data/Images/Menu/KoozMenuLogo.png");

		// Chat Elements
		add("data/Images/Game/Chat/FieldBackground.png");
		add("data/Images/Game/Chat/Alert.png");

		// Common Fonts
		add("data/Fonts/dialogFont.fnt");
		add("data/Fonts/level.fnt");
		add("data/Fonts/OkudaOutline.fnt");
		add("data/Fonts/Cash.fnt");
		add("data/Fonts/ChatFieldFont.fnt");
		add("data/Fonts/ChatFont.fnt");

		// Common Sounds
		add("data/Audio/ButtonClicks/click1.mp3");
		add("data/Audio/ButtonClicks/click2.mp3");
		add("data/Audio/Talsaren/Spit.mp3");
		add("data/Audio/Talsaren/Shotgun.mp3");
		add("data/Audio/Talsaren/Kiss.mp3");
		add("data/Audio/Talsaren/Hammer.mp3");
		add("data/Audio/Talsaren/Knock.mp3");
		add("data/Audio/Talsaren/Egg.mp3");
		add("data/Audio/Talsaren/ThugLife.mp3");
		add("data/Audio/General/Buy.mp3");
		add("data/Audio/General/Chat.mp3");
	}

	public static final long serialVersionUID = 1L;

	private static CommonAssets instance;

	/**
	 * Callers share the returned list, so an add or remove by one caller is seen by every later
	 * caller of getInstance.
	 */
	public static CommonAssets getInstance() {
		if (instance == null) {
			instance = new CommonAssets();
		}
		return instance;
	}
}
