/*
 * Wraps a single code string, null under the no-argument constructor.
 */
package com.lordalor.packets;

public class RedeemCodeRequestPacket {

    public String code;

    public RedeemCodeRequestPacket() {}

    public RedeemCodeRequestPacket(String code) {
        this.code = code;
    }
}
