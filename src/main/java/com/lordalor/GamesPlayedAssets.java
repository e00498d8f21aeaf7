/*
 * Builds, once per run, a list of asset paths for the game-result and history screens. The list
 * covers result buttons and logos, schedule and result-graph pieces, line parts, back buttons and
 * the game font. getInstance creates the single instance on first use and returns that same object
 * on every later call.
 */
package com.lordalor;

public class GamesPlayedAssets extends AssetsFile {
	public static final long serialVersionUID = 1L;
	private static GamesPlayedAssets instance;

	/**
	 * Paths are registered in the order written; this constructor is private, so only getInstance
	 * can run it.
	 */
	private GamesPlayedAssets() {
		super(false);
		
		// General
		add("data/Images/GameResult/ResultSaveGameBackground.png");
		add("data/Images/GameResult/GraphButton.png");
		add("data/Images/GameResult/ScheduleButton.png");
		add("data/Images/GameResult/FavouriteButton.png");
		add("data/Images/GameResult/DeleteButton.png");
		add("data/Images/GameResult/FacebookShareButton.png");
		add("data/Images/GameResult/Cross.png");
		add("data/Images/GameResult/FavouriteLogo.png");
		add("data/Images/GameResult/HistoryLogo.png");
		
		// Game Logos
		add("data/Images/Game/Logos/GameLogos.atlas");
		
		// Schedule
		add("data/Images/Game/Schedule/Line/Edge.png");
		add("data/Images/Game/Schedule/Line/Body.png");
		add("data/Images/Game/Schedule/Logos/ScheduleLogos.atlas");
		
		// Result Screen
		add("data/Images/Game/Result/KingStamp.png");
		add("data/Images/Game/Result/KoozStamp.png");
		
		// Result Graph
		add("data/Images/Game/Result/Graph/Dot.png");
		add("data/Images/Game/Result/Graph/Pixel.png");
		add("data/Images/Game/Result/Graph/Triangle.png");
		add("data/Images/Game/Result/Graph/L1.png");
		add("data/Images/Game/Result/Graph/L2.png");
		add("data/Images/Game/Result/Graph/L3.png");
		
		// Line
		add("data/Images/Game/Line/Edge.png");
		add("data/Images/Game/Line/Body.png");
		
		// Back Button
		add("data/Images/Game/General/ARB/BackButton.png");
		add("data/Images/Game/General/ENG/BackButton.png");
		
		// Fonts
		add("data/Fonts/GameFont.fnt");
	}
	
	/**
	 * The first call builds the list and later calls reuse it, so the paths are added only once.
	 */
	public static GamesPlayedAssets getInstance() {
		if(instance == null) {
			instance = new GamesPlayedAssets();
		}
		return instance;
	}
}
