/*
 * Pairs a movie value with a target index; the empty constructor leaves both at zero.
 */
package com.melbeno.lordalor.packet;

public class MoviePacket {
    public int movie;
    public int target;

    public MoviePacket(int movie, int target) {
        this.movie = movie;
        this.target = target;
    }

    public MoviePacket() {
    }
}
