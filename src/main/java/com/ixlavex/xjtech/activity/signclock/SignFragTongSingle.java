/*
 * Shows one person's clock-in records for a day picked on a calendar. The calendar grid shows one
 * of three icons per day: one for days after now, and two for earlier days, depending on whether
 * the day is in signedDates. initData stamps the current time, sets the list's visibility from
 * SignAttendActivity.permissionStatus, sends the first request, and installs the calendar's cell
 * adapter and click handler. Both kinds of request reply through the shared requestCallback, which
 * branches on the request code. Code 1 rebuilds peopleList and signedDates. Code 2 fills mediaList
 * with one row's images. Binding a people row builds that row's image grid and sends a code-2
 * request, so row binding and image loading pass state through picRecyclerView, imageAdapter and
 * mediaList.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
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
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单人签到数据统计
 */

public class SignFragTongSingle extends BaseFragment
{
    private Unbinder unbinder;
    /**
     * Set to the most recently created view in initView, so code elsewhere can reach the live
     * fragment without holding a reference to it.
     */
    public static SignFragTongSingle instance;

    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    /**
     * These four views are reassigned for every cell the calendar adapter builds, so they only
     * mean something inside getView.
     */
    private TextView dayText;
    private ImageView chinaTextIcon;
    private ImageView chinaTextGrayIcon;
    private ImageView chinaTextNotIcon;
    private SimpleDateFormat dateFormat;
    /**
     * Taken once in initData; cells dated after this instant count as future, even if the fragment
     * stays open past midnight.
     */
    private long currentTime;

    private int pageIndex = 1;
    public static final String titleArg = "title";
    private String selectedDate = "";
    private String encodedDate = "";
    /**
     * Dates in the same padded form that loadClockIns sends as y16, so that getView can compare
     * them with equals.
     */
    private List<String> signedDates = new ArrayList<>();

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    private BaseRecyclerAdapter<PeopleBean> peopleAdapter;
    private List<PeopleBean> peopleList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_tongjisingle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The static is written before binding, so it points at this fragment even if
        // ButterKnife.bind throws.
        instance = this;
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        currentTime = System.currentTimeMillis();
        Date beginDate = new Date(currentTime);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = dateFormat.format(beginDate);
        // Both the first request and later calendar taps send dates run through
        // addDateLeadingZeros, so the server and signedDates always see one date form.
        encodedDate = UtilsNetwork.addDateLeadingZeros(selectedDate);
        recycleView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));//添加分割线

        // This shares the activity's list object until the first non-empty time array in a code-1
        // reply replaces the field with a fresh list, which leaves the activity's list untouched.
        signedDates = SignAttendActivity.clockDates;

        // Status "2" hides the list behind the empty view; a code-1 reply can flip this again
        // using its own status field.
        if("2".equals(SignAttendActivity.permissionStatus))
        {
            empty_IV.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.INVISIBLE);
        }
        else
        {
            empty_IV.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        }
        // Sent before the calendar adapter is set, so the first reply can arrive while cells are
        // still being built from the activity's dates.
        loadClockIns(encodedDate);

        mCalendarDateView.setAdapter(new com.codbking.calendar.CaledarAdapter()
        {
            @Override
            public View getView(View view, ViewGroup parent, com.codbking.calendar.CalendarBean dateBean) {
                // Views are reused when the calendar passes one back, so every branch below must
                // set all three icons; a branch that sets none leaves the recycled state.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_rili, null);
                }

                chinaTextIcon = (ImageView) view.findViewById(R.id.chinaText);
                chinaTextGrayIcon = (ImageView) view.findViewById(R.id.chinaTextGray);
                chinaTextNotIcon = (ImageView) view.findViewById(R.id.chinaTextNot);

                dayText = (TextView) view.findViewById(R.id.text);
                dayText.setText(dateBean.day + "");
                if (dateBean.mothFlag != 0) {
                    dayText.setTextColor(getResources().getColor(R.color.btn_gray_pressed));
                } else {
                    dayText.setTextColor(getResources().getColor(R.color.black));
                }
                // Built from the cell's year, month and day and padded the same way as the request
                // dates, so it can be matched against signedDates.
                String currentDate = UtilsNetwork.addDateLeadingZeros(dateBean.year + "-" + dateBean.moth +
                        "-" + dateBean.day);

                try
                {
                    // parse yields midnight of the cell's date. Today's midnight is earlier than
                    // currentTime, so today is treated as past; tomorrow's midnight is later, so
                    // tomorrow gets the third icon.
                    if(dateFormat.parse(currentDate).getTime() > currentTime)
                    {
                        chinaTextIcon.setVisibility(View.GONE);
                        chinaTextGrayIcon.setVisibility(View.GONE);
                        chinaTextNotIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // When signedDates is null, no icon is touched, and a reused view keeps
                        // whatever it showed before.
                        if (signedDates != null)
                        {
                            // Each past day starts with the first icon, and it switches to the
                            // gray one only if a matching date is found.
                            chinaTextIcon.setVisibility(View.VISIBLE);
                            chinaTextGrayIcon.setVisibility(View.GONE);
                            chinaTextNotIcon.setVisibility(View.GONE);

                            // The loop does not stop at a match, so duplicate dates in the list
                            // just set the same icons again.
                            for(int i = 0; i < signedDates.size(); i++)
                            {
                                if(signedDates.get(i).equals(currentDate))
                                {
                                    chinaTextIcon.setVisibility(View.GONE);
                                    chinaTextGrayIcon.setVisibility(View.VISIBLE);
                                    chinaTextNotIcon.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                } catch (ParseException e)
                {
                    // A date that fails to parse leaves the cell's icons as they were.
                    e.printStackTrace();
                }

                return view;
            }

        });

//日历点击事件
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, com.codbking.calendar.CalendarBean date) {
                System.out.println("---------点击后的时间显示："+date.year+"-"+date.moth+"-"+date.day);
                // The bean's parts are joined without padding; the next line pads them before the
                // date is sent or shown.
                selectedDate = date.year + "-" + date.moth + "-" + date.day;
                encodedDate = UtilsNetwork.addDateLeadingZeros(selectedDate);
                loadClockIns(encodedDate);
                // Writes through the activity's static instance, so this handler assumes
                // SignAttendActivity is alive and its topTitle is set.
                SignAttendActivity.instance.topTitle.setText(encodedDate);
            }
        });

    }

    /**
     * Sends actionType queryOneClockIn with the stored personCode as d01 and the date as y16,
     * under request code 1, so requestCallback parses attendance rows and dates.
     */
    private void loadClockIns(String date)
    {
        String cacheKey = ApiUrls.baseUrl + ApiUrls.clockInUrl;
        Request<String> mRequest = NoHttp.createStringRequest(cacheKey);
        mRequest.add("actionType", "queryOneClockIn");
        mRequest.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        mRequest.add("y16", date);
        System.out.println("----------------个人的时间打卡明细url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, mRequest, requestCallback, false, true);
    }

    /**
     * Sends the same query as loadClockIns but under request code 2, so requestCallback reads the
     * reply's image arrays instead.
     */
    private void loadClockImages(String date)
    {
        String cacheKey = ApiUrls.baseUrl + ApiUrls.clockInUrl;
        Request<String> mRequest = NoHttp.createStringRequest(cacheKey);
        mRequest.add("actionType", "queryOneClockIn");
        mRequest.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        mRequest.add("y16", date);
        System.out.println("----------------个人打卡明细图片url--" + mRequest.getCacheKey());
        // The reply fills the grid of the row that asked, though later rows have bound since.
        final NoScrollRecycleView grid = picRecyclerView;
        final SelectedMediaAdapter adapter = imageAdapter;
        // The wrapper restores the captured grid and adapter into the shared fields just before
        // delegating, because case 2 writes through those fields rather than taking them as
        // arguments.
        RequestManager.getInstance().add(getActivity(), 2, mRequest, new HttpCallback<String>()
        {
            @Override
            public void onSucceed(int what, Response<String> response) {
                picRecyclerView = grid;
                imageAdapter = adapter;
                requestCallback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure nothing is restored; only the shared toast is shown.
                requestCallback.onFailed(what, response);
            }
        }, false, true);
    }


    /**
     * Shared by both requests. The what code chosen at send time decides whether a reply rebuilds
     * the people list (1) or fills an image grid (2).
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>()
    {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what)
            {
                case 1:
                    try
                    {
                        // pageIndex is never changed in this class, so every code-1 reply starts a
                        // fresh peopleList, and setupPeopleList creates the adapter or resets it
                        // to that empty list before parsing.
                        if (pageIndex == 1)
                        {
                            peopleList = new ArrayList<>();
                            setupPeopleList();
                        }

                        // Any missing key or wrong type below throws JSONException and ends
                        // parsing at that point. For example, if "offDuty" is absent, the on-duty
                        // rows stay shown and signedDates is unchanged.
                        JSONObject response_obj = new JSONObject(response.get());

                        if("2".equals(response_obj.getString("status"))){

                            empty_IV.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.INVISIBLE);
                        }else {
                            empty_IV.setVisibility(View.GONE);
                            recycleView.setVisibility(View.VISIBLE);
                        }
                        // On-duty rows take their time and address from y04 and y05, while
                        // off-duty rows below use y07 and y08. Both go into amTime and amAddress,
                        // so the two kinds look alike in one list, with on-duty rows first.
                        String beOnDutyStatus = response_obj.getJSONObject("beONDuty").getString("status");
                        if ("1".equals(beOnDutyStatus))
                        {
                            // org.json returns "null" from getString for a JSON null, so these
                            // checks skip empty and null data before getJSONArray is tried.
                            if (!response_obj.getJSONObject("beONDuty").getString("data").equals("") && !response_obj.getJSONObject("beONDuty").getString("data").equals("null") && response_obj.getJSONObject("beONDuty").getString("data") != null)
                            {
                                JSONArray jsonArray = response_obj.getJSONObject("beONDuty").getJSONArray("data");
                                {
                                    for (int index = 0; index < jsonArray.length(); index++)
                                    {
                                        PeopleBean peopleBean = new PeopleBean();
                                        peopleBean.personLid = jsonArray.getJSONObject(index).getString("lid");
                                        peopleBean.amTime = jsonArray.getJSONObject(index).getString("y04");
                                        peopleBean.amAddress = jsonArray.getJSONObject(index).getString("y05");
                                        peopleBean.personName = jsonArray.getJSONObject(index).getString("y02");
                                        peopleBean.personPicString = jsonArray.getJSONObject(index).getString("yw154by01");
                                        peopleList.add(peopleBean);
                                    }
                                    // The adapter is refreshed after each block, so the on-duty
                                    // rows appear even if the off-duty block fails later.
                                    setupPeopleList();
                                }
                            }
                        }
                        else
                        {
                            // Each of the three blocks shows its own toast, so one bad reply can
                            // show up to three.
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                        String offDutyStatus = response_obj.getJSONObject("offDuty").getString("status");
                        if ("1".equals(offDutyStatus))
                        {
                            if (!response_obj.getJSONObject("offDuty").getString("data").equals("") && !response_obj.getJSONObject("offDuty").getString("data").equals("null") && response_obj.getJSONObject("offDuty").getString("data") != null)
                            {
                                JSONArray jsonArray = response_obj.getJSONObject("offDuty").getJSONArray("data");
                                {
                                    for (int index = 0; index < jsonArray.length(); index++)
                                    {
                                        PeopleBean peopleBean = new PeopleBean();
                                        peopleBean.personLid = jsonArray.getJSONObject(index).getString("lid");
                                        peopleBean.amTime = jsonArray.getJSONObject(index).getString("y07");
                                        peopleBean.amAddress = jsonArray.getJSONObject(index).getString("y08");
                                        peopleBean.personName = jsonArray.getJSONObject(index).getString("y02");
                                        peopleBean.personPicString = jsonArray.getJSONObject(index).getString("yw154by01");
                                        peopleList.add(peopleBean);
                                    }
                                    setupPeopleList();
                                }
                            }
                        }
                        else
                        {
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                        String timeStatus = response_obj.getJSONObject("time").getString("status");
                        if ("1".equals(timeStatus))
                        {
                            // An empty "[]" array is skipped as well, so a day with no dates keeps
                            // the previous signedDates instead of clearing it.
                            if (!"[]".equals(response_obj.getJSONObject("time").getString("data")) && !response_obj.getJSONObject("time").getString("data").equals("") && !response_obj.getJSONObject("time").getString("data").equals("null") && response_obj.getJSONObject("time").getString("data") != null)
                            {
                                JSONArray timeList = response_obj.getJSONObject("time").getJSONArray("data");
                                // A new list is assigned rather than clearing the old one, because
                                // the old one may still be the activity's clockDates.
                                signedDates = new ArrayList<>();
                                for (int index = 0; index < timeList.length(); index++)
                                {
                                    PeopleBean signTimeBean = new PeopleBean();
                                    signTimeBean.allDate = timeList.getJSONObject(index).getString("y16");
                                    signedDates.add(signTimeBean.allDate);
                                }
                            }
                        }
                        else
                        {
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    try
                    {
                        // mediaList is the one list given to every row's adapter, so clearing it
                        // here empties the grid of any row still holding it.
                        if(mediaList != null) mediaList.clear();
                        JSONObject response_obj = new JSONObject(response.get());

                        String beOnStatus = response_obj.getJSONObject("beONDutyImg").getString("status");
                        if ("1".equals(beOnStatus))
                        {
                            if (!response_obj.getJSONObject("beONDutyImg").getString("data").equals("") && !response_obj.getJSONObject("beONDutyImg").getString("data").equals("null") && response_obj.getJSONObject("beONDutyImg").getString("data") != null)
                            {
                                JSONArray jsonArray = response_obj.getJSONObject("beONDutyImg").getJSONArray("data");
                                {
                                    // Only the last image array parsed is kept in imageUrls, since
                                    // each block allocates a new array.
                                    imageUrls = new String[jsonArray.length()];
                                    for (int index = 0; index < jsonArray.length(); index++)
                                    {
                                        imageUrls[index] = jsonArray.getJSONObject(index).getString("y01");
                                        String tempString = (ApiUrls.imageBaseUrl + imageUrls[index]).replaceAll("[^\u4e00-\u9fa5]","");
                                        String finalString = (ApiUrls.imageBaseUrl + imageUrls[index]).replaceAll(tempString, URLEncoder.encode(tempString)).replaceAll("\\\\","/");

                                        // An entry with an empty y01 adds no media, but
                                        // setMaxCount below still counts it, because it uses the
                                        // array length.
                                        if (!TextUtils.isEmpty(imageUrls[index]))
                                        {
                                            LocalMedia localMedia = new LocalMedia();
                                            localMedia.setPath(finalString);
                                            mediaList.add(localMedia);
                                        }
                                    }

                                    imageAdapter.setMedia(mediaList);
                                    imageAdapter.setMaxCount(jsonArray.length());
                                    // picRecyclerView is the grid of the row that asked.
                                    picRecyclerView.setAdapter(imageAdapter);
                                }
                            }
                        }
                        else
                        {
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                        // Off-duty images are appended to the same mediaList after the on-duty
                        // ones. setMaxCount here then takes only the off-duty array's length.
                        String offStatus = response_obj.getJSONObject("offDutyImg").getString("status");
                        if ("1".equals(offStatus))
                        {
                            if (!response_obj.getJSONObject("offDutyImg").getString("data").equals("") && !response_obj.getJSONObject("offDutyImg").getString("data").equals("null") && response_obj.getJSONObject("offDutyImg").getString("data") != null)
                            {
                                JSONArray jsonArray = response_obj.getJSONObject("offDutyImg").getJSONArray("data");
                                {
                                    imageUrls = new String[jsonArray.length()];
                                    for (int index = 0; index < jsonArray.length(); index++)
                                    {
                                        imageUrls[index] = jsonArray.getJSONObject(index).getString("y01");
                                        String tempString = (ApiUrls.imageBaseUrl + imageUrls[index]).replaceAll("[^\u4e00-\u9fa5]","");
                                        String finalString = (ApiUrls.imageBaseUrl + imageUrls[index]).replaceAll(tempString, URLEncoder.encode(tempString)).replaceAll("\\\\","/");

                                        if (!TextUtils.isEmpty(imageUrls[index]))
                                        {
                                            LocalMedia localMedia = new LocalMedia();
                                            localMedia.setPath(finalString);
                                            mediaList.add(localMedia);
                                        }
                                    }

                                    imageAdapter.setMedia(mediaList);
                                    imageAdapter.setMaxCount(jsonArray.length());
                                    picRecyclerView.setAdapter(imageAdapter);
                                }
                            }
                        }
                        else
                        {
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both request codes share this handler, so a failed image load and a failed record
            // load show the same toast.
            ToastUtils.show(getActivity(), "连接超时");
        }

    };

    /**
     * picRecyclerView and imageAdapter are set by each row bind, and they are restored by
     * loadClockImages' success callback just before case 2 reads them.
     */
    private String[] imageUrls = null;
    private NoScrollRecycleView picRecyclerView;
    private SelectedMediaAdapter imageAdapter;

    /**
     * Builds the people adapter once, the first time it is called while recycleView is bound;
     * later calls only swap in the current peopleList.
     */
    private void setupPeopleList()
    {
        if (peopleAdapter == null && recycleView != null)
        {
            // Every bind of a row fills its text, loads its avatar, gives its image grid a new
            // adapter, and sends a code-2 request, so scrolling back to a row asks for the images
            // again.
            peopleAdapter = new BaseRecyclerAdapter<PeopleBean>(getActivity(), peopleList, R.layout.item_recycle_sign_detail)
            {
                @Override
                public void convert(GenericViewHolder holder, PeopleBean item, int position, boolean isScrolling)
                {
                    TextView signTime = (TextView) holder.findView(R.id.signTime);
                    signTime.setText(item.amTime);

                    TextView signPersonName = (TextView) holder.findView(R.id.signPersonName);
                    signPersonName.setText(item.personName);

                    TextView signPlaceDescribe = (TextView) holder.findView(R.id.signPlaceDescribe);
                    signPlaceDescribe.setText(item.amAddress);

                    ImageView signPersonImage = (ImageView) holder.findView(R.id.signPersonImage);
                // This field is overwritten on every bind; loadClockImages hands each row's grid
                // to that row's image result.
                picRecyclerView = (NoScrollRecycleView) holder.findView(R.id.picRecyclerView);

                    // finalString is built with the same character encoding as the image paths in
                    // case 2; it is computed even when the picture string is empty, where the next
                    // branch ignores it.
                    String tempString = (ApiUrls.imageBaseUrl + item.personPicString).replaceAll("[^\u4e00-\u9fa5]","");
                    String finalString = (ApiUrls.imageBaseUrl + item.personPicString).replaceAll(tempString, URLEncoder.encode(tempString)).replaceAll("\\\\","/");
                    if(TextUtils.isEmpty(item.personPicString))
                    {
                        // An empty picture string falls back to the launcher icon.
                        Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(signPersonImage);
                    }
                    else
                    {
                        Glide.with(getActivity()).load(finalString).into(signPersonImage);
                    }

                    // This must run before loadClockImages, so that the imageAdapter captured
                    // there is the one just attached to this row's grid.
                    setupImagePicker();
                    // Uses the fragment's current encodedDate, not a per-row value, so every row
                    // asks for the same date's images.
                    loadClockImages(encodedDate);

                }
            };

            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleView.setAdapter(peopleAdapter);
            recycleView.setItemAnimator(new DefaultItemAnimator());

            peopleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position)
                {

                    // The row position is used as an index into mediaList. This branch does
                    // nothing when the position is outside mediaList.
                    if (position < mediaList.size())
                    {
                        LocalMedia media = mediaList.get(position);
                        // 按媒体类型预览
                        int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                        switch (pictureType)
                        {
                            case 1:
                                // pictureToVideo gives 1, 2 or 3; these route to the image
                                // preview, the video player and the audio player. Any other value
                                // does nothing.
                                PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(position, mediaList);
                                break;
                            case 2:
                                PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                                break;
                            case 3:
                                PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                                break;
                        }
                    }

                }

            });
        }
        else
        {
            // Reached once the adapter exists; it swaps in the current list.
            peopleAdapter.setItems(peopleList);
        }


    }

    /**
     * Starts empty and is shared by the item click handlers, case 2 and every row's image adapter.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private int pictureStyle;
    /**
     * The starting maximum for a new grid; a successful image reply replaces it with the array
     * length.
     */
    private int maxSelectNum = 9;
    private int selectionMode = PictureMimeType.ofImage();

    /**
     * Builds a three-column grid for the row held in picRecyclerView. It gives the grid a new
     * SelectedMediaAdapter backed by mediaList, then asks for storage permission; it is called
     * once per row bind.
     */
    private void setupImagePicker()
    {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        imageAdapter = new SelectedMediaAdapter(getActivity(), null);
        imageAdapter.setMedia(mediaList);
        imageAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener()
        {
            @Override
            public void onItemClick(int position, View v)
            {
                // Only an empty list is ruled out here; the position is assumed to fall inside
                // mediaList.
                if (mediaList.size() > 0)
                {
                    LocalMedia media = mediaList.get(position);
                    // 按媒体类型预览
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType)
                    {
                        case 1:
                            PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(position, mediaList);
                            break;
                        case 2:
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // The permission request repeats on each call, so it is asked again for every row bound.
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    private void handlePermission(Boolean aBoolean) {
                        if (aBoolean)
                        {
                            // Once permission is granted, PictureSelector's cache directory is
                            // deleted.
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        } else {
                            ToastUtils.show(getActivity(),
                                    getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Stores the title in the arguments under titleArg, so it survives the fragment being
     * recreated by the system.
     */
    public static SignFragTongSingle newInstance(String title)
    {
        SignFragTongSingle frag = new SignFragTongSingle();
        Bundle args = new Bundle();
        args.putString(titleArg, title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views; replies that arrive after this still run requestCallback,
        // which uses them.
        unbinder.unbind();
    }

}
