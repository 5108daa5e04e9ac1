package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.i;
import com.zentaria.task.CurriculumTask2;

final class MyCourseRefreshListener implements i {
    final CoursePageBuilder owner;

    MyCourseRefreshListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void a() {
        // Resets myCoursePage, then builds a CurriculumTask2 into courseTask using
        // selectedDateRange as both start and end.
        owner.myCoursePage = 1;
        owner.courseTask = new CurriculumTask2(owner.context, owner.selectedDateRange,
                owner.selectedDateRange, owner.myCoursePage, 20, true);

        owner.courseTask.execute();
    }

}
