/*
 * Runs the local side of a four-seat trick-taking game. Incoming events update turn, trick and
 * round state, while the local player's plays, calls and dashes are checked here and then sent as
 * packets from queued actions. playCard, handleTrickCard and the listeners that registerListeners
 * installs share pendingCard, playableCards, turnIndex and the per-round flags firstMove,
 * cardPlayed and roundPending. A turn timer runs while the local seat must act and stops when it
 * does. Finished rounds are kept as Round objects that feed the score chart and the achievements,
 * and update() ticks the action queue and the timer every frame.
 */
package game.session;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.CallPacket;
import com.melbeno.lordalor.packet.CardPacket;
import com.melbeno.lordalor.packet.ChatPacket;
import com.melbeno.lordalor.packet.DashPacket;
import com.melbeno.lordalor.packet.GameRewardResultPacket;
import com.melbeno.lordalor.packet.GameSnapshotPacket;
import com.melbeno.lordalor.packet.GameUnlockPacket;
import com.melbeno.lordalor.packet.InstantExecutionPacket;
import com.melbeno.lordalor.packet.KickRequestPacket;
import com.melbeno.lordalor.packet.MemePacket;
import com.melbeno.lordalor.packet.MoviePacket;
import com.melbeno.lordalor.packet.PlayerInformationPacket;
import com.melbeno.lordalor.packet.ReportPacket;
import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;
import com.melbeno.lordalor.packet.TauntPacket;

import core.AppContext;
import bola.BolaCodes;
import achievements.AchievementTracker;
import account.ChatService;
import bot.BotController;
import ads.AdService;
import config.Config;
import estimation.app.EstimationGame;
import events.EventData;
import events.EventListener;
import app.game.CardUtil;
import model.ModeInfo;
import controller.ControllerBase;
import app.ui.chart.ChartView;
import feedback.Feedback;
import preferences.SettingsStore;
import audio.AudioManager;
import log.Log2;
import seats.Seats;

public abstract class GameSession extends AudioManager<SeatSlot> {
    public int turnIndex;
    public int leadColor;

        /**
         * Every finished round in order, successful or failed; the chart, the kick rule and
         * hasScores read it.
         */
        private final Array<Round> rounds = new Array<>();
    /**
     * Cards of the local hand that the server last marked playable. handleTrickCard removes each
     * one as it is played, and isPlayableCard scans them for the lead color.
     */
    private final Array<Integer> playableCards = new Array<>();
    /**
     * roundCount rises once per applyRoundProperties call. leadCardIndex is the last card that
     * handleTrickCard removed from playableCards, and the made-with-two achievement reads it.
     */
    private int roundCount, leadCardIndex;
    private boolean gameActive;
    public boolean gameOver;
    private boolean inputLocked, cardPlayed;
    /**
     * The card chosen before the local turn, or -1 when there is none. It is played from the
     * queue, with pendingPowerPlay, when the turn arrives.
     */
    private int pendingCard = -1;
    private boolean pendingPowerPlay;
    /**
     * dashSent and callSent limit the local player to one dash and one call per request; the
     * dash_request and call_request listeners clear them.
     */
    private boolean dashSent;
    private boolean callSent;
    public int cardsPlayed;
    public boolean roundPending;
    public boolean firstMove = true;
    private final TurnTimer turnTimer = new TurnTimer(this);

    public GameSession(AppContext context, ModeInfo info, String id, String ticketId, boolean host) {
        super(SeatSlot.class, context, info, id, ticketId, host);
        // The player's choice in the settings screen: play the only legal card at once.
        autoPlay = new SettingsStore(context.getPreferences()).getBoolean("auto_play");
    }


    private void awardRoundAchievements(SucceededRound round) {
        // Round achievements count only when the local seat took exactly its call.
        if (!round.madeTarget[getLocalIndex()]) return;

        AchievementTracker tracker = app.getAchievements();
        // At most one of the three call achievements applies: the caller's call of eight or more,
        // a dash (stored as a call of -1), or with.
        if (round.callerIndex == getLocalIndex()) {
            if (round.calls[getLocalIndex()] >= 8) {
                tracker.increment("eight_call_1", "eight_call_2", "eight_call_3");
            }

        } else if (round.calls[getLocalIndex()] == -1) {
            tracker.increment("dash_call_1", "dash_call_2", "dash_call_3");
        } else if (round.with[getLocalIndex()]) {
            tracker.increment("with_1", "with_2", "with_3");
        }

        if (round.riskerIndex == getLocalIndex() && round.risk > 0) {
            tracker.increment("risk_1", "risk_2", "risk_3");
        }

        if (round.isOnlyWinner(getLocalIndex())) {
            tracker.increment("only_winner_1", "only_winner_2", "only_winner_3");
        }

        // leadCardIndex holds the last local card removed in handleTrickCard, so this checks the
        // rank of the local card played last.
        int rank = CardUtil.getRank(leadCardIndex);
        if (rank == 2) {
            tracker.increment("made_with_two");
        }
    }

    private void awardGameAchievements(GameRewardResultPacket packet) {
        AchievementTracker tracker = app.getAchievements();
        if (packet.won == 18 && packet.lost == 0) {
            tracker.unlock("perfect_game");
        }
        if (seats[getLocalIndex()].getScore() > 300) {
            tracker.unlock("more_than_300");
        }
        // Every finished game counts; a first place counts as king; the level the game's XP
        // reaches unlocks the level achievements up to it.
        // A hosted LAN game is counted once, on "lan_game_complete" (progress.ProgressModule).
        if (!(this instanceof app.lan.LanGameScreen)) tracker.increment("games_1", "games_2", "games_3");
        if (packet.result.rank[getLocalIndex()] == 0) tracker.increment("the_king_1", "the_king_2", "the_king_3");
        model.PlayerInfo player = seats[getLocalIndex()].getPlayer();
        // A missing player counts as zero experience, and the packet's XP is added before the
        // level is looked up.
        int level = progression.LevelCalculator.getRange((player != null ? player.getExperience() : 0) + packet.xp).getLevel();
        // Unlocks each level mark from 10 to 50 that the level reaches: level 27 unlocks lvl10 and
        // lvl20, and level 50 or above unlocks all five.
        for (int goal = 10; goal <= 50 && level >= goal; goal += 10) tracker.unlock("lvl" + goal);
    }


    @Override
    public int getMaxPlayers() {
        int n = mode.getPlayerLimit();
        if (n == 5 && roundPending) return 10;

        return n;
    }

    @Override
    public int clearPendingCard() {
        // Returns 2, the same code playCard uses for a cleared pending card.
        pendingCard = -1;
        return 2;
    }

    @Override
    public int getLocalIndex() {
        return Seats.getLocalIndex();
    }

    public ChartView.ChartData createRoundSummary() {
        return new ChartView.ChartData(rounds,isCallAllowed());
    }

    public Array<Round> getRounds() {
        return rounds;
    }

    @Override
    protected SeatSlot createSeat(int index) {
        return new SeatSlot(index);
    }

    public int getCardsPlayed() {
        return cardsPlayed;
    }

    @Override
    public int getPendingCard() {
        return pendingCard;
    }

    @Override
    public boolean isCardPlayed() {
        return cardPlayed;
    }

    @Override
    public boolean isGameOver() {
        return gameOver;
    }

    @Override
    public boolean isGameActive() {
        return gameActive;
    }

    public void setPlayableCards(int[] cards) {
        // Any card chosen ahead of the turn is dropped along with the old set.
        pendingCard = -1;
        playableCards.clear();
        for (int index : cards) {
            playableCards.add(index);
        }
    }

    public boolean isRoundPending() {
        return roundPending;
    }

    public boolean isLocalTurn() {
        return turnIndex == getLocalIndex();
    }

    public int nextSeat(int seat) {
        int nextSeat = seat + 1;
        // Seats run from 0 to 3, so seat 3 is followed by seat 0.
        return nextSeat >= 4 ? 0 : nextSeat;
    }

    public boolean canPowerPlay() {
        // This needs the local turn, no card played yet and an empty action queue, so a card
        // already waiting to be sent blocks a second one.
        return !cardPlayed && isLocalTurn() && actionQueue.isEmpty();
    }

    public boolean canSelectCard() {
        // Lets the player pick a card before their turn. This is not allowed while the trick waits
        // for its first card or once their card is down.
        return !firstMove && !cardPlayed && !isLocalTurn();
    }

    public int getCardsLeftInHand() {
        int sum = 0;
        for (SeatSlot seat : seats) {
            // Each trick counts once, in its winner's tricks, so the sum is the number of tricks
            // played. With 3, 2, 1 and 0 taken, 13 - 6 = 7 cards remain.
            sum += seat.getState().tricks;
        }

        return 13 - sum;
    }

    public boolean hasPlayableCards() {
        return playableCards.size != 0;
    }

    @Override
    public boolean canKick(int sourceIndex) {
        if (!super.canKick(sourceIndex)) return false;

        SeatSlot slot = getSeat(sourceIndex);
        // When the base check passes, a seat index with no slot can be kicked.
        if (slot == null) return true;


        // Otherwise a seat with status 0 is protected once more than two rounds have been
        // recorded.
        return !(slot.getStatus() == 0 && rounds.size > 2);
    }

    public int getTurnIndex() {
        return turnIndex;
    }

    public boolean handleTrickCard(final int card, int seat, boolean trickComplete) {
        // While replaying, recorded cards change no turn state.
        if (replaying) return true;

        if (firstMove) {
            // The first card of a trick fixes the color that the other cards must follow.
            leadColor = CardUtil.getColor(card);
        }

        firstMove = false;
        // This is true only if the card was still in the local playable list.
        boolean trickLeader = playableCards.removeValue(card, true);
        if (trickLeader) leadCardIndex = card;

        turnIndex = nextSeat(seat);
        boolean myCard = seat == getLocalIndex();
        // When the turn passes to the local seat, a card chosen ahead of time goes first, then a
        // forced single card, then auto-play; otherwise the timer starts.
        if (turnIndex == getLocalIndex()) {
            stopTimer();

            inputLocked = false;
            if (pendingCard >= 0) {
                // The pending card is checked again when the action runs, because the player can
                // clear it before the queue reaches it.
                actionQueue.add(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingCard >= 0) playCard(pendingCard, pendingPowerPlay);
                    }
                });

            } else if (playableCards.size == 1) {
                // With one card left in the list there is no choice to make.
                playCard(playableCards.get(0), pendingPowerPlay);

            } else if (autoPlay) { //if there's only one card to play instantly play it on card-update
                // findOnlyPlayableCard returns the card value itself, or -1 when no card or more
                // than one card can follow the lead.
                int index = findOnlyPlayableCard();
                if (index >= 0) playCard(index, false);

                else startTimer();


            } else {
                startTimer();
            }

        }

        // This is false only for a local card that was not in the playable list, on a trick that
        // is not yet complete.
        return !myCard || (trickLeader && seat == getLocalIndex()) || trickComplete;
    }

    /**
     * @return the playable card if there's only one, otherwise -1
     */
    private int findOnlyPlayableCard() {
        int index = -1;
        for (int i = 0; i < playableCards.size; i++) {
            int card = playableCards.get(i);
            if (isPlayableCard(card)) {
                // A second playable card means there is no single choice.
                if (index != -1) return -1;

                index = card;
            }
        }

        return index;
    }

    /**
     * Return codes: 0 means the card was queued to be sent, 1 set as pending, 2 pending cleared, 3
     * locked, -1 not playable.
     */
    @Override
    public int playCard(final int index, final boolean power) {
        if (inputLocked) return 3; //card is locked
        if (roundPending) return 3; //no cards can be played before roundPending is false
        if (replaying) return 3;

        // A tap on a card that cannot be played clears any pending choice instead of failing.
        if (!isPlayableCard(index)) {
            if (pendingCard >= 0) {
                pendingCard = -1;
                pendingPowerPlay = false;
                return 2; //pending card is cleared

            } else {
                return -1; //card cannot be played
            }
        }

        if (canPowerPlay()) {
            stopTimer();
            // cardPlayed is set now, before the action runs, so canPowerPlay turns false and a
            // second tap cannot queue another card.
            cardPlayed = true;
            pendingCard = -1;
            pendingPowerPlay = false;
            actionQueue.add(new Runnable() {
                @Override
                public void run() {
                    // If input was locked between queuing and running, nothing is sent.
                    if (inputLocked) return;

                    CardPacket packet = new CardPacket(index, getLocalIndex(), power);
                    send(packet);
                    screen.handleBack(packet, false);

                    if (power) app.getAnalytics().logEvent("power_play", null);
                }
            });

            return 0;//card has been played successfully
        }

        if (canSelectCard()) { //select a card to be played
            // Tapping the pending card again clears it; tapping another card replaces it.
            if (pendingCard == index) {
                pendingCard = -1;
                pendingPowerPlay = false;
                return 2; //pending card is cleared

            } else {
                pendingCard = index;
                pendingPowerPlay = power;
                return 1; //card has been added as pending
            }
        }

        return 3; //card is locked
    }

    public void sendCall(final int total) {
        if (inputLocked) return;

        if (callSent) return;

        if (replaying) return;

        // The timer stops and callSent is set right away, so the call counts as made even though
        // the packet goes out only when the queue runs.
        stopTimer();
        callSent = true;
        actionQueue.add(new Runnable() {
            @Override
            public void run() {
                if (inputLocked) return;

                send(new CallPacket(total, getLocalIndex()));
                // eventData is shared, so the index and call are written just before call is
                // fired.
                eventData.putInt("index", getLocalIndex());
                eventData.putInt("call", total);
                fire("call");
            }
        });
    }

    public void sendDash(final boolean dash) {
        if (inputLocked) return;
        if (dashSent) return;
        if (replaying) return;

        stopTimer();
        dashSent = true;
        actionQueue.add(new Runnable() {
            @Override
            public void run() {
                if (inputLocked) return;

                send(new DashPacket(dash, getLocalIndex()));
                eventData.putInt("index", getLocalIndex());
                eventData.putBoolean("dash", dash);
                fire("dash");
            }
        });
    }

    public int applyRoundProperties(RoundPropertiesPacket packet) {
        // Round properties end the pending phase, so cards can be played from here on.
        roundPending = false;
        roundCount++;

        turnIndex = packet.callerIndex;
        // The caller acts first, and its timer starts if it is the local seat.
        if (turnIndex == getLocalIndex()) startTimer();

        int totalPossibleCalls = 0;
        for (int i = 0; i < seats.length; i++) {
            SeatSlot seat = seats[i];

            SeatState state = seat.state;
            state.setCall(packet.calls[i]);
            state.caller = packet.callerIndex == seat.getIndex();
            // A seat is the risker only if the packet names it and the risk is above 0; every
            // other seat's risk is set to 0.
            state.risker = packet.riskerIndex == seat.getIndex() && packet.risk > 0;
            state.risk = state.risker ? packet.risk : 0;
            state.with = packet.with[i];

            totalPossibleCalls += state.call;
        }

        // This is positive when the calls exceed 13 tricks and negative when they fall short. Seat
        // calls of 4, 3, 5 and 2 give 14 - 13 = 1.
        int extra = totalPossibleCalls - 13;
        return extra;
    }


    public boolean hasSuccessfulRound() {
        // Only a replay reports a successful round; a live session returns false whatever rounds
        // it holds.
        if (!replaying) return false;

        for (Round round : rounds) {
            if (round instanceof SucceededRound) return true;
        }

        return false;
    }

    public boolean isCallAllowed() {
        return BolaCodes.isCouple(mode.getCode());
    }

    /** Team (couple) mode: seats 0 and 2 play against 1 and 3. */
    public boolean isTeamMode() {
        return isCallAllowed();
    }

    public void applyPlayerInfo(PlayerInformationPacket packet) {
        seats[packet.index].setMetadata(packet.metadata);
        seats[packet.index].setAi(packet.ai);
        seats[packet.index].setWait(packet.wait);
    }

    public void startTimer() {
        // No turn timer runs during a replay.
        if (replaying) return;

        turnTimer.start();
    }

    public void stopTimer() {
        turnTimer.stop();
    }

    @Override
    public void sendChat(String message, boolean quick) {
        ChatService service = app.getHud().getChat();
        ChatPacket packet = new ChatPacket(service.getSenderId(), message, quick);
        send(packet);
    }

    @Override
    public void sendTaunt(int id, int seatA, int seatB) {
        send(new TauntPacket(id, seatA, seatB));
    }

    @Override
    public void sendMeme(int id, int seat) {
        send(new MemePacket(id, seat));
    }

    @Override
    public void sendMovie(int id, int seat) {
        send(new MoviePacket(id, seat));
    }

    @Override
    public void sendReport(int seatIndex, boolean cheats, boolean leaves, boolean unfriendly) {
        // A report for a seat that canReport refuses is dropped without being sent.
        if (!canReport(seatIndex)) return;

        send(new ReportPacket(seatIndex, cheats, leaves, unfriendly));
    }

    @Override
    public void sendKick(int seatIndex) {
        int requester = getLocalIndex();
        send(new KickRequestPacket(requester, seatIndex));
    }

    @Override
    public boolean isPlayableCard(int index) {
        if (firstMove) return true; // trick leader can play any card

        // Any card of the lead color follows suit.
        if (CardUtil.getColor(index) == leadColor) return true;

        // A card of another color is allowed only when no card of the lead color is left in the
        // playable list.
        for (int i = 0; i < playableCards.size; i++) {
            if (leadColor == CardUtil.getColor(playableCards.get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected ControllerBase createController() {
        return new BotController(app, this);
    }
    @Override
    public EstimationGame getGame() {
        // The cast requires app to be an EstimationGame; otherwise it throws ClassCastException.
        return (EstimationGame) app;
    }

    protected void handlePacket(Object packet) {
        // A snapshot packet marks the game active. snapshot stays true while the screen handles
        // it, so the trick listener shows no penalty for the tricks it reports.
        snapshot = packet instanceof GameSnapshotPacket;
        if (snapshot) gameActive = true;

        // The screen gets the packet first. Only packets it does not consume are handled below,
        // and snapshot is cleared for those.
        if (screen != null && screen.handleBack(packet, true)) return;
        snapshot = false;

        if (packet instanceof InstantExecutionPacket) {
            // Queued actions run at once with the sound muted, and then the earlier mute setting
            // is restored rather than forced off.
            boolean mute = audio.isMuted();
            audio.setMuted(true);
            actionQueue.flush();
            audio.setMuted(mute);
        } else if (packet instanceof GameUnlockPacket) {
            mode.unlock();
        } else if (packet instanceof com.melbeno.lordalor.packet.OfflineRewardPacket) {
            // A local game's end: the player's totals on this device (home's stats panel).
            com.melbeno.lordalor.packet.OfflineRewardPacket stats = (com.melbeno.lordalor.packet.OfflineRewardPacket) packet;
            // Replays and per-round packets are not recorded.
            if (!replaying && !stats.round) homepanels.StatsPanel.recordGame(app, stats.win, stats.lose);
        } else Log2.warn("Unknown packet %s", packet.getClass().getSimpleName());
    }

    // shows interstitial ads while no round is running
    @Override
    public void update() {
        float delta = Gdx.graphics.getDeltaTime();
        // The queue and the timer advance every frame, before any of the ad checks below can
        // return early.
        actionQueue.update(delta);
        turnTimer.update(delta);
        app.getHud().update();

        // No ad is shown while a game is running or over, in a local game, once the configured
        // maximum count is reached, or while spectating.
        if (gameActive) return;
        if (gameOver) return;
        if (isLocalGame()) return;

        if (adCount >= Config.getInt("iad_game_max_count", 3)) return;
        if (isSpectating()) return;

        AdService service = app.getAds();
        service.prepare();

        // The wait grows with each ad shown. With the default of 5 seconds it is 5, 10 and then 15
        // seconds, since the factor is capped at three.
        float every = Config.getFloat("iad_game_freq_sec", 5f) * (MathUtils.clamp(adCount + 1, 1, 3));
        if ((adTimer += delta) >= every) {
            // The timer restarts even when the empty-seat check below skips the ad.
            adTimer = 0;

            int emptySeats = 0;
            for (SeatSlot seat : seats) {
                if (seat.isEmpty()) emptySeats += 1;
            }

            // An ad needs at least the configured number of empty seats, two by default.
            if (emptySeats < Config.getInt("iad_game_empty_slots", 2)) return;

            // Only an offline session or the host shows the ad, and adCount rises only if the ad
            // was actually shown.
            if ((!isOnline() || isHost()) && service.show(true)) {
                adCount++;
            }
        }
    }

    public void setCardPlayed(boolean played) {
        cardPlayed = played;
    }

    protected void setInputLocked(boolean locked) {
        inputLocked = locked;
    }

    protected void registerListeners() {
        listen("session.new_round", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                // A new round resets the per-round turn state, and roundPending blocks card play
                // until applyRoundProperties clears it.
                stopTimer();
                cardsPlayed = 0;
                gameActive = true;
                roundPending = true;
                cardPlayed = false;
                firstMove = true;
            }
        }, "new_round");

        listen("session.dash_request", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                // Each new request lets the local player send once more.
                dashSent = false;
                startTimer();
            }
        }, "dash_request");

        listen("session.call_request", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                callSent = false;
                startTimer();
            }
        }, "call_request");

        listen("session.dash", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                int index = data.getInt("index");
                // Only the local seat's own dash closes its request and stops its timer.
                if (index == getLocalIndex()) {
                    dashSent = true;
                    stopTimer();
                }
            }
        }, "dash");

        listen("session.call", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                int index = data.getInt("index");
                if (index == getLocalIndex()) {
                    callSent = true;
                    stopTimer();
                }
            }
        }, "call");

        listen("session.card", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                // cardsPlayed counts the cards in the current trick, and the trick listener resets
                // it to 0.
                cardsPlayed++;

                int index = data.getInt("index");
                if (index == getLocalIndex()) cardPlayed = true;

            }
        }, "card");

        listen("session.trick", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                int index = data.getInt("index");
                int total = data.getInt("total");
                // The trick's winner leads the next trick, so the turn, firstMove and cardPlayed
                // are reset for it.
                cardsPlayed = 0;
                firstMove = true;
                turnIndex = index;
                cardPlayed = false;
                // total is the winner's trick count after this trick.
                seats[index].state.tricks = total;

                SeatState state = seats[index].state;
                // A penalty shows on the trick that takes a seat one over its call, for example
                // the fourth trick on a call of 3. It is skipped while a snapshot is being
                // handled, and in a live game once the local playable list is empty.
                if (total == state.call + 1 && (replaying || playableCards.size > 0) && !snapshot) {
                    screen.getLevelModel().getSeat(Seats.toView(index)).showPenalty(-1);
                    if (!replaying && new SettingsStore(app.getPreferences()).getBoolean("vibration")) Feedback.vibrate();
                }

                inputLocked = false;
                stopTimer();
                // A local winner with one card left plays it at once; otherwise its timer starts.
                if (turnIndex == getLocalIndex() && !replaying) {
                    if (playableCards.size == 1) {
                        playCard(playableCards.get(0), false);
                    } else {
                        startTimer();
                    }
                }
            }
        }, "trick");

        listen("session.round_result_success", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                stopTimer();

                // Scores are read before setScore, so the animation and the round's score deltas
                // both start from the old totals.
                int[] prevScore = new int[4];
                for (int i = 0; i < 4; i++) prevScore[i] = seats[i].getScore();

                RoundResultSuccessPacket packet = data.get("packet", RoundResultSuccessPacket.class);
                SucceededRound round = new SucceededRound(packet, prevScore);

                rounds.add(round);

                for (int i = 0; i < 4; i++) {
                    screen.getLevelModel().getSeat(Seats.toView(i)).animateScore(prevScore[i], round.points[i]);
                    seats[i].setScore(round.points[i]);
                    seats[i].setRank(round.seatRank[i]);
                    screen.getLevelModel().getSeat(Seats.toView(i)).refresh();
                }

                // The winner and the last place are converted to view positions for each seat's
                // place display.
                int winner = Seats.toView(round.getWinnerIndex());
                int loser = Seats.toView(round.getLastPlaceIndex());

                for (int i = 0; i < 4; i++) {
                    screen.getLevelModel().getSeat(Seats.toView(i)).showPlaces(winner, loser);
                }

                if (!replaying) {
                    String sound = round.madeTarget[getLocalIndex()] ? "won" : "lost";
                    audio.play("audio/game/" + sound);
                }

                // roundCount > 0 skips achievements for a result that arrives before any round
                // properties were applied in this session.
                if (!replaying && roundCount > 0) awardRoundAchievements(round);
            }

        }, "round_result_success");

        listen("session.round_result_fail", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                stopTimer();
                RoundResultFailPacket packet = data.get("packet", RoundResultFailPacket.class);
                FailedRound round = new FailedRound(packet);

                rounds.add(round);

                audio.play("audio/game/all-lost");
            }
        }, "round_result_fail");

        listen("session.game_reward_result", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                gameOver = true;
                stopTimer();

                GameRewardResultPacket packet = data.get("packet", GameRewardResultPacket.class);
                // Game achievements need round properties to have been applied at least four times
                // in this session.
                if (!replaying && roundCount >= 4) awardGameAchievements(packet);
                // A signed-in player's finished game joins their past games on the server.
                if (!replaying && app.getProfile() != null && app.getProfile().isLoggedIn()) {
                    app.getProfile().reportGame(GameRecord.of(GameSession.this, packet), null);
                }
            }
        }, "game_reward_result");

    }

    public TurnTimer getTurnTimer() {
        return turnTimer;
    }

    /** The cards of the local hand that the last hand or trick left playable. */
    public Array<Integer> getPlayableCards() {
        return playableCards;
    }

    /** True once the game is over, or while no round is being played (its 13 tricks are done). */
    @Override
    public boolean isFinished() {
        return gameOver || (!roundPending && getCardsLeftInHand() == 0);
    }

    public int getCurrentTurn() {
        return turnIndex;
    }

    public boolean isMyTurn() {
        return isLocalTurn();
    }

    /** The local seat's turn begins: its timer runs. */
    public void startTurn() {
        startTimer();
    }

    public void endTurn() {
        stopTimer();
    }

    /** The round being played, counted from 1 (0 before the first). */
    public int getRoundId() {
        return roundCount;
    }

    /** True once the first round has begun. */
    public boolean hasStarted() {
        return gameActive || rounds.size > 0;
    }

    public boolean hasScores() {
        return rounds.size > 0;
    }

    /** The rounds' scores as the chart shows them. */
    public ChartView.ChartData getScores() {
        return createRoundSummary();
    }

    public ChartView.ChartData getScoreHistory() {
        return createRoundSummary();
    }

    /** Tricks taken so far in the round. */
    public int getTricksPlayed() {
        return 13 - getCardsLeftInHand();
    }

    public boolean hasNextTrick() {
        return getCardsLeftInHand() > 0;
    }

    /** Calls are taken until the round's properties arrive. */
    public boolean acceptsCalls() {
        return roundPending;
    }

    @Override
    public boolean isInputLocked() {
        return inputLocked;
    }
}
