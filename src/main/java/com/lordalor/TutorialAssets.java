/*
 * Collects, once per run, the tutorial's assets. These are its page, pointer, example and gameplay
 * images, followed by five logo images built from a name loop. The "Standard" game-card set is
 * merged last through addAllMissing. getInstance creates the single instance on first call and
 * returns it afterwards.
 */
package com.lordalor;

public class TutorialAssets extends AssetsFile {
	public static final long serialVersionUID = 1L;
	private static TutorialAssets instance;

	private TutorialAssets() {
		super(false);
		
		add("data/Images/Tutorial/Page1.png");
		add("data/Images/Tutorial/Page2.png");
		add("data/Images/Tutorial/Page3.png");
		add("data/Images/Tutorial/PointUnselected.png");
		add("data/Images/Tutorial/PointSelected.png");
		add("data/Images/Tutorial/Pointer.png");
		add("data/Images/Tutorial/Line.png");
		add("data/Images/Tutorial/Arrow.png");
		add("data/Images/Tutorial/SS1.jpg");
		add("data/Images/Tutorial/Example1.png");
		add("data/Images/Tutorial/Example2.png");
		add("data/Images/Tutorial/Example3.png");
		add("data/Images/Tutorial/Example4.png");
		add("data/Images/Tutorial/Gameplay1.jpg");
		add("data/Images/Tutorial/GameplayLogos.png");
		add("data/Images/Tutorial/NumberFrame.png");
		add("data/Images/Tutorial/Caller.png");
		// Each of the five names becomes one path, for example "Heart" gives
		// data/Images/Logos/Heart.png.
		for(String s : new String[] {"Suns", "Spade", "Heart", "Diamond", "Trifle"}) {
			add("data/Images/Logos/" + s + ".png");
		}
		
		// Game Cards
		this.addAllMissing(new GameCardsAssets("Standard"));
	}
	
	/**
	 * The first call builds the list; later calls return the same cached object.
	 */
	public static TutorialAssets getInstance() {
		if(instance == null) instance = new TutorialAssets();
		return instance;
	}
}
