// Plain stand-in for a renamed internal of Guava (a shared instance the static helpers keep); it does no real work beyond letting the project's code run.
package app.shared;

public final class SharedComponent {
}
