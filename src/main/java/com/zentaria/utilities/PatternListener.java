package com.zentaria.utilities;

import java.util.List;

/**
 * Callbacks for the start, completion and clearing of a drawn pattern.
 */
public interface PatternListener {
  public abstract void onPatternStart();

  /**
   * @param pattern
   *            The pattern that was drawn
   */
  public abstract void onPatternDetected(List pattern);

  public abstract void onPatternCleared();

}
