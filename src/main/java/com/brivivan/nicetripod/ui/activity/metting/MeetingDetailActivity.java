/*
 * Shows one meeting read-only: initView binds the text views, and initData then fills them from
 * the meeting bean passed in the launching bundle.
 */
package com.brivivan.nicetripod.ui.activity.metting;

import android.os.Bundle;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiMeetingInfoList;

public class MeetingDetailActivity extends AppActivity {

    private TextView tv_meetingType, tv_meetingName, tv_meetingDate, tv_startTime, tv_endTime;
    private TextView  tv_questionMasterName, tv_noteTakerName, tv_joinerName, tv_minutes;

    private ApiMeetingInfoList.Bean dataBean;


    @Override
    protected int getLayoutId() {
        return R.layout.meeting_detail_activity;
    }

    @Override
    protected void initView() {
        tv_meetingType = findViewById(R.id.tv_meetingType);
        tv_meetingName = findViewById(R.id.tv_meetingName);
        tv_questionMasterName = findViewById(R.id.tv_questionMasterName);
        tv_noteTakerName = findViewById(R.id.tv_noteTakerName);
        tv_joinerName = findViewById(R.id.tv_joinerName);
        tv_meetingDate = findViewById(R.id.tv_meetingDate);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);
        tv_minutes = findViewById(R.id.tv_minutes);
    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        // Expects the launching bundle to carry a serialized meeting bean under the key "data";
        // the cast and every read below assume it is there.
        dataBean = (ApiMeetingInfoList.Bean) bundle.getSerializable("data");
        // The meeting type is shown as the bean holds it, with no lookup against a type list.
        tv_meetingType.setText(dataBean.getMeetingType());
        tv_meetingName.setText(dataBean.getMeetingName());
        tv_questionMasterName.setText(dataBean.getQuestionMasterName());
        tv_noteTakerName.setText(dataBean.getNoteTakerName());
        // The joiner row is always set to empty text and is not filled from the bean.
        tv_joinerName.setText("");
        tv_meetingDate.setText(dataBean.getMeetingDate());
        tv_startTime.setText(dataBean.getStartTime());
        tv_endTime.setText(dataBean.getEndTime());
        tv_minutes.setText(dataBean.getMinutes());
    }


}
