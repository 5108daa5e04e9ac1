/*
 * Caches the eight TextViews of one referral history row so ReferralHistoryAdapter can refill a
 * recycled row without searching its view tree again.
 */
package com.zentaria.api;

import android.widget.TextView;

final class ReferralViewHolder
{
  final ReferralHistoryAdapter adapter;
  
  TextView nameView;
  TextView statusView;
  TextView totalView;
  TextView getView;
  TextView cancelView;
  TextView statusNowView;
  TextView dateView;
  TextView idView;
  
  ReferralViewHolder(ReferralHistoryAdapter adapter)
  {
    this.adapter = adapter;
  }
}
