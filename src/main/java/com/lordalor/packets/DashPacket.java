/*
 * Pairs a dash flag with an index narrowed from int to byte.
 */
package com.lordalor.packets;

public class DashPacket {

    public boolean dash;
    public byte index;

    public DashPacket() {}

    public DashPacket(boolean dash, int index) {
        this.dash = dash;
        this.index = (byte) index;
    }
}
