/*
 * On pull-to-refresh, reloads page 1 of the course list for the last picked day. Because
 * courseListPage is 1 again, handleResult replaces the list.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.task.CurriculumTask2;

final class CourseRefreshListener implements OnRefreshListener {
    final CoursePageBuilder owner;

    CourseRefreshListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onRefresh() {
        // Restarts at page 1 for the last picked day, today before any pick.
        owner.courseListPage = 1;
        // The date is built unpadded from the one-based fields, matching the date-pick format:
        // month 3, day 5 gives "-3-5".
        owner.courseTask = new CurriculumTask2(owner.context, owner.selectedYear + "-" + owner.selectedMonth + "-" + owner.selectedDay,
                owner.selectedYear + "-" + owner.selectedMonth + "-" + owner.selectedDay, owner.courseListPage, 20, true);

        owner.courseTask.execute();
    }
}
