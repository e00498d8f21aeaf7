/*
 * Holds the player's game-list filters and decides whether a listed game should be shown. Selected
 * lengths, types, ranks and times are kept as integer sets, and a game passes only if its values
 * are in each set and it clears the hide and classic toggles and the name search. Settings are
 * copied from the session's stored filters by initialize, and each setter writes back through
 * save, which hands this object to the session and then fires onFilterChanged. The search term is
 * kept apart: it is transient, and its setter fires the event without saving.
 */
package com.melbeno.lordalor.menu.multiplayer.filter;

import session.GameSession;

import com.badlogic.gdx.utils.Array;

import lobby.GameListing;

import bola.BolaCodes;

public class GameFilters{
	private boolean hideChat;
	private final Array<Integer> length = new Array<>();

	private final Array<Integer> type = new Array<>();

	private final Array<Integer> rank = new Array<>();

	private final Array<Integer> time = new Array<>();
	/**
	 * Holds one of CLASSIC_AND_NORMAL, CLASSIC_ONLY or NON_CLASSIC_ONLY, which isAllowed compares
	 * against the mode's bonus flag.
	 */
	private int classic = 0;

	private boolean hideFull;
	private boolean hideLocked;
	/**
	 * Transient, so serialization leaves the session out; when it is null, save and reset skip the
	 * session calls.
	 */
	private transient GameSession session;

	public GameFilters(GameSession session){
		this.session = session;
		initialize();
	}

	/**
	 * Leaves every set empty and no session, so isAllowed rejects all games except reserved,
	 * non-full ones until initialize or reset fills the sets.
	 */
	public GameFilters(){
	}

	public int getClassic() {
		return classic;
	}

	private transient String searchTerm;
	public static final int CLASSIC_AND_NORMAL = 0;
	public static final int CLASSIC_ONLY = 1;
	public static final int NON_CLASSIC_ONLY = 2;
	
	public String getSearchTerm(){
		return searchTerm;
	}
	
	/**
	 * With no session or no stored filters, falls back to reset(false), which loads the defaults
	 * without firing the change event. Otherwise it copies each set and flag from the stored
	 * object and leaves searchTerm untouched.
	 */
	public void initialize(){
		GameFilters filters =session!=null?session.getFilters():null;
		if(filters==null){
			reset(false);
		}else{
			length.clear();
			length.addAll(filters.length);
			type.clear();
			type.addAll(filters.type);
			rank.clear();
			rank.addAll(filters.rank);
			time.clear();
			time.addAll(filters.time);

			classic = filters.classic;
			hideFull = filters.hideFull;
			hideLocked = filters.hideLocked;
			hideChat = filters.hideChat;
		}
	}
	
	public boolean isAllowed(GameListing game){
		// A game reserved for the player and not full passes at once, so no other filter can hide it.
		if(game.isReserved()&&!game.isFull()){
			return true;
		}
		if(hideLocked&&game.isLocked()){
			return false;
		}
		if(!isRankSelected(game.getRank())){
			return false;
		}
		if(!isTimeSelected(game.getTime())){
			return false;
		}
		if(hideChat&&game.hasChat()){
			return false;
		}
		// Hiding full games also hides games that report they cannot be joined.
		if(hideFull&&(game.isFull()||!game.canJoin())){
			return false;
		}
		// The mode is mapped to a length or type name, and that name back to a code, which is then
		// looked up in the selected set.
		if(!isLengthSelected(BolaCodes.lengthCode(BolaCodes.lengthName(game.getMode())))){
			return false;
		}
		if(!isTypeSelected(BolaCodes.typeCode(BolaCodes.typeName(game.getMode())))){
			return false;
		}
		if(classic==CLASSIC_ONLY&&!BolaCodes.hasBonusFlag(game.getMode())){
			return false;
		}
		if(classic==NON_CLASSIC_ONLY&&BolaCodes.hasBonusFlag(game.getMode())){
			return false;
		}
		String searchTerm = this.searchTerm;
		// Case-insensitive substring match on the game name; a null or empty term matches every
		// game.
		if(searchTerm!=null&&!searchTerm.isEmpty()){
			if(!game.getName().toLowerCase().contains(this.searchTerm.toLowerCase())){
				return false;
			}
		}
		return true;
	}
	
	public boolean isHideChat(){
		return hideChat;
	}
	
	public boolean isHideFullSelected(){
		return hideFull;
	}
	
	public boolean isHideLockedSelected(){
		return hideLocked;
	}
	
	public boolean isLengthSelected(int type){
		return length.contains(type, true);
	}
	
	public boolean isRankSelected(int rank){
		return this.rank.contains(rank, true);
	}
	
	public boolean isTimeSelected(int time){
		return this.time.contains(time, true);
	}
	
	public boolean isTypeSelected(int type){
		return this.type.contains(type, true);
	}
	
	/**
	 * Empty hook, called after settings change; subclasses override it to react.
	 */
	protected void onFilterChanged(){
	}

	/**
	 * The defaults select lengths 1 to 3, types 1 and 2, ranks 0 to 6 and times 5 to 30 in steps
	 * of 5, show both classic and normal games, and hide full ones. The session's stored copy is
	 * reset too.
	 */
	public void reset(boolean fireEvent){
		length.clear();
		length.addAll(1, 2,3);
		type.clear();
		type.addAll(1,2);
		rank.clear();
		rank.addAll(0, 1, 2, 3, 4,5,6);
		time.clear();
		time.addAll(5, 10, 15, 20, 25, 30);
		classic = CLASSIC_AND_NORMAL;
		hideFull = true;
		hideLocked = false;
		hideChat = false;
		if(session!=null)session.resetFilters();
		if(fireEvent){
			onFilterChanged();
		}
	}

	public void save(boolean fireEvent){
		if(session!=null)session.saveFilters(this);
		if(fireEvent){
			onFilterChanged();
		}
	}
	
	public void setClassic(int classic){
		this.classic = classic;
		save(true);
	}
	
	public void setHideChat(boolean hideChat){
		this.hideChat = hideChat;
		save(true);
	}
	
	public void setHideFullSelected(boolean hide){
		this.hideFull = hide;
		save(true);
	}
	
	public void setHideLockedSelected(boolean hide){
		this.hideLocked = hide;
		save(true);
	}
	
	/**
	 * Removing first keeps the set free of duplicates: selecting 2 twice leaves one 2, and
	 * deselecting removes it wholly. The rank, time and type setters follow the same pattern.
	 */
	public void setLengthSelected(int type, boolean selected){
		length.removeValue(type, true);
		if(selected){
			length.add(type);
		}
		save(true);
	}
	
	public void setRankSelected(int rank, boolean selected){
		this.rank.removeValue(rank, true);
		if(selected){
			this.rank.add(rank);
		}
		save(true);
	}
	
	/**
	 * Does not call save, so the search term is never written to the session; it only fires the
	 * change event.
	 */
	public void setSearchTerm(String searchTerm){
		this.searchTerm = searchTerm;
		onFilterChanged();
	}
	
	public void setTimeSelected(int time, boolean selected){
		this.time.removeValue(time, true);
		if(selected){
			this.time.add(time);
		}
		save(true);
	}

	public void setTypeSelected(int type, boolean selected){
		this.type.removeValue(type, true);
		if(selected){
			this.type.add(type);
		}
		save(true);
	}
}
