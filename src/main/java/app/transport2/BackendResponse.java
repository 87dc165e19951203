package app.transport2;

import app.enums.FlagUtils;

/**
 * Response of a <b>send</b> request.
 *
 * <p>It contains the status of the <b>send</b> request and the time until the next request.
 */
public final class BackendResponse {

  /** Status of the request; 0 stands for a missing status */
  public final int status;

  /** Time until the next request */
  public final long nextRequestWaitMillis;

  public BackendResponse(int status, long nextRequestWaitMillis) {
    // Zero marks a missing status, so it is rejected here and every instance holds a nonzero
    // status.
    if (status == 0) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackendResponse) {
      BackendResponse other = (BackendResponse) o;
      return FlagUtils.matches(status, other.status)
          && nextRequestWaitMillis == other.nextRequestWaitMillis;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = (FlagUtils.hashOf(status) ^ 1000003) * 1000003;
    long waitMillis = this.nextRequestWaitMillis;
    // Folds the 64-bit wait into 32 bits by XORing its high and low halves, so both fields that
    // equals compares feed the hash.
    return h ^ (int) (waitMillis ^ waitMillis >>> 32);
  }

  @Override
  public final String toString() {
    return "BackendResponse{status=" + androidx.appcompat.app.c_2.A(status)
        + ", nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
  }
}
