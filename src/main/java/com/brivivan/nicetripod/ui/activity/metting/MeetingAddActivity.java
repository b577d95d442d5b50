/*
 * Collects a new meeting's details from a form and posts them to the server. initData fills the
 * fixed meeting-type menu and starts loading the people list, which every person picker then
 * offers. Each row click opens a menu, picker or date dialog whose callback stores the choice in a
 * field and shows it in the matching TextView. The commit button checks those fields in order and,
 * after a successful post, hands back result code 1 and closes. The loaded people and the chosen
 * values live in instance fields shared by the dialog callbacks and the commit handler.
 */
package com.brivivan.nicetripod.ui.activity.metting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.pzj.base.BaseDialog;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiAddMeetingInfo;
import com.brivivan.nicetripod.http.api.ApiGetUsersPageList;
import com.brivivan.nicetripod.http.bean.DictBean;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.model.HttpListData;
import com.brivivan.nicetripod.ui.dialog.MenuDialog;
import com.brivivan.nicetripod.ui.dialog.SelectDialog;
import com.brivivan.nicetripod.utils.EditTextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MeetingAddActivity extends AppActivity {

    private TextView tv_meetingType,tv_meetingDate, tv_startTime, tv_endTime;
    private TextView  tv_questionMasterName, tv_noteTakerName, tv_joinerName;
    private EditText et_meetingName, et_minutes;
    /**
     * Shared by the three date and time pickers, which each format the picked millisecond value
     * with this pattern and cut out the part they need, so changing the pattern would shift the
     * substring indices below.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * meetingType holds the dict key of the chosen type, while joinerName and joinerId hold the
     * comma-joined nicknames and ids built from selectPeopleList.
     */
    String meetingType, joinerName, joinerId;
    /**
     * The host and the note taker. Commit requires both to be non-null.
     */
    ApiGetUsersPageList.Bean questionMaster, noteTaker;

    /**
     * People picked as joiners; the list is replaced as a whole on each selection, and its size
     * serves both as the non-empty check and as the head count sent on commit.
     */
    List<ApiGetUsersPageList.Bean> selectPeopleList = new ArrayList();
    private List<DictBean> meetingTypeList = new ArrayList<>();
    /**
     * Filled only by getPeopleList, so a picker opened before that request succeeds offers
     * whatever the list holds at that moment, possibly nothing.
     */
    private List<ApiGetUsersPageList.Bean> peopleList = new ArrayList<>();
    /**
     * meetingDate holds the yyyy-MM-dd part and startTime and endTime the HH:mm part, each cut
     * from dateFormat output.
     */
    private String meetingDate, startTime, endTime;


    @Override
    protected int getLayoutId() {
        return R.layout.meeting_add_activity;
    }

    @Override
    protected void initView() {
        tv_meetingType = findViewById(R.id.tv_meetingType);
        tv_meetingDate = findViewById(R.id.tv_meetingDate);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);
        tv_questionMasterName = findViewById(R.id.tv_questionMasterName);
        tv_noteTakerName = findViewById(R.id.tv_noteTakerName);
        tv_joinerName = findViewById(R.id.tv_joinerName);
        et_meetingName = findViewById(R.id.et_meetingName);
        et_minutes = findViewById(R.id.et_minutes);

        // All eight form rows and the commit button are routed to onClick, whose switch handles
        // rows 1 and 3 to 8 and the button.
        setOnClickListener(R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3,R.id.layout_item_4,
                R.id.layout_item_5, R.id.layout_item_6,R.id.layout_item_7, R.id.layout_item_8, R.id.bt_commit);
    }

    @Override
    protected void initData() {
        // Clearing first keeps the menu from doubling if initData runs again. The keys 1, 2, 3 and
        // 9 are what commit sends as meetingType, and the second argument is the label shown in
        // the menu.
        meetingTypeList.clear();
        meetingTypeList.add(new DictBean("1", "董事会"));
        meetingTypeList.add(new DictBean("2", "总裁办公会"));
        meetingTypeList.add(new DictBean("3", "部门会议"));
        meetingTypeList.add(new DictBean("9", "其他"));
        // Starts the asynchronous load, so the pickers get their people list only once the
        // response arrives.
        getPeopleList();


    }

    /**
     * Each dialog is built fresh on every click, and its callback writes straight into the fields
     * that the commit branch reads.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_item_1:
                //会议类型
                new MenuDialog.Builder(getContext())
                        .setGravity(Gravity.CENTER)
                        .setList(meetingTypeList)
                        .setListener(new MenuDialog.OnListener<DictBean>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, DictBean data) {
                                // Concatenating an empty string stores the key as a String, which
                                // TextUtils.isEmpty then checks at commit.
                                meetingType = data.getDictKey() + "";
                                tv_meetingType.setText(data.getDictValue()+"");
                                // The darker text colour marks the row as answered, and every
                                // picker below sets the same colour after a choice.
                                tv_meetingType.setTextColor(Color.parseColor("#1C1F1E"));
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.layout_item_3:
                // Host picker limited to one selection, so the map handed back is expected to hold
                // a single entry.
                new SelectDialog.Builder(this)
                        .setTitle("请选择主持人")
                        .setList(peopleList)
                        .setMaxSelect(1)
                        .setListener(new SelectDialog.OnListener<ApiGetUsersPageList.Bean>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, ApiGetUsersPageList.Bean> data) {
                                // The callback gives a map from list position to person; its
                                // values are copied into a list and the first one is kept as the
                                // host.
                                List<ApiGetUsersPageList.Bean> result = new ArrayList<>();
                                for (Integer key : data.keySet()) {
                                    result.add(data.get(key));
                                }
                                questionMaster = result.get(0);
                                tv_questionMasterName.setText(questionMaster.getNickname());
                                tv_questionMasterName.setTextColor(Color.parseColor("#1C1F1E"));

                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.layout_item_4:
                //记录人
                new SelectDialog.Builder(this)
                        .setTitle("请选择记录人")
                        .setList(peopleList)
                        .setMaxSelect(1)
                        .setListener(new SelectDialog.OnListener<ApiGetUsersPageList.Bean>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, ApiGetUsersPageList.Bean> data) {
                                List<ApiGetUsersPageList.Bean> result = new ArrayList<>();
                                for (Integer key : data.keySet()) {
                                    result.add(data.get(key));
                                }
                                noteTaker = result.get(0);
                                tv_noteTakerName.setText(noteTaker.getNickname());
                                tv_noteTakerName.setTextColor(Color.parseColor("#1C1F1E"));

                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();

                break;
            case R.id.layout_item_5:
                // No maximum is set here, so several joiners may be chosen.
                new SelectDialog.Builder(this)
                        .setTitle("请选择参会人")
                        .setList(peopleList)
                        .setListener(new SelectDialog.OnListener<ApiGetUsersPageList.Bean>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, ApiGetUsersPageList.Bean> data) {

                                List<ApiGetUsersPageList.Bean> result = new ArrayList<>();
                                for (Integer key : data.keySet()) {
                                    result.add(data.get(key));
                                }

                                // Clearing before addAll makes the new selection replace the
                                // earlier one rather than add to it.
                                selectPeopleList.clear();
                                selectPeopleList.addAll(result);

                                StringBuffer names = new StringBuffer();
                                StringBuffer ids = new StringBuffer();
                                // Joins names and ids with a comma only between items, so two
                                // people with ids 7 and 9 give joinerId "7,9" and their nicknames
                                // joined the same way; the order follows the map's key iteration.
                                for (int i = 0; i < selectPeopleList.size(); i++) {
                                    names.append(selectPeopleList.get(i).getNickname());
                                    ids.append(selectPeopleList.get(i).getId());
                                    if (i < selectPeopleList.size() - 1) {
                                        names.append(",");
                                        ids.append(",");
                                    }
                                }
                                joinerName = names.toString();
                                joinerId = ids.toString();
                                tv_joinerName.setText(joinerName);
                                tv_joinerName.setTextColor(Color.parseColor("#1C1F1E"));
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();

                break;
            case R.id.layout_item_6:
                //会议日期
                new CardDatePickerDialog.Builder(getContext())
                        .setThemeColor(getResources().getColor(R.color.common_accent_color))
                        .setTitle("会议日期")
                        .setWrapSelectorWheel(false)
                        .showBackNow(false)
                        .setDisplayType(0, 1, 2)
                        .setOnChoose("确定", aLong -> {
                            // Formatted with the yyyy-MM-dd HH:mm pattern the value is 16
                            // characters long, and the first 10 are the date part.
                            String time = dateFormat.format(new Date(aLong));
                            meetingDate = time.substring(0, 10);

                            tv_meetingDate.setText(meetingDate + "");
                            tv_meetingDate.setTextColor(Color.parseColor("#1C1F1E"));
                            return null;
                        })
                        .build().show();
                break;
            case R.id.layout_item_7:
                //开始时间
                new CardDatePickerDialog.Builder(getContext())
                        .setThemeColor(getResources().getColor(R.color.common_accent_color))
                        .setTitle("开始时间")
                        .setWrapSelectorWheel(false)
                        .showBackNow(false)
                        .setDisplayType(3, 4)
                        .setOnChoose("确定", aLong -> {
                            String time = dateFormat.format(new Date(aLong));
                            // Index 10 is the space, so characters 11 to 15 are HH:mm; a pick at
                            // 09:30 stores "09:30" and the date part of the pick is dropped.
                            startTime = time.substring(11, 16) ;

                            tv_startTime.setText(startTime + "");
                            tv_startTime.setTextColor(Color.parseColor("#1C1F1E"));
                            return null;
                        })
                        .build().show();
                break;
            case R.id.layout_item_8:
                //结束时间
                new CardDatePickerDialog.Builder(getContext())
                        .setThemeColor(getResources().getColor(R.color.common_accent_color))
                        .setTitle("结束时间")
                        .setWrapSelectorWheel(false)
                        .showBackNow(false)
                        .setDisplayType(3, 4)
                        .setOnChoose("确定", aLong -> {
                            String time = dateFormat.format(new Date(aLong));
                            // Same HH:mm cut as the start time, stored on its own field.
                            endTime = time.substring(11, 16);

                            tv_endTime.setText(endTime + "");
                            tv_endTime.setTextColor(Color.parseColor("#1C1F1E"));
                            return null;
                        })
                        .build().show();
                break;
            case R.id.bt_commit:
                // Checks run in form order and stop at the first gap with a single toast, so the
                // user is told about one missing field at a time.
                if(TextUtils.isEmpty(meetingType)){
                    toast("请选择会议类型");
                    return;
                }
                if(EditTextUtils.isEmpty(et_meetingName)){
                    toast("请输入会议名称");
                    return;
                }
                // These two null checks also guard the getId and getNickname calls made when the
                // request is built.
                if(questionMaster == null){
                    toast("请选择会议主持人");
                    return;
                }
                if(noteTaker == null){
                    toast("请选择会议记录人");
                    return;
                }
                // A non-empty joiner list here also means the joiner callback has already set
                // joinerId.
                if(selectPeopleList.size() == 0){
                    toast("请选择参会人");
                    return;
                }
                // Among the date and time rows, only the date is required.
                if(TextUtils.isEmpty(meetingDate)){
                    toast("请选择会议日期");
                    return;
                }
                // Both texts are trimmed; the name has already passed the EditTextUtils check,
                // while minutes may be empty.
                String meetingName = et_meetingName.getText().toString().trim();
                String minutes = et_minutes.getText().toString().trim();
                // Ids are turned into strings by concatenation, the joiners go as the comma-joined
                // id string, and the head count is the size of the joiner list.
                EasyHttp.post(this)
                        .api(new ApiAddMeetingInfo().setMeetingType(meetingType)
                                .setMeetingName(meetingName)
                                .setQuestionMasterId(questionMaster.getId()+"")
                                .setQuestionMasterName(questionMaster.getNickname())
                                .setNoteTakerId(noteTaker.getId()+"")
                                .setNoteTakerName(noteTaker.getNickname())
                                .setJoinerId(joinerId)
                                .setMeetingDate(meetingDate)
                                .setStartTime(startTime)
                                .setEndTime(endTime)
                                .setMinutes(minutes)
                                .setMeetingPersonNum(selectPeopleList.size()))
                        .request(new HttpCallback<HttpData<Object>>(this) {
                            @Override
                            public void onSucceed(HttpData<Object> result) {
                                super.onSucceed(result);
                                // Result code 1 is handed back to the launching screen before this
                                // one closes.
                                setResult(1);
                                finish();
                            }

                            // Failure runs only the base callback's handling and does not finish,
                            // so the screen stays open with the form still filled for a retry.
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });

                break;
        }
    }

    //获取人员列表
    public void getPeopleList(){
        // Requests only the first page of 20 users, and only these become selectable as host, note
        // taker or joiner.
        EasyHttp.get(this)
                .api(new ApiGetUsersPageList().setPageNo(1).setPageSize(20))
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetUsersPageList.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiGetUsersPageList.Bean>> data) {
                        // Replacing the contents rather than appending means a repeated call
                        // leaves one copy of the page.
                        peopleList.clear();
                        peopleList.addAll(data.getData().getList());
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                    // Overridden without calling super, so the base callback's start handling is
                    // skipped for this load, whereas onFail and onEnd still call theirs.
                    @Override
                    public void onStart(Call call) {

                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });

    }


}
