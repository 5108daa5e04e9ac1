package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.f;
import com.zentaria.task.CurriculumTask2;

final class MyCourseLoadMoreListener implements f {
    final CoursePageBuilder owner;

    MyCourseLoadMoreListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void a() {
        // Increments first, so the first load-more asks for page 2. The task is stored in
        // courseTask.
        owner.myCoursePage += 1;
        owner.courseTask = new CurriculumTask2(owner.context, owner.selectedDateRange,
                owner.selectedDateRange, owner.myCoursePage, 20, true);

        owner.courseTask.execute();
    }

}
