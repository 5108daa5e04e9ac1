/*
 * On pull-to-refresh, requests page 1 of the user's courses again, so handleResult's flag 51
 * branch replaces the list.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.task.CurriculumTask;

final class MyCourseRefreshListener implements OnRefreshListener {
    final CoursePageBuilder owner;

    MyCourseRefreshListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onRefresh() {
        // Resets myCoursePage, then reloads my courses of selectedDateRange (today).
        owner.myCoursePage = 1;
        // This request relies on createMyCourseView having set selectedDateRange.
        owner.myCourseTask = new CurriculumTask(owner.context, owner.userKey, owner.selectedDateRange,
                owner.selectedDateRange, owner.myCoursePage);

        owner.myCourseTask.execute();
    }

}
