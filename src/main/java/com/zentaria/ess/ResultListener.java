package com.zentaria.ess;

import java.util.ArrayList;

/**
 * Receives what a task loaded: a list, or a success flag, each with the task's tag.
 */
public interface ResultListener {

	void onListResult(ArrayList list, int tag);

	void onBooleanResult(boolean success, int tag);
}
