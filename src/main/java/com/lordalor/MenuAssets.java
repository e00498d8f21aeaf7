/*
 * Gathers, once per run, the asset paths the menu screens need. It starts with the avatar asset
 * list, then adds store, colour-adjuster, menu-button, popup, sign-in, lobby, player-state and
 * seat images, plus fonts. Several paths go through a language folder from getSuffix().
 * getInstance builds the single instance lazily and caches it, so the suffix in effect at the
 * first call fixes those folders for every later caller.
 */
package com.lordalor;

import com.lordalor.gui.avatar.AvatarAssets;

public class MenuAssets extends AssetsFile {
	private static final long serialVersionUID = 1L;
	private static MenuAssets instance;

	/**
	 * The avatar assets are merged first through addAllMissing, then the menu's own paths are
	 * added in order.
	 */
	private MenuAssets() {
		super(false);
		
		// Avatar 
		this.addAllMissing(AvatarAssets.getAssets());
		
		// Store
		add("data/Images/Store/LargeCoins.png");
		add("data/Images/Store/Saved.png");
		add("data/Images/Store/Error.png");
		add("data/Images/Store/PlayButton.png");
		// The folder segment comes from getSuffix() when the singleton is first built. Later
		// suffix changes do not alter this cached path.
		add("data/Images/Store/" + getSuffix() + "/BuyButton.png");
		add("data/Images/Store/AddCoinsButton.png");
		add("data/Images/Store/Coins1.png");
		add("data/Images/Store/Coins2.png");
		add("data/Images/Store/Coins3.png");
		
		// Color Adjuster
		add("data/Images/Menu/RgbPanel/Side.png");
		add("data/Images/Menu/RgbPanel/Center.png");
		add("data/Images/Menu/RgbPanel/Body.png");
		add("data/Images/Menu/ColorAdjusterSlider.png");
		add("data/Images/Menu/ColorAdjusterKnob.png");
		add("data/Images/Menu/ColorApplyButton.png");
		
		// Scroll Arrow
		add("data/Images/Menu/ScrollArrow.png");
				
		// Menu Buttons
		add("data/Images/Menu/MainLogo.png");
		add("data/Images/Menu/Line.png");
		// The continue and new-game buttons have one image per language folder, chosen through
		// getSuffix().
		add("data/Images/Menu/" + getSuffix() + "/ContinueButton.png");
		add("data/Images/Menu/" + getSuffix() + "/NewGameButton.png");
		
		// General Assets
		add("data/Images/Menu/HelpPopup.png");
		add("data/Images/Menu/PopUpFrame.png");
		add("data/Images/Menu/ScrollKnob.png");
		add("data/Images/Menu/OnlineScrollKnob.png");
		add("data/Images/Menu/Scroll.png");
		add("data/Images/Menu/DisabledChat.png");
		add("data/Images/Menu/GamesPlayedLogo.png");
		add("data/Images/Menu/FreeCoinsButton.png");
		add("data/Images/Menu/FanellaLogo.png");
		add("data/Images/Menu/EmptyButton1.png");
		add("data/Images/Menu/EmptyButton2.png");
		add("data/Images/Menu/EmptyButton2RP.png");
		add("data/Images/Menu/RPButton.png");
		add("data/Images/Menu/FanellaButton.png");
		add("data/Images/Menu/FacebookButton.png");
		add("data/Images/Menu/TwitterButton.png");
		add("data/Images/Menu/HelpButton.png");
		add("data/Images/Menu/ECalculatorButton.png");
		add("data/Images/Menu/" + getSuffix() + "/LanguageButton.png");
		add("data/Images/Menu/SyncButton.png");
		add("data/Images/Menu/CloudLogo.png");
		add("data/Images/Menu/DeviceLogo.png");
		add("data/Images/Menu/StatsButtonFrame.png");
		add("data/Images/Menu/ContinueLogo.png");
		add("data/Images/Menu/NewGameLogo.png");
		add("data/Images/Menu/" + getSuffix() + "/MiniPlayButton.png");
		add("data/Images/Menu/" + getSuffix() + "/BackButton.png");
		add("data/Images/Menu/" + getSuffix() + "/BuyAllButton.png");
		add("data/Images/Menu/" + getSuffix() + "/ApplyButton.png");
		add("data/Images/Menu/CardsButton.png");
		add("data/Images/Menu/TalsarenButton.png");
		add("data/Images/Menu/BackgroundButton.png");
		add("data/Images/Menu/AvatarButton.png");
		add("data/Images/Menu/MemesButton.png");
		add("data/Images/Menu/LoadingSpinner.png");
		add("data/Images/Menu/LeaderboardButton.png");
		add("data/Images/Menu/CameraButton.png");
		add("data/Images/Menu/AchievementsButton.png");
		add("data/Images/Menu/RemoveAdsButton.png");
		add("data/Images/Menu/ColorsArrow.png");
		add("data/Images/Menu/ColorCircle.png");
		add("data/Images/Menu/ColorCircleFrame.png");
		add("data/Images/Menu/Cloud.png");
		add("data/Images/Menu/FriendRequests.png");
		add("data/Images/Menu/GameInvites.png");
		add("data/Images/Menu/FriendsInbox.png");
		add("data/Images/Menu/FriendsList.png");
		add("data/Images/Menu/FriendsHubButton.png");
		add("data/Images/Menu/MessageLogo.png");
		add("data/Images/Menu/RemoveFriend.png");
		add("data/Images/Menu/ShowGameLogo.png");
		add("data/Images/Menu/ChatBackButton.png");
		add("data/Images/Menu/OfflineLogo.png");
		add("data/Images/Menu/OnlineLogo.png");
		// A text file sits in this list beside the images, so the list is not limited to images
		// and fonts.
		add("data/Images/Menu/MenuItems.txt");
		// Two entries come from the Logos and GameResult folders rather than the Menu folder.
		add("data/Images/Logos/Locked.png");
		add("data/Images/GameResult/Selector.png");
		
		// Main Menu Button
		add("data/Images/Menu/MainMenu/Button/Body.png");
		add("data/Images/Menu/MainMenu/Button/Edge.png");
		add("data/Images/Menu/MainMenu/Button/Line.png");
		add("data/Images/Menu/MainMenu/Logos/Local.png");
		add("data/Images/Menu/MainMenu/Logos/Online.png");
		add("data/Images/Menu/MainMenu/Logos/Profile.png");
		add("data/Images/Menu/MainMenu/Logos/Single.png");
		add("data/Images/Menu/MainMenu/Logos/Store.png");
		add("data/Images/Menu/MainMenu/Logos/Create.png");
		add("data/Images/Menu/MainMenu/Logos/Join.png");
		
		// Popup backgrounds live under their own Popup folder.
		add("data/Images/Popup/DiscriptionPopup.png");
		add("data/Images/Popup/ItemsPopup.png");
		
		// Sign In Screen
		add("data/Images/Login/TextFieldBackground.png");
		add("data/Images/Login/EnterButton.png");
		add("data/Images/Login/Signin.png");
		add("data/Images/Login/Signout.png");
		
		// Lobby and join-flow buttons; the host-game and quick-join images are the
		// language-specific ones.
		add("data/Images/Menu/RefreshButton.png");
		add("data/Images/Menu/JoinButton.png");
		add("data/Images/Menu/" + getSuffix() + "/HostGameButton.png");
		add("data/Images/Menu/" + getSuffix() + "/QuickJoinButton.png");
		add("data/Images/Menu/HostButton.png");
		add("data/Images/Menu/GameObject.png");
		add("data/Images/Menu/GameObjectH.png");
		add("data/Images/Menu/SpectateButton.png");
		add("data/Images/Menu/GameInfoButton.png");
		add("data/Images/Login/SearchTextFieldBackground.png");
		
		// Player states and seats
		for(int i = 0; i < 3; i++) {
			// With i running 0, 1, 2 this adds six paths: PlayerState0.png, Seat0.png,
			// PlayerState1.png, Seat1.png, PlayerState2.png, Seat2.png.
			add("data/Images/Menu/PlayerState" + i + ".png");
			add("data/Images/Menu/Seat" + i + ".png");
		}
		
		// Fonts
		add("data/Fonts/StoreFont.fnt");
		add("data/Fonts/CurrencyFont.fnt");
		add("data/Fonts/textfieldFont.fnt");
		add("data/Fonts/MenuButton.fnt");
	}
	
	/**
	 * Lazily creates the single instance on first call and returns the cached one afterwards.
	 */
	public static MenuAssets getInstance() {
		if(instance == null) instance = new MenuAssets();
		return instance;
	}
}
