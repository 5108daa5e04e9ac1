/*
 * Closes the OtherIcon activity when the view with id img_back is clicked, and ignores clicks from
 * any other view.
 */
package com.zentaria.ess;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
  BackClickListener(OtherIcon paramOtherIcon)
  {
    this.otherIcon = paramOtherIcon;
  }

  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.img_back:
      otherIcon.finish();
    }
  }
  
  final OtherIcon otherIcon;
}
