package com.zentaria.task;

/**
 * The outcome of an account activation (Sys_Set_activityAccount), built by ActivateAccountTask:
 * the server's result flag, its message, and the user's factory (empty when activation failed).
 */
public final class LoginResult
{
	private final boolean success;
	private final String message;
	private final String userFactory;

	LoginResult(ActivateAccountTask task, boolean success, String message, String userFactory)
	{
		this.success = success;
		this.message = message;
		this.userFactory = userFactory;
	}

	public final boolean isSuccess()
	{
		return success;
	}

	public final String getMessage()
	{
		return message;
	}

	public final String getUserFactory()
	{
		return userFactory;
	}
}
