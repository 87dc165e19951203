// Plain stand-in for a renamed internal of ML Kit common (a resource its cleaner watches until it becomes unreachable); it does no real work beyond letting the project's code run.
package app.async;

public interface CleanableResource {
}
