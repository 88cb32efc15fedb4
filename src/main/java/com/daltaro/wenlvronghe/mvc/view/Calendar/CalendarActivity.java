/*
 * Shows the events for a day chosen on a date picker. setupViews sets the picker to today and
 * attaches an empty plain-mode EventListAdapter. initialized requests that day's events, and the
 * change listener added in setListeners requests again for each new date. Each request is tagged
 * with the model tag plus the formatted date, and loadDataSuccess applies a reply only when its
 * tag matches the latest selectDate. That way an older, slower reply cannot replace the list for
 * the date now shown.
 */
package com.daltaro.wenlvronghe.mvc.view.Calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.mvc.model.Calendar.CalendarEventListModel;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.EventListAdapter;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 文化日历：选择日期，列出当天的活动，点击打开活动详情
 */
public class CalendarActivity extends BaseMvcActivity {

    private DatePicker datePicker;
    private ListView eventLv;
    private EventListAdapter eventAdapter;
    private CalendarEventListModel calendarEventListModel;
    /**
     * Zero-padded year-month-day text of the date last requested; it is set before the request
     * goes out, and reply tags are compared against it.
     */
    private String selectDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_main;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        titleTv.setText("文化日历");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        datePicker = findViewById(R.id.date_dp);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based like DatePicker's month, so the value passes straight
        // through.
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        eventLv = findViewById(R.id.event_lv);
        // A null list becomes an empty list inside the adapter. A null fragment puts it in plain
        // mode: event rows only, with no sub-tag row or banners, and a tap opens the detail screen
        // directly.
        eventAdapter = new EventListAdapter(this, null, null, null);
        eventLv.setAdapter(eventAdapter);
        calendarEventListModel = new CalendarEventListModel();
    }

    @Override
    protected void initialized() {
        // Reads the date back from the picker rather than from a Calendar, so this first request
        // uses the same value the user sees.
        requestEventList(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
        // init re-applies the picker's current date only to attach the listener. Each later change
        // triggers a fresh request.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                requestEventList(year, monthOfYear, dayOfMonth);
            }
        });
    }

    /**
     * 月份从 0 开始
     */
    private void requestEventList(int year, int month, int day) {
        // The month is shifted to one-based and both fields are padded, so month index 0 and day 5
        // become "01" and "05". Locale.US keeps the digits ASCII whatever the device locale.
        selectDate = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day);
        String userid = MyApplication.sharepref.getString("userid", "");
        // Without a known location, latitude and longitude are sent as empty strings.
        String lat = "";
        String lon = "";
        if (MyApplication.locationInfo != null) {
            lat = MyApplication.locationInfo.getLatitude() + "";
            lon = MyApplication.locationInfo.getLongitude() + "";
        }
        // Putting selectDate into the tag gives every date its own tag, which is what
        // loadDataSuccess filters on.
        requestNetWorkData(calendarEventListModel.post(userid, selectDate, null, lat, lon, "0", "50"), calendarEventListModel.TAG + selectDate);
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        // 只显示当前所选日期的回复
        if (tag.equals(calendarEventListModel.TAG + selectDate)) {
            // Assumes the list model delivers an EventListBean for this tag.
            EventListBean bean = (EventListBean) data;
            if ("0".equals(bean.getStatus())) {
                eventAdapter.setDataChange(bean.getData(), null);
                // In plain mode the adapter count equals the number of events, so the empty view
                // appears exactly when the day has none.
                emptyView.setVisibility(eventAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                ContentUtil.makeToast(this, "加载失败");
            }
        }
    }
}
