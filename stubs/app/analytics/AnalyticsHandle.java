// Plain stand-in for a renamed internal of Google Play services (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.analytics;

/** The analytics object a MultiTaskHelper of kind 18 is built for; MultiTaskHelper only stores it. */
public class AnalyticsHandle {
}
