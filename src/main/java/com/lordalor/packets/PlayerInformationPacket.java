/*
 * Player entry holding user information, an index, an ai flag, a rank and an admin flag.
 */
package com.lordalor.packets;

public class PlayerInformationPacket {

    public UserInformationPacket information;
    public byte index;
    public boolean ai;
    public byte rank;
    public boolean admin;

    public PlayerInformationPacket() {}

    /**
     * rank and admin are not set here and keep their defaults of zero and false.
     */
    public PlayerInformationPacket(int index, boolean ai, UserInformationPacket information) {
        this.index = (byte) index;
        this.ai = ai;
        this.information = information;
    }
}
