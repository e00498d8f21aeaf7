package vote;

import bola.EventBroadcaster;
import bola.GameRoom;
import bola.Player;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.lordalor.packet.VoteSnapshotPacket;
import com.melbeno.lordalor.packet.VoteTerminationPacket;

/**
 * A vote among the human seats of a room. Each voter answers once; the vote passes as soon as
 * {@link #required()} seats said yes, fails as soon as that can no longer happen, and when
 * {@link #DURATION_MILLIS} pass, a missing answer counts as no. Every change goes to the seats
 * as a VoteSnapshotPacket, the end as a VoteTerminationPacket.
 */
public abstract class Vote {
	public static final long DURATION_MILLIS = 30000L;

	public static final int TYPE_RESTART = 1;
	public static final int TYPE_KICK = 2;
	public static final int TYPE_REMATCH = 3;
	public static final int TYPE_BOTS = 4;

	protected final GameRoom room;
	protected final int type;
	/** The seat the vote is about (the kicked seat), or -1. */
	protected final int subject;
	/** Per seat: -1 not a voter, 0 no answer yet, 1 no, 2 yes. */
	protected final int[] answers = new int[4];
	private final long startTime = TimeUtils.millis();
	private boolean finished;

	protected Vote(GameRoom room, int type, int subject) {
		this.room = room;
		this.type = type;
		this.subject = subject;
		for (int i = 0; i < answers.length; i++) {
			answers[i] = canVote(i) ? 0 : -1;
		}
	}

	/** Seated humans vote, but not the seat the vote is about. */
	protected boolean canVote(int seat) {
		Player player = room.getSeat(seat);
		return player.isHuman() && seat != subject;
	}

	/** Yes answers needed: more than half of the voters. */
	protected int required() {
		return countVoters() / 2 + 1;
	}

	protected abstract void onPassed();

	protected void onFailed() {
	}

	public int getType() {
		return type;
	}

	public boolean isFinished() {
		return finished;
	}

	public void submitVote(int seat, boolean yes) {
		if (finished || seat < 0 || seat >= answers.length || answers[seat] != 0) return;
		answers[seat] = yes ? 2 : 1;
		broadcast(snapshot());
		evaluate(false);
	}

	public void tick() {
		if (!finished && TimeUtils.timeSinceMillis(startTime) >= DURATION_MILLIS) {
			evaluate(true);
		}
	}

	public void cancel() {
		if (finished) return;
		finished = true;
		broadcast(new VoteTerminationPacket());
	}

	/** A seat changed hands (left, became a bot or waits): it votes no more. */
	public void onSeatChanged(int seat) {
		if (finished) return;
		if (seat == subject) {
			cancel();
			return;
		}
		answers[seat] = -1;
		if (countVoters() == 0) {
			cancel();
			return;
		}
		broadcast(snapshot());
		evaluate(false);
	}

	/** A human took the seat: it sees the vote, and votes when it may. */
	public void onSeatJoined(int seat) {
		if (finished) return;
		if (answers[seat] == -1 && canVote(seat)) answers[seat] = 0;
		broadcast(snapshot());
	}

	protected int countVoters() {
		int n = 0;
		for (int a : answers) if (a >= 0) n++;
		return n;
	}

	protected int count(int answer) {
		int n = 0;
		for (int a : answers) if (a == answer) n++;
		return n;
	}

	protected void evaluate(boolean timeUp) {
		if (finished) return;
		int yes = count(2);
		int open = count(0);
		if (yes >= required()) {
			finish(true);
		} else if (timeUp || yes + open < required()) {
			finish(false);
		}
	}

	protected void finish(boolean passed) {
		if (finished) return;
		finished = true;
		broadcast(new VoteTerminationPacket());
		if (passed) onPassed();
		else onFailed();
	}

	/** The yes answers by seat. */
	protected boolean[] yesVotes() {
		boolean[] yes = new boolean[answers.length];
		for (int i = 0; i < answers.length; i++) yes[i] = answers[i] == 2;
		return yes;
	}

	public VoteSnapshotPacket snapshot() {
		IntArray seats = new IntArray();
		IntArray votes = new IntArray();
		for (int i = 0; i < answers.length; i++) {
			if (answers[i] < 0) continue;
			seats.add(i);
			votes.add(answers[i] - 1);
		}
		return new VoteSnapshotPacket(seats.toArray(), votes.toArray(), type, subject);
	}

	protected void broadcast(Object packet) {
		EventBroadcaster broadcaster = room.getEventBroadcaster();
		broadcaster.broadcast(packet);
		broadcaster.broadcastToBindings(packet);
	}
}
