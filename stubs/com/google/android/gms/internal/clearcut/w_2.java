// Plain stand-in for a renamed internal of Google Play services clearcut (its copy of the protobuf-lite runtime; outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.clearcut;

/**
 * The coded output stream of a message. Every write is dropped.
 */
public class w_2 {
    /** The writer that wraps this stream. */
    public Object d;

    public void G(int field, long value) {
    }

    public void H(int field, p_2 value) {
    }

    public void J(int field, g1_2 message, r1_2 schema) {
    }

    public void O(int field, int wireType) {
    }

    public void P(int field, boolean value) {
    }

    public void W(int field, int value) {
    }

    public void X(int field, long value) {
    }

    public void Z(int field, int value) {
    }

    public void e0(int field, int value) {
    }
}
