package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.zentaria.task.CurriculumTask;

final class MyCourseLoadMoreListener implements OnLoadMoreListener {
    final CoursePageBuilder owner;

    MyCourseLoadMoreListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onLoadMore() {
        // Increments first, so the first load-more asks for page 2. The task is stored in
        // myCourseTask.
        owner.myCoursePage += 1;
        owner.myCourseTask = new CurriculumTask(owner.context, owner.userKey, owner.selectedDateRange,
                owner.selectedDateRange, owner.myCoursePage);

        owner.myCourseTask.execute();
    }

}
