/*
 * Immutable value describing one installation: its id, registration status, auth and refresh
 * tokens, token lifetime and creation time in seconds, and an error text. equals and hashCode
 * cover all seven fields, so entries with identical values work interchangeably as map keys.
 * registrationStatus is dereferenced in both methods, so a null status in the receiving entry
 * makes them throw NullPointerException.
 */
package installation;

import androidx.appcompat.widget.z2_2;

/**
 * Metadata about a Firebase Installation, persisted locally.
 */
public final class PersistedInstallationEntry {

  public static final int UNSET;
  public final RegistrationStatus registrationStatus;
  public final String authToken;
  public final String refreshToken;
  public final long expiresInSecs;
  public final long tokenCreationEpochInSecs;
  public final String fisError;
  public final String installationId;

  static {
    UNSET = 0;
    // Builds an empty entry in attempt-migration state; the result is not kept.
    z2_2 builder = new z2_2(0);
    builder.f = 0L;
    builder.j(RegistrationStatus.ATTEMPT_MIGRATION);
    builder.e = 0L;
    builder.f();
  }

  public PersistedInstallationEntry(
      String installationId,
      RegistrationStatus registrationStatus,
      String authToken,
      String refreshToken,
      long expiresInSecs,
      long tokenCreationEpochInSecs,
      String fisError) {
    this.installationId = installationId;
    this.registrationStatus = registrationStatus;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.expiresInSecs = expiresInSecs;
    this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    this.fisError = fisError;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersistedInstallationEntry) {
      PersistedInstallationEntry that = (PersistedInstallationEntry) o;
      // String fields use null-aware equality: two nulls match, while null against a value does
      // not. The long fields compare by value.
      return (this.installationId != null
              ? this.installationId.equals(that.installationId)
              : that.installationId == null)
          && this.registrationStatus.equals(that.registrationStatus)
          && (this.authToken != null
              ? this.authToken.equals(that.authToken)
              : that.authToken == null)
          && (this.refreshToken != null
              ? this.refreshToken.equals(that.refreshToken)
              : that.refreshToken == null)
          && this.expiresInSecs == that.expiresInSecs
          && this.tokenCreationEpochInSecs == that.tokenCreationEpochInSecs
          && (this.fisError != null
              ? this.fisError.equals(that.fisError)
              : that.fisError == null);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1 and multiplies by 1000003 before folding in each field, in the same field order
    // that equals checks, so equal entries hash equally.
    int h = 1;
    h *= 1000003;
    h ^= (installationId == null) ? 0 : installationId.hashCode();
    h *= 1000003;
    h ^= registrationStatus.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    h *= 1000003;
    // The long is folded by xoring its high and low halves, and the compound assignment keeps the
    // low 32 bits; for 3600 the high half is 0, so 3600 is xored in.
    h ^= (expiresInSecs >>> 32) ^ expiresInSecs;
    h *= 1000003;
    h ^= (tokenCreationEpochInSecs >>> 32) ^ tokenCreationEpochInSecs;
    h *= 1000003;
    h ^= (fisError == null) ? 0 : fisError.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    // Labels the id as firebaseInstallationId and prints every field, tokens included, with null
    // fields shown as null.
    return "PersistedInstallationEntry{"
        + "firebaseInstallationId="
        + installationId
        + ", "
        + "registrationStatus="
        + registrationStatus
        + ", "
        + "authToken="
        + authToken
        + ", "
        + "refreshToken="
        + refreshToken
        + ", "
        + "expiresInSecs="
        + expiresInSecs
        + ", "
        + "tokenCreationEpochInSecs="
        + tokenCreationEpochInSecs
        + ", "
        + "fisError="
        + fisError
        + "}";
  }
}
