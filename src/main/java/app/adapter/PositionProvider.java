package app.adapter;

/**
 * Returns an adapter index, or -1 when there is no current position.
 */
public interface PositionProvider {

  /**
   * Finds the current position
   * @return Position
   */
  public int findCurrentPosition();
}
