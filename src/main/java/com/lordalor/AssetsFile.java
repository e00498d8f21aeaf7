package com.lordalor;

import java.util.ArrayList;

public abstract class AssetsFile extends ArrayList<String> {

	public AssetsFile() {
		this(false);
	}

	/**
	 * reset runs inside this constructor, before any subclass fields are initialized. With false,
	 * the list simply starts empty.
	 */
	public AssetsFile(boolean resetOnCreate) {
		if (resetOnCreate) {
			reset();
		}
	}

	/**
	 * Adds every path of the other file that is not in this one yet.
	 * 
	 * @param other the file whose paths are added
	 */
	public AssetsFile addAllMissing(AssetsFile other) {
		// Keeps the order of other. Adding this file to itself adds nothing.
		for (String p : other) {
			if (!contains(p)) {
				add(p);
			}
		}
		return this;
	}

	public String getSuffix() {
		return ResolutionHelper.getSuffix();
	}

	private static final long serialVersionUID = 1L;

	public boolean isResolved() {
		return ResolutionHelper.isResolved(this);
	}

	protected void reset() {
		clear();
	}

	/**
	 * The copy holds the same paths in the same order, duplicates included. It is a separate list,
	 * so changes to it leave this one untouched.
	 */
	public AssetsFile copy() {
		TMPAssetsFile copy = new TMPAssetsFile();
		for (String str : this) {
			copy.add(str);
		}
		return copy;
	}

	private class TMPAssetsFile extends AssetsFile {

		private TMPAssetsFile() {
			super(false);
		}

		private static final long serialVersionUID = 1L;

	}
}
