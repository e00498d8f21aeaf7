/*
 * An add flag with int stats and value fields; they default to false and zero.
 */
package com.lordalor.packets;

public class ServerStatsPacket {

    public boolean add;
    public int stats;
    public int value;

    public ServerStatsPacket() {}

    public ServerStatsPacket(boolean add, int stats, int value) {
        this.add = add;
        this.stats = stats;
        this.value = value;
    }
}
