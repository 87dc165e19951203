// Plain stand-in for a renamed internal of a library (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.task;

/** A task record held by the owner of a MultiTaskHelper of kind 9. */
public class TaskRecord {
}
