package com.zentaria.ess;

/**
 * All overrides are empty, and the constructor keeps no reference to its argument.
 */
final class PhotoPageChangeListener implements android.support.v4.view.bo
{
	PhotoPageChangeListener(DormRepairBigPhoto paramDormRepairBigPhoto)
	{
	}

	@Override
	public final void a(int paramInt)
	{
	}

	@Override
	public final void a(int paramInt, float paramFloat)
	{
	}

	@Override
	public final void b(int paramInt)
	{
	}
}
