/*
 * Marker interface with no methods, stored as a spinner's clickListener.
 */
package com.zentaria.utilities;

public interface SpinnerListener {
}
