/*
 * Records one round: the cards played by four seats, a flags array, the starting seat and its
 * suit, the bid total, cards per player, and counters for trick, dealer and round. toPacket sends
 * only part of this state.
 */
package bola;

import app.game.BlankBid;
import app.game.PlayedCard;

import com.melbeno.lordalor.packet.RoundPropertiesPacket;

public class RoundState {

	public boolean [] 
	flags;
	
	public PlayedCard 
	cards [];
	
	/**
	 * The seat index whose card starts the round; its suit is kept in {@link #startSuit}.
	 */
	
	public int
	startIndex,
	
	startSuit,
	
	bidTotal,
	
	cardsPerPlayer, 
	
	trickNumber,
	
	dealerIndex,
	
	roundNumber;
	
	public boolean
	reversed;
	
	public
	RoundState () {
		
	}
	
	public RoundPropertiesPacket
	toPacket () {
		int [] codes = new int [4];
		PlayedCard card;
		for (int i = 0; i < 4; i ++) {
			card = cards [i];
			// A BlankBid is sent as -1 and any other card by its rank alone, so the packet carries
			// no suits; cards needs four non-null entries.
			codes [i] = card instanceof BlankBid ? -1 : card.rank;
		}
		// trickNumber, roundNumber and reversed are not part of the packet.
		return new RoundPropertiesPacket (codes, flags, startIndex, startSuit, bidTotal, cardsPerPlayer, dealerIndex);
	}
	
	public
	RoundState (PlayedCard [] cards, boolean [] flags, int bidStartSeated, int bidTotal, int cardsPerPlayer) {
		this.cards = cards;
		this.flags = flags;
		this.startIndex = bidStartSeated;
		// The suit comes from the starting seat's card, so that index must lie within cards and
		// point to a non-null entry.
		this.startSuit = cards [bidStartSeated].suit;
		this.bidTotal = bidTotal;
		this.cardsPerPlayer = cardsPerPlayer;
	}
}
