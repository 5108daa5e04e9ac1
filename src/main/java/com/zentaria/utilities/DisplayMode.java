package com.zentaria.utilities;

/**
 * Display states of a drawn pattern.
 */
public enum DisplayMode {
  /**
   * The pattern drawn is correct.
   */
  Correct, 

  Animate, 

  /**
   * The pattern is wrong.
   */
  Wrong
}
