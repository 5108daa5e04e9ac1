/*
 * When the credit list reaches its end, requests the next page for the chosen year. handleResult's
 * flag 46 branch appends it, or turns load-more off if it is empty.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.zentaria.task.EducationTask;

final class CreditLoadMoreListener implements OnLoadMoreListener {
    final CoursePageBuilder owner;

    CreditLoadMoreListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onLoadMore() {
        owner.creditPage += 1;
        owner.creditListTask = new EducationTask(owner.context, owner.userId,
                owner.selectedCreditYear, owner.creditPage, true);
        owner.creditListTask.execute();
    }

}
