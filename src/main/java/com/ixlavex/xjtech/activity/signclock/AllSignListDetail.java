/*
 * Shows one person's clock-in records for a chosen day: a list of on-duty and off-duty entries,
 * each row with an image grid, under a month calendar that marks future days and days with
 * records. The day comes from an intent extra or today's date, and a calendar tap picks a new one;
 * both paths send the records request (what 1). Binding a row sets up that row's grid and sends an
 * image request (what 2) for the same day. Both replies go through requestCallback, which switches
 * on the what code. The rows, the grids and the click handlers all share the single mediaList, and
 * the picRecyclerView and imageAdapter fields point at whichever row was bound last.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CalendarBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSignListDetail extends BaseActivity{
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Built on the first refreshPeopleList call that finds recycleView set; later calls only hand
     * it the current people list.
     */
    private BaseRecyclerAdapter<PeopleBean> peopleAdapter;
    /**
     * Stays null until the first records reply, and is replaced by a new empty list whenever page
     * is 1.
     */
    private List<PeopleBean> people;
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.showChoiceDate)
    TextView showChoiceDate;
    /*-------------日历----------------*/
    private ImageView chinaTextImage;
    private ImageView chinaTextGrayImage;
    private ImageView chinaTextNotImage;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    private TextView dayText;
    /*-------接收传值------*/
    private String showType;
    /**
     * Sent as d01 in both requests. initEvents overwrites it with the intent extra, which leaves
     * it null when the extra is absent.
     */
    private String personLid = "";
    private String personName = "";
    /**
     * Only ever read, and starts at 1, so every records reply begins a new list rather than adding
     * to the old one.
     */
    private int page = 1;
    /**
     * The day as built (year-month-day, possibly unpadded). encodedDate is the same day after
     * UtilsNetwork.addDateLeadingZeros; that form is what gets sent as y16 and compared with the
     * calendar cells.
     */
    private String selectedDate = "";
    private String encodedDate = "";
    /**
     * Days that have records. The calendar reads this on each getView. A records reply whose time
     * section has data replaces the whole list, and initEvents first points it at
     * AllSignListActivity.selectedDates.
     */
    private List<String> signedDates = new ArrayList<>();
    /**
     * Set in initEvents before the calendar adapter exists; the adapter parses cell dates with it.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Taken once in initEvents. Days parsed later than this instant count as future days, so a
     * screen left open does not move its "today".
     */
    private long nowMillis;
    /*-------网络请求------*/
    HttpCallback<String> requestCallback = new HttpCallback<String>(){
        // Both the records request and the image request deliver here. The what code picks the
        // case: 1 parses records, 2 parses images.
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1: {
                    try {
                        // The new empty list is pushed to the adapter before parsing, so old rows
                        // disappear even if parsing throws part way.
                        if (page == 1) {
                            people = new ArrayList<>();
                            refreshPeopleList();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        // A top-level status of "2" shows the empty view. Any other value shows
                        // the list, and each section below still checks its own status of "1".
                        if ("2".equals(jsonObject.getString("status"))) {
                            empty_IV.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.INVISIBLE);
                        } else {
                            empty_IV.setVisibility(View.GONE);
                            recycleView.setVisibility(View.VISIBLE);
                        }
                        //上班打卡明细
                        JSONObject MorningDetail = jsonObject.getJSONObject("beONDuty");
                            // Data given as an empty string or the text "null" is skipped with no
                            // toast. Any status other than "1" shows a request-failed toast and
                            // parsing goes on with the next section.
                            if ("1".equals(MorningDetail.getString("status"))) {
                                if (MorningDetail.getString("data").equals("") ||
                                        MorningDetail.getString("data").equals("null") ||
                                        MorningDetail.getString("data") == null) {
                                } else {
                                    // Each on-duty entry maps lid, y02 and yw154by01 to id, name
                                    // and picture, and y04 and y05 to amTime and amAddress, the
                                    // fields the row shows as time and place.
                                    JSONArray MorningData = MorningDetail.getJSONArray("data");
                                    for (int i = 0; i < MorningData.length(); i++) {
                                        PeopleBean scheduleBean = new PeopleBean();
                                        scheduleBean.personLid = MorningData.getJSONObject(i).getString("lid");
                                        scheduleBean.amTime = MorningData.getJSONObject(i).getString("y04");
                                        scheduleBean.amAddress = MorningData.getJSONObject(i).getString("y05");
                                        scheduleBean.personName = MorningData.getJSONObject(i).getString("y02");
                                        scheduleBean.personPicString = MorningData.getJSONObject(i).getString("yw154by01");
                                        people.add(scheduleBean);
                                    }
                                    // Refreshing after this section shows on-duty rows even if a
                                    // later section throws a JSONException.
                                    refreshPeopleList();
                                }
                            } else {
                                ToastUtils.show(AllSignListDetail.this, "请求失败");
                            }
                        //下班打卡明细
                        JSONObject OffDutyDetail = jsonObject.getJSONObject("offDuty");
                            // Off-duty entries go into the same amTime and amAddress fields, from
                            // y07 and y08. They land after the on-duty entries, so both kinds show
                            // with one row layout, on-duty first.
                            if ("1".equals(OffDutyDetail.getString("status"))) {
                                if (OffDutyDetail.getString("data").equals("") ||
                                        OffDutyDetail.getString("data").equals("null") ||
                                        OffDutyDetail.getString("data") == null) {

                                } else {
                                    JSONArray OffDutyData = OffDutyDetail.getJSONArray("data");
                                    for (int i = 0; i < OffDutyData.length(); i++) {
                                        PeopleBean scheduleBean = new PeopleBean();
                                        scheduleBean.personLid = OffDutyData.getJSONObject(i).getString("lid");
                                        scheduleBean.amTime = OffDutyData.getJSONObject(i).getString("y07");
                                        scheduleBean.amAddress = OffDutyData.getJSONObject(i).getString("y08");
                                        scheduleBean.personName = OffDutyData.getJSONObject(i).getString("y02");
                                        scheduleBean.personPicString = OffDutyData.getJSONObject(i).getString("yw154by01");
                                        people.add(scheduleBean);
                                    }
                                    refreshPeopleList();
                                }
                            } else {
                                ToastUtils.show(AllSignListDetail.this, "请求失败");
                            }
                        //签到日期
                        JSONObject signedDetail = jsonObject.getJSONObject("time");
                        // For this section the text "[]" also counts as no data, which leaves
                        // signedDates as it was.
                        if ("1".equals(signedDetail.getString("status"))) {
                            if ("[]".equals(signedDetail.getString("data")) ||
                                    signedDetail.getString("data").equals("") ||
                                    signedDetail.getString("data").equals("null") ||
                                    signedDetail.getString("data") == null) {

                            } else {
                                // Each entry's y16 is kept as a string. The calendar compares it
                                // exactly with its padded cell dates, so the server's format must
                                // match that form.
                                JSONArray dataArray = signedDetail.getJSONArray("data");
                                signedDates = new ArrayList<>();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    PeopleBean scheduleBean = new PeopleBean();
                                    scheduleBean.allDate = dataArray.getJSONObject(i).getString("y16");
                                    signedDates.add(scheduleBean.allDate);
                                }
                            }
                        } else {
                            ToastUtils.show(AllSignListDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 2: {
                    try {
                        // mediaList is shared by every row's grid and both click handlers.
                        // Clearing it here empties all of them before the images from this reply
                        // are added.
                        if(mediaList != null){
                            mediaList.clear();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        //上班打卡明细
                        JSONObject MorningDetailImg = jsonObject.getJSONObject("beONDutyImg");
                        if ("1".equals(MorningDetailImg.getString("status"))) {
                            if (MorningDetailImg.getString("data").equals("") ||
                                    MorningDetailImg.getString("data").equals("null") ||
                                    MorningDetailImg.getString("data") == null) {

                            } else {
                                JSONArray MorningDataImg1 = MorningDetailImg.getJSONArray("data");
                                // imagePaths is reallocated for each section, so after this case
                                // it holds only the last section that had data.
                                imagePaths = new String[MorningDataImg1.length()];
                                for (int i = 0; i < MorningDataImg1.length(); i++) {
                                    imagePaths[i] = MorningDataImg1.getJSONObject(i).getString("y01");
                                    String letter1 = (ApiUrls.IMAGE_URL + imagePaths[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String substring1 = (ApiUrls.IMAGE_URL + imagePaths[i]).replaceAll(letter1, URLEncoder.encode(letter1)).replaceAll("\\\\", "/");
                                    // Empty paths get no media entry, so the list can end up
                                    // shorter than the data array.
                                    if (!TextUtils.isEmpty(imagePaths[i])) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(substring1);
                                        mediaList.add(media);
                                    }
                                }
                                // setAdapter is called again with the same adapter so the grid
                                // redraws with the refilled list. The cap becomes this section's
                                // array length.
                                imageAdapter.setMedia(mediaList);
                                imageAdapter.setMaxCount(MorningDataImg1.length());
                                picRecyclerView.setAdapter(imageAdapter);
                            }
                        } else {
                            ToastUtils.show(AllSignListDetail.this, "请求失败");
                        }
                        //下班打卡明细
                        JSONObject OffDutyDetail2 = jsonObject.getJSONObject("offDutyImg");
                        if ("1".equals(OffDutyDetail2.getString("status"))) {
                            if (OffDutyDetail2.getString("data").equals("") ||
                                    OffDutyDetail2.getString("data").equals("null") ||
                                    OffDutyDetail2.getString("data") == null) {

                            } else {
                                JSONArray OffDutyData2 = OffDutyDetail2.getJSONArray("data");
                                // Off-duty images are added to the same mediaList after the
                                // on-duty ones. This grid therefore shows both sections' images.
                                imagePaths = new String[OffDutyData2.length()];
                                for (int i = 0; i < OffDutyData2.length(); i++) {
                                    imagePaths[i] = OffDutyData2.getJSONObject(i).getString("y01");
                                    String letter1 = (ApiUrls.IMAGE_URL + imagePaths[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String substring1 = (ApiUrls.IMAGE_URL + imagePaths[i]).replaceAll(letter1, URLEncoder.encode(letter1)).replaceAll("\\\\", "/");
                                    if (!TextUtils.isEmpty(imagePaths[i])) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(substring1);
                                        mediaList.add(media);
                                    }
                                }
                                imageAdapter.setMedia(mediaList);
                                // This cap uses only the off-duty array length and replaces the
                                // on-duty value set above, although the list holds images from
                                // both sections.
                                imageAdapter.setMaxCount(OffDutyData2.length());
                                picRecyclerView.setAdapter(imageAdapter);
                            }
                        } else {
                            ToastUtils.show(AllSignListDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Used for both what codes, so a failed records request and a failed image request
            // show the same message.
            ToastUtils.show(AllSignListDetail.this,"连接超时");
        }
    };
    /**
     * Not a bound view. The row adapter assigns it to the grid of each row it binds.
     */
    private NoScrollRecycleView picRecyclerView;
    private String[] imagePaths = null;
    /**
     * Cap given to each new grid adapter before its image reply sets a cap from the data.
     */
    private int maxSelectNum = 9;
    private SelectedMediaAdapter imageAdapter;
    /**
     * Starts empty and is never replaced, only cleared and refilled, so every adapter given it
     * sees the same contents.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private int selectionMode = PictureMimeType.ofImage();
    /*  选择照片的style  */
    private int pictureStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sign_detail);
        // Binding must come before init() and anything else that touches the @BindView
        // fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The title stays empty because the name is shown in topTitle. The up arrow this enables is
     * handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity finishes, and the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();    }

    @Override
    public void initEvents() {

        //初始化结果展示
        showType = this.getIntent().getStringExtra("whichShow");
        // A missing personName extra turns into the text "null" in the title below.
        personName = this.getIntent().getStringExtra("personName");
        personLid = this.getIntent().getStringExtra("personLid");
        topTitle.setText(personName + "的打卡明细");

        //获取系统当前日期
        nowMillis = System.currentTimeMillis();
        Date nowDate = new Date(nowMillis);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Without a whichShow extra the day is today in yyyy-MM-dd form, as shown on screen and
        // sent once padded.
        selectedDate = showType != null ? showType : dateFormat.format(nowDate);//打卡日期结果
        encodedDate = UtilsNetwork.addDateLeadingZeros(selectedDate);
        showChoiceDate.setText(selectedDate);

        recycleView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        //初始化人员列表
        loadSignRecords(encodedDate);

        //初始化日历------
        signedDates = AllSignListActivity.selectedDates;
        // getView reuses the view it is given and points the marker fields at the current cell.
        // Cells from the next or previous month (mothFlag not 0) get gray text.
        mCalendarDateView.setAdapter(new com.codbking.calendar.CaledarAdapter() {
            @Override
            public View getView(View view, ViewGroup parent, CalendarBean day) {
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_rili, null);
                }
                chinaTextImage = (ImageView) view.findViewById(R.id.chinaText);
                chinaTextGrayImage = (ImageView) view.findViewById(R.id.chinaTextGray);
                chinaTextNotImage = (ImageView) view.findViewById(R.id.chinaTextNot);
                dayText = (TextView) view.findViewById(R.id.text);
                dayText.setText(day.day + "");
                if (day.mothFlag != 0){//上下月分界线
                    dayText.setTextColor(getResources().getColor(R.color.btn_gray_pressed));
                }else{
                    dayText.setTextColor(getResources().getColor(R.color.black));
                }

                // Month and day come in unpadded and are padded before parsing, so they compare
                // against signedDates in the same form.
                String allDay = day.year+"-"+day.moth+"-"+day.day;
                String encodedDate = UtilsNetwork.addDateLeadingZeros(allDay);
                try {
                    // The parsed day starts at midnight. Today is therefore never greater than
                    // nowMillis and gets a record marker; only later days get the "not yet"
                    // marker.
                    if(dateFormat.parse(encodedDate).getTime()>nowMillis){//大于系统日期
                        chinaTextImage.setVisibility(View.GONE);
                        chinaTextGrayImage.setVisibility(View.GONE);
                        chinaTextNotImage.setVisibility(View.VISIBLE);
                    }else {
                        // When signedDates is null the markers are left as they were, so a reused
                        // cell keeps its earlier state. Otherwise the plain marker is shown unless
                        // some entry equals this day, which switches it to the gray one.
                        if(signedDates != null){//不晚于系统日期，已签到的日期显示灰色标记
                            chinaTextImage.setVisibility(View.VISIBLE);
                            chinaTextGrayImage.setVisibility(View.GONE);
                            chinaTextNotImage.setVisibility(View.GONE);
                            for (int i = 0; i < signedDates.size(); i++) {
                                String choseDay = signedDates.get(i);
                                if(choseDay.equals(encodedDate)){//灰色
                                    chinaTextImage.setVisibility(View.GONE);
                                    chinaTextGrayImage.setVisibility(View.VISIBLE);
                                    chinaTextNotImage.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return view;
            }
        });
        // A tap on a cell sets both date fields to that day, shows the padded form and asks for
        // that day's records. Rows bound afterwards ask for images with the new encodedDate.
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean day) {
                System.out.println("---------点击后的时间显示："+day.year+"-"+day.moth+"-"+day.day);
                selectedDate = day.year+"-"+day.moth+"-"+day.day;//打卡日期结果
                encodedDate = UtilsNetwork.addDateLeadingZeros(selectedDate);
                showChoiceDate.setText(encodedDate);
                loadSignRecords(encodedDate);
            }
        });

    }

    /**
     * Sends what 1. The reply arrives in requestCallback case 1 and rebuilds the row list.
     */
    private void loadSignRecords(String d){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_PATH);
        request.add("actionType","queryOneClockIn");
        request.add("d01",personLid);
        request.add("y16", d);
        System.out.println("----------------个人的时间打卡明细url--"+request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }
    /**
     * Sends the same parameters as loadSignRecords but with what 2. The reply is read for its
     * beONDutyImg and offDutyImg sections.
     */
    private void loadSignImages(String d){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_PATH);
        request.add("actionType","queryOneClockIn");
        request.add("d01",personLid);
        request.add("y16", d);
        System.out.println("----------------个人打卡明细图片url--"+request.getCacheKey());
        // The reply fills the grid of the row that asked, though later rows have bound since.
        final NoScrollRecycleView grid = picRecyclerView;
        // Both are captured now because binding more rows changes the fields before the reply
        // comes back.
        final SelectedMediaAdapter adapter = imageAdapter;
        RequestManager.getInstance().add(this, 2, request, new HttpCallback<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The fields are set back to the asking row's grid and adapter so that case 2,
                // which writes through the fields, fills that row.
                picRecyclerView = grid;
                imageAdapter = adapter;
                requestCallback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                requestCallback.onFailed(what, response);
            }
        }, false, true);
    }

    /**
     * The adapter binds rows from the people list. It is built once with its layout manager,
     * animator and click handler; later calls only replace its items.
     */
    private void refreshPeopleList() {
        if (null == peopleAdapter && null != recycleView) {
            peopleAdapter = new BaseRecyclerAdapter<PeopleBean>(this, people, R.layout.item_recycle_sign_detail) {
                @Override
                public void convert(GenericViewHolder helper, PeopleBean item, int pos, boolean isScrolling) {
                    ((TextView)helper.findView(R.id.signTime)).setText(item.amTime);
                    ((TextView)helper.findView(R.id.signPersonName)).setText(item.personName);
                    ((TextView)helper.findView(R.id.signPlaceDescribe)).setText(item.amAddress);
                    ImageView image = (ImageView)helper.findView(R.id.signPersonImage);

                    // The field follows the most recently bound row: setupImageGrid works on that
                    // row's grid, and loadSignImages hands it to the row's image response.
                    picRecyclerView = (NoScrollRecycleView) helper.findView(R.id.picRecyclerView);
                    // Same character encoding as the image URLs in case 2, applied here to the
                    // person's picture path.
                    String letter1 = (ApiUrls.IMAGE_URL + item.personPicString).replaceAll("[^\u4e00-\u9fa5]", "");
                    String substring1 = (ApiUrls.IMAGE_URL + item.personPicString).replaceAll(letter1, URLEncoder.encode(letter1)).replaceAll("\\\\", "/");

                    // A person with no picture path gets the app icon instead.
                    if (TextUtils.isEmpty(item.personPicString)){
                        Glide.with(AllSignListDetail.this).load(Integer.valueOf(R.mipmap.ic_launcher)).into(image);
                    }else{
                        Glide.with(AllSignListDetail.this).load(substring1).into(image);
                    }

                    // Every bind, including a recycled row on scroll, builds a new grid adapter
                    // and sends another image request for the current encodedDate.
                    setupImageGrid();
                    loadSignImages(encodedDate);
                }
            };

            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(peopleAdapter);
            recycleView.setItemAnimator(new DefaultItemAnimator());
            // The row position is used as an index into the shared image list, so a row tap
            // previews that image, not a media item of the row. Positions past the list's end do
            // nothing.
            peopleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    if(position < mediaList.size()) {   //有图片时按类型预览
                        LocalMedia media = mediaList.get(position);
                        String pictureType = media.getPictureType();
                        int mediaType = PictureMimeType.pictureToVideo(pictureType);
                        // Results 1, 2 and 3 open the image preview, the video player and the
                        // audio player. Any other value does nothing.
                        switch (mediaType) {
                            case 1:
                                PictureSelector.create(AllSignListDetail.this).themeStyle(pictureStyle).openExternalPreview(position, mediaList);
                                break;
                            case 2:
                                PictureSelector.create(AllSignListDetail.this).externalPictureVideo(media.getPath());
                                break;
                            case 3:
                                PictureSelector.create(AllSignListDetail.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }//end if
                }
            });

        }else{//end
            peopleAdapter.setItems(people);
        }
    }


    /**
     * Sets up the current row's grid (three columns, vertical) with a new adapter on the shared
     * mediaList and the default cap. It also asks for external storage write permission each time
     * it runs.
     */
    private void setupImageGrid() {
        /*  从此处开始处理图片内容  */
        pictureStyle = R.style.picture_default_style;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        imageAdapter = new SelectedMediaAdapter(this, null);
        imageAdapter.setMedia(mediaList);
        imageAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only checks that the list is not empty; the position comes from the grid adapter
                // that holds the same list.
                if(mediaList.size()>0) {   //有图片时按类型预览
                    LocalMedia media = mediaList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(AllSignListDetail.this).themeStyle(pictureStyle).openExternalPreview(position, mediaList);
                            break;
                        case 2:
                            PictureSelector.create(AllSignListDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(AllSignListDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }//end if
            }
        });
        // When permission is granted, the picture selector's cache directory is deleted; when it
        // is denied, a toast is shown. Errors and completion are ignored.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    void handleResult(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(AllSignListDetail.this);
                        } else {
                            ToastUtils.show(AllSignListDetail.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

}
