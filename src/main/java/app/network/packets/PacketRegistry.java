/*
 * Hands a fixed, ordered list of classes to a PacketRegistrar. Four basic array types come first,
 * then the game's packet classes, with PlayerInformationPacket[] placed among them. The class
 * holds no state. registerPackets is its only entry point and makes 47 register calls in the same
 * sequence every time it runs.
 */
package app.network.packets;

import com.melbeno.lordalor.packet.CallPacket;
import com.melbeno.lordalor.packet.CallPointerPacket;
import com.melbeno.lordalor.packet.CallRequestPacket;
import com.melbeno.lordalor.packet.CardPacket;
import com.melbeno.lordalor.packet.ChatBlockPacket;
import com.melbeno.lordalor.packet.ChatPacket;
import com.melbeno.lordalor.packet.ChatSpectatorDisablePacket;
import com.melbeno.lordalor.packet.DashPacket;
import com.melbeno.lordalor.packet.DashRequestPacket;
import com.melbeno.lordalor.packet.DiscoveryResponsePacket;
import com.melbeno.lordalor.packet.GameResultPacket;
import com.melbeno.lordalor.packet.GameRewardResultPacket;
import com.melbeno.lordalor.packet.GameSnapshotPacket;
import com.melbeno.lordalor.packet.GameStartTimePacket;
import com.melbeno.lordalor.packet.GameUnlockPacket;
import com.melbeno.lordalor.packet.HandCardsPacket;
import com.melbeno.lordalor.packet.InstantExecutionPacket;
import com.melbeno.lordalor.packet.KickReasonPacket;
import com.melbeno.lordalor.packet.KickRequestPacket;
import com.melbeno.lordalor.packet.LeaveGamePacket;
import com.melbeno.lordalor.packet.MemePacket;
import com.melbeno.lordalor.packet.MoviePacket;
import com.melbeno.lordalor.packet.NewRoundPacket;
import com.melbeno.lordalor.packet.OfflineRewardPacket;
import com.melbeno.lordalor.packet.PlayAgainPacket;
import com.melbeno.lordalor.packet.PlayerIdentityPacket;
import com.melbeno.lordalor.packet.PlayerInformationPacket;
import com.melbeno.lordalor.packet.ReportPacket;
import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;
import com.melbeno.lordalor.packet.SeatTimerPacket;
import com.melbeno.lordalor.packet.SpectatorsCountPacket;
import com.melbeno.lordalor.packet.SuitNotificationPacket;
import com.melbeno.lordalor.packet.TableConfigurationPacket;
import com.melbeno.lordalor.packet.TauntPacket;
import com.melbeno.lordalor.packet.TimeUpPacket;
import com.melbeno.lordalor.packet.TrickPacket;
import com.melbeno.lordalor.packet.VotePacket;
import com.melbeno.lordalor.packet.VoteRequestPacket;
import com.melbeno.lordalor.packet.VoteSnapshotPacket;
import com.melbeno.lordalor.packet.VoteTerminationPacket;

public final class PacketRegistry {
    /**
     * The sequence never varies, so a registrar that numbers classes by the order they arrive
     * gives each class the same number on every run, and two sides that both call this method get
     * matching numbers. Inserting or removing a line shifts the position of every class after it,
     * while appending at the end leaves earlier positions unchanged.
     */
    public static void registerPackets(final PacketRegistrar registrar) {
        // An array type is a different Class object from its element type, so each array type has
        // to be passed in explicitly.
        registrar.register(byte[].class);
        registrar.register(boolean[].class);
        registrar.register(int[].class);
        registrar.register(Object[].class);
        registrar.register(CallPacket.class);
        registrar.register(CallPointerPacket.class);
        registrar.register(CallRequestPacket.class);
        registrar.register(CardPacket.class);
        registrar.register(ChatPacket.class);
        registrar.register(DashPacket.class);
        registrar.register(DashRequestPacket.class);
        registrar.register(DiscoveryResponsePacket.class);
        registrar.register(GameResultPacket.class);
        registrar.register(GameRewardResultPacket.class);
        registrar.register(GameSnapshotPacket.class);
        registrar.register(HandCardsPacket.class);
        registrar.register(InstantExecutionPacket.class);
        registrar.register(LeaveGamePacket.class);
        registrar.register(MemePacket.class);
        registrar.register(NewRoundPacket.class);
        registrar.register(PlayAgainPacket.class);
        registrar.register(PlayerIdentityPacket.class);
        registrar.register(PlayerInformationPacket.class);
        // The array form of PlayerInformationPacket is its own class, so it is registered
        // separately, right after its element class.
        registrar.register(PlayerInformationPacket[].class);
        registrar.register(RoundPropertiesPacket.class);
        registrar.register(RoundResultFailPacket.class);
        registrar.register(RoundResultSuccessPacket.class);
        registrar.register(SeatTimerPacket.class);
        registrar.register(SpectatorsCountPacket.class);
        registrar.register(SuitNotificationPacket.class);
        registrar.register(TableConfigurationPacket.class);
        registrar.register(TauntPacket.class);
        registrar.register(TimeUpPacket.class);
        registrar.register(TrickPacket.class);
        registrar.register(VotePacket.class);
        registrar.register(VoteRequestPacket.class);
        registrar.register(VoteSnapshotPacket.class);
        registrar.register(VoteTerminationPacket.class);
        // From here on the list no longer follows alphabetical order; these entries hold their
        // positions only because they come after everything above.
        registrar.register(KickReasonPacket.class);
        registrar.register(ReportPacket.class);
        registrar.register(ChatBlockPacket.class);
        registrar.register(OfflineRewardPacket.class);
        registrar.register(MoviePacket.class);
        registrar.register(ChatSpectatorDisablePacket.class);
        registrar.register(GameStartTimePacket.class);
        registrar.register(GameUnlockPacket.class);
        // This is the last entry, so a class added below it takes the next position without moving
        // any existing one.
        registrar.register(KickRequestPacket.class);
    }
}
