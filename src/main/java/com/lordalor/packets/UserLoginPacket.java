/*
 * Wraps a UserInformationPacket with an int version and a platform code.
 */
package com.lordalor.packets;

public class UserLoginPacket {

    public int version;
    public UserInformationPacket information;
    public byte platform;

    public UserLoginPacket() {}

    /**
     * Parameters run information, version, platform, unlike the field order; platform is narrowed
     * to byte.
     */
    public UserLoginPacket(UserInformationPacket information, int version, int platform) {
        this.information = information;
        this.version = version;
        this.platform = (byte) platform;
    }
}
