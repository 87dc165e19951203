// Plain stand-in for a renamed internal of Google Play services clearcut (its copy of the protobuf-lite runtime; outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.clearcut;

/**
 * A message.
 */
public interface g1_2 {
}
