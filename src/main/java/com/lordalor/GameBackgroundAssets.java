/*
 * Lists the images for one table background name: its .jpg, a logo picked by name group, and
 * either the two Arabian pieces or an optional stitch image and pirate logo. The static helpers
 * compute the same paths by name, so single assets can be fetched without building the list. Names
 * are matched exactly and case-sensitively.
 */
package com.lordalor;

public class GameBackgroundAssets extends AssetsFile {

	public GameBackgroundAssets(String background) {
		super(false);

		// Background
		add(getBackgroundPath(background));

		// Logo Path
		add(getLogoPath(background));

		// background must not be null, since getLogoPath calls equals on it. Arabian skips the
		// stitch and pirate checks, which both return false for it anyway.
		if (background.equals("Arabian")) {
			// Special Pieces Pack for Arabian
			add("data/Images/Backgrounds/ArabianCorner.png");
			add("data/Images/Backgrounds/ArabianCentre.png");

		} else {
			// Stitch Pieces for Certain Packs
			if (hasStitch(background)) {
				add(getStitchPath(background));
			}

			// Pirate Logo
			if (hasPirateLogo(background)) {
				add(getPiratePath(background));
			}
		}
	}

	public static String getBackgroundPath(String background) {
		return "data/Images/Backgrounds/" + background + ".jpg";
	}

	public static String getLogoPath(String background) {
		// Unlisted names fall through to Logo.png. For example, Pirate gives Logo2.png and Arabian
		// gives Logo5.png.
		return (background.equals("Disco") || background.equals("Wall") || background.equals("GWall")) ? "data/Images/Backgrounds/Logo4.png"
				: (background.equals("Black") || background.equals("Pirate") || background.equals("Metal")
						|| background.equals("Arrow") || background.equals("Graffiti")) ? "data/Images/Backgrounds/Logo2.png"
						: (background.equals("Jeans") || background.equals("Paper") || background.equals("Crystal")) ? "data/Images/Backgrounds/Logo3.png"
								: (background.equals("Arabian")) ? "data/Images/Backgrounds/Logo5.png"
										: (background.equals("Blueprint")) ? "data/Images/Backgrounds/Logo6.png"
												: "data/Images/Backgrounds/Logo.png";
	}

	public static String getStitchPath(String background) {
		return "data/Images/Backgrounds/Stitch" + getStitchVariant(background) + ".png";
	}

	public static boolean hasStitch(String background) {
		return (background.equals("Green") || background.equals("Black") || background.equals("Jeans") || background
				.equals("Blueprint"));
	}

	public static boolean hasPirateLogo(String background) {
		return (background.equals("Pirate"));
	}

	/**
	 * Ignores its argument and returns one fixed path.
	 */
	public static String getPiratePath(String background) {
		return "data/Images/Backgrounds/PirateLogo.png";
	}

	public static String getStitchVariant(String background) {
		// Black maps to StitchChalk.png, Blueprint to StitchLine.png, and Green or Jeans to
		// StitchCloth.png.
		return (background.equals("Black") ? "Chalk" : background.equals("Blueprint") ? "Line" : "Cloth");
	}

	private static final long serialVersionUID = 1L;
}
