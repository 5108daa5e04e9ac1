/*
 * On pull-to-refresh, restarts the credit list at page 1 for the chosen year, so the flag 46
 * branch replaces the rows rather than appending.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.task.EducationTask;

final class CreditRefreshListener implements OnRefreshListener {
    final CoursePageBuilder owner;

    CreditRefreshListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onRefresh() {
        owner.creditPage = 1;
        owner.creditListTask = new EducationTask(owner.context, owner.userId,
                owner.selectedCreditYear, owner.creditPage, true);
        owner.creditListTask.execute();
    }

}
