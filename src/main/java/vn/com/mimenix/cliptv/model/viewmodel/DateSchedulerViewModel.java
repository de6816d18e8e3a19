/*
 * Holds the list of date schedules as observable LiveData. setItemList posts the value, so it can
 * be called from any thread, and observers receive it later on the main thread.
 */
package vn.com.mimenix.cliptv.model.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import vn.com.mimenix.cliptv.model.DateSchedule;

public class DateSchedulerViewModel extends ViewModel {
    private MutableLiveData<List<DateSchedule>> schedulerList = new MutableLiveData<List<DateSchedule>>();

    public LiveData<List<DateSchedule>> getItemList() {
        return schedulerList;
    }

    public void setItemList(List<DateSchedule> itemList) {
        schedulerList.postValue(itemList);
    }

}
