/*
 * Reacts to a year picked in the credit spinner: it stores that year on the builder, resets to
 * page 1 and requests that year's credit list.
 */
package com.zentaria.utilities;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.task.EducationTask;

final class CreditYearSelectedListener implements AdapterView.OnItemSelectedListener {

    final CoursePageBuilder owner;
    private final String[] items;
    CreditYearSelectedListener(CoursePageBuilder builder, String[] items) {
        this.owner = builder;
        this.items = items;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        owner.selectedCreditYear = items[position];
        owner.creditPage = 1;
        owner.creditListTask = new EducationTask(owner.context, owner.userId, owner.selectedCreditYear, owner.creditPage, false);
        owner.creditListTask.execute();
        // Removing the adapter hides the previous year's rows until the page-1 result installs a
        // new adapter.
        owner.creditListView.setAdapter(null);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

}
