package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.i;
import com.zentaria.task.CurriculumTask;

final class MyCourseRefreshListener implements i {
    final CoursePageBuilder owner;

    MyCourseRefreshListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void a() {
        // Resets myCoursePage, then reloads my courses of selectedDateRange (today).
        owner.myCoursePage = 1;
        owner.myCourseTask = new CurriculumTask(owner.context, owner.userKey, owner.selectedDateRange,
                owner.selectedDateRange, owner.myCoursePage);

        owner.myCourseTask.execute();
    }

}
