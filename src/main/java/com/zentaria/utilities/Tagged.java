/*
 * Empty marker interface: it declares no methods.
 */
package com.zentaria.utilities;

public interface Tagged {}
