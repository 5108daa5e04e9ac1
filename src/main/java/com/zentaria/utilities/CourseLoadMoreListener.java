/*
 * When the course list scrolls to its end, fetches the next 20-row page for the selected day;
 * handleResult then appends those rows.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.zentaria.task.CurriculumTask2;

final class CourseLoadMoreListener implements OnLoadMoreListener {
    final CoursePageBuilder owner;

    CourseLoadMoreListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onLoadMore() {
        // Advancing before the request keeps page 1 from being fetched again, and a page above 1
        // makes handleResult append.
        owner.courseListPage += 1;
        owner.courseTask = new CurriculumTask2(owner.context, owner.selectedYear + "-" + owner.selectedMonth + "-" + owner.selectedDay,
                owner.selectedYear + "-" + owner.selectedMonth + "-" + owner.selectedDay, owner.courseListPage, 20, true);

        owner.courseTask.execute();
    }

}
