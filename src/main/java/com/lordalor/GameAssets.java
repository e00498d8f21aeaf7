/*
 * Lists the asset paths a game table needs: card slide and event sounds, avatar, settings-panel,
 * call-panel, chat, schedule, result, graph and vote images, atlases and game fonts. Unlike
 * CommonAssets this is not a singleton. Each constructor call builds a fresh list, so the
 * resolution-dependent button paths reflect ResolutionHelper.getSuffix() at that moment.
 */
package com.lordalor;

public class GameAssets extends AssetsFile {
	public GameAssets() {
		// No reset runs, so the new list starts empty and holds exactly the paths appended below,
		// in this order.
		super(false);
		// Sounds
		for (int i = 1; i <= 7; i++) {
			// Adds slide1.mp3 through slide7.mp3.
			add("data/Audio/CardSlides/slide" + i + ".mp3");
		}
		// add appends without checking for duplicates, unlike addAllMissing, so a path listed
		// twice here would appear twice in the list.
		add("data/Audio/General/TimeWarning.mp3");
		add("data/Audio/General/TimeOut.mp3");
		add("data/Audio/General/Won.mp3");
		add("data/Audio/General/Lost.mp3");
		add("data/Audio/General/AllLost.mp3");
		add("data/Audio/General/Call.mp3");
		add("data/Audio/General/Selector.mp3");
		add("data/Audio/General/OverTrick.mp3");
		add("data/Audio/General/Stamp.mp3");
		add("data/Audio/General/Shuffle.mp3");

		// Avatar Elements
		add("data/Images/Game/Avatar/AI.png");
		add("data/Images/Game/Avatar/AILogo.png");
		add("data/Images/Game/Avatar/Cloud.png");
		add("data/Images/Game/Avatar/CloudDot.png");
		add("data/Images/Game/Avatar/TauntPopup.png");

		// Setting panel
		add("data/Images/Game/SettingsPanel/Button.png");
		add("data/Images/Game/SettingsPanel/Background.png");
		add("data/Images/Game/SettingsPanel/MainButton.png");
		add("data/Images/Game/SettingsPanel/AlignOff.png");
		add("data/Images/Game/SettingsPanel/AlignOn.png");
		add("data/Images/Game/SettingsPanel/Mute.png");
		add("data/Images/Game/SettingsPanel/UnMute.png");

		// Cards
		add("data/Images/Cards/CardBack.png");

		// Lines
		add("data/Images/Game/Line/Edge.png");
		add("data/Images/Game/Line/Body.png");

		// General Elements
		add("data/Images/Game/General/Kick.png");
		add("data/Images/Game/General/MuteOFF.png");
		add("data/Images/Game/General/MuteON.png");
		add("data/Images/Game/General/AddFriend.png");
		// The two speed images sit under Game/Speed, outside the General folder used by the lines
		// around them.
		add("data/Images/Game/Speed/Button.png");
		add("data/Images/Game/Speed/Logo.png");

		// These four buttons sit in a per-resolution folder; with a suffix S the first one
		// resolves to data/Images/Game/General/S/MicroBackButton.png. Calling ResolutionHelper
		// directly gives the same result as the inherited getSuffix(), which delegates to it.
		add("data/Images/Game/General/" + ResolutionHelper.getSuffix() + "/MicroBackButton.png");
		add("data/Images/Game/General/" + ResolutionHelper.getSuffix() + "/MicroBuyButton.png");

		add("data/Images/Game/General/" + ResolutionHelper.getSuffix() + "/BackButton.png");
		add("data/Images/Game/General/" + ResolutionHelper.getSuffix() + "/CompareButton.png");

		add("data/Images/Game/General/CartLogo.png");
		add("data/Images/Game/General/Arrow.png");
		for (int i = 1; i <= 4; i++) {
			// Adds CRank1.png through CRank4.png.
			add("data/Images/Game/General/CRank" + i + ".png");
		}

		// Call Panel
		add("data/Images/Game/CallPanel/SelectionBox.png");
		add("data/Images/Game/CallPanel/CallButton0.png");
		add("data/Images/Game/CallPanel/CallButton1.png");
		add("data/Images/Game/CallPanel/PassButton0.png");
		add("data/Images/Game/CallPanel/PassButton1.png");
		add("data/Images/Game/CallPanel/ConfirmButton0.png");
		add("data/Images/Game/CallPanel/ConfirmButton1.png");

		// Chat
		add("data/Images/Game/Chat/Button.png");
		add("data/Images/Game/Chat/TimeLogo.png");
		add("data/Images/Game/Chat/ChannelFrame.png");
		add("data/Images/Game/Chat/PlayersLogo.png");
		add("data/Images/Game/Chat/SpectatorsLogo.png");
		add("data/Images/Game/Chat/Objects/LordaLor.png");
		add("data/Images/Game/Chat/Objects/EstimationTopPlayers.png");

		// Game Logos
		add("data/Images/Game/Logos/GameLogos.atlas");

		// Status Logos
		add("data/Images/Game/Logos/PassLogo.png");
		add("data/Images/Game/Logos/DashLogo.png");

		// History
		add("data/Images/Game/HistoryPanel/Button.png");

		// Extra Schedule Elements
		add("data/Images/Game/Schedule/Button.png");
		add("data/Images/Game/Schedule/ButtonCouples.png");
		add("data/Images/Game/Schedule/Arrow.png");
		add("data/Images/Game/Schedule/Line/Edge.png");
		add("data/Images/Game/Schedule/Line/Body.png");

		// Schedule Logos
		add("data/Images/Game/Schedule/Logos/ScheduleLogos.atlas");

		// Mini Items
		add("data/Images/Game/LeavePopup/MiniItems.atlas");

		// Leave Alert
		add("data/Images/Game/LeavePopup/Alert.png");

		// Result Elements
		add("data/Images/Game/Result/KingStamp.png");
		add("data/Images/Game/Result/KoozStamp.png");
		add("data/Images/Game/Result/GraphButton.png");

		// Graph
		add("data/Images/Game/Result/Graph/Dot.png");
		add("data/Images/Game/Result/Graph/Pixel.png");
		add("data/Images/Game/Result/Graph/Triangle.png");
		add("data/Images/Game/Result/Graph/L1.png");
		add("data/Images/Game/Result/Graph/L2.png");
		add("data/Images/Game/Result/Graph/L3.png");

		// Vote
		add("data/Images/Game/Vote/Button.png");
		add("data/Images/Game/Vote/Yes.png");
		add("data/Images/Game/Vote/No.png");
		add("data/Images/Game/Vote/Pending.png");

		// Common Fonts
		add("data/Fonts/GameFont.fnt");
		add("data/Fonts/GameBoldFont.fnt");
		add("data/Fonts/CallerFont.fnt");
		add("data/Fonts/ScoreFont.fnt");
		add("data/Fonts/NamesFont.fnt");
		add("data/Fonts/StatusFont.fnt");
		add("data/Fonts/Timer.fnt");

	}

	/**
	 * AssetsFile extends ArrayList, which is Serializable, so each subclass declares its own
	 * serialVersionUID.
	 */
	public static final long serialVersionUID = 1L;
}
