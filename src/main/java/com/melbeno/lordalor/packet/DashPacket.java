/*
 * Pairs a dash flag with an index; the empty constructor leaves false and zero.
 */
package com.melbeno.lordalor.packet;

public class DashPacket {
    public boolean dash;
    public int index;

    public DashPacket(boolean dash, int index) {
        this.dash = dash;
        this.index = index;
    }

    public DashPacket() {
    }
}
