// Plain stand-in for the registration status enum of Firebase Installations' persisted entry
// (a renamed internal of that library). It does no real work beyond letting the project's code run.
package installation;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION
}
