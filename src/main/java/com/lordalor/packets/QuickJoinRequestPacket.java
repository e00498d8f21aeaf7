/*
 * Five boolean filters, full, mini, micro, couples and newOnly, all false from the no-argument
 * constructor.
 */
package com.lordalor.packets;

public class QuickJoinRequestPacket {

    public boolean full;
    public boolean mini;
    public boolean micro;
    public boolean couples;
    public boolean newOnly;

    public QuickJoinRequestPacket() {}

    /**
     * Arguments are assigned in declared order, so swapping two booleans at a call site still
     * compiles.
     */
    public QuickJoinRequestPacket(boolean full, boolean mini, boolean micro, boolean couples, boolean newOnly) {
        this.full = full;
        this.mini = mini;
        this.micro = micro;
        this.couples = couples;
        this.newOnly = newOnly;
    }
}
