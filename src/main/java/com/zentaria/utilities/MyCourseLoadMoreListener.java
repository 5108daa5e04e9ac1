package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.f;
import com.zentaria.task.CurriculumTask;

final class MyCourseLoadMoreListener implements f {
    final CoursePageBuilder owner;

    MyCourseLoadMoreListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void a() {
        // Increments first, so the first load-more asks for page 2. The task is stored in
        // myCourseTask.
        owner.myCoursePage += 1;
        owner.myCourseTask = new CurriculumTask(owner.context, owner.userKey, owner.selectedDateRange,
                owner.selectedDateRange, owner.myCoursePage);

        owner.myCourseTask.execute();
    }

}
