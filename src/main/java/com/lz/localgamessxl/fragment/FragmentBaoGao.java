/*
 * Builds a weekly study report page. Each time the page becomes visible, it reloads the record
 * list and the week's statistics from the local database on a worker thread. It then fills the
 * header texts, the Monday-to-Sunday line chart of daily minutes and the list, all on the UI
 * thread. The stored login flag decides between fetching the VIP flag and profile over HTTP or
 * resetting to a default avatar and greeting. Two header buttons set mIntListType and trigger a
 * reload. mBoolenaIsLoading lets only one load run at a time, and a finished load starts another
 * if the type changed meanwhile.
 */
package com.lz.localgamessxl.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.BaoGaoAdapter;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.bean.RecordTimeBean;
import com.lz.localgamessxl.bean.UserInfoBean;
import com.lz.localgamessxl.bean.VipInfoBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.GlideUtils.GlideUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.UnicodeUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.FitSizeTextView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Uses mActivity, mGson and mAntiShake, which are not declared here and so come from
 * BaseLazyFragment.
 */
public class FragmentBaoGao extends BaseLazyFragment {

    /**
     * Backing list handed to BaoGaoAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private List<RecordBean> mListData;
    /**
     * Wraps the item adapter with the stats/chart header and the empty-state footer, so refreshes
     * must notify this wrapper rather than the inner adapter.
     */
    private HeaderAndFooterWrapper mAdapter;

    private ImageView mImageUserHead;
    private TextView mTextNickName;
    private TextView mTextTotalTimeAWeek;
    private TextView mTextDtCntAWeek;
    private TextView mTextRightRateAWeek;
    private TextView mTextMaxTimeDate;
    private TextView mTextMaxTimeMinute;

    private FitSizeTextView mTextSelectTime;
    private FitSizeTextView mTextSelectType;
    /**
     * Footer content shown only when the loaded list is empty.
     */
    private LinearLayout mLinearFootContent;
    /**
     * Header label shown instead of chart points when there is no weekly time data.
     */
    private TextView mTextCharNoData;

    /**
     * 0 means order by review time and 1 means order by review count; the worker reads a snapshot
     * of it when a load starts.
     */
    private int mIntListType;
    /**
     * True from the moment a load is dispatched until its UI update finishes; while set, further
     * load requests return immediately.
     */
    private boolean mBoolenaIsLoading;

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_baogao;
    }

    @Override
    protected void onPageVisible() {
        if(mActivity.isCanVercheck()){
            mActivity.versionCheck(); //检查版本更新
        }
        resumeRecordList();  //重新获取最新数据
        if (SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin()) {
            getUserVipData(); //获取用户是否是vip
            getUserData(); //获取用户登陆后的微信数据
        } else {
            // Clears the stored VIP flag so a value saved during an earlier login does not persist
            // after logging out.
            SharedPreferencesUtil.getInstance(mActivity).setIsVip(false);
            mImageUserHead.setImageResource(R.mipmap.mrtx);
            mTextNickName.setText("Hello");
        }
    }

    @Override
    protected void initView(View view) {
        LinearLayout llTitle = view.findViewById(R.id.ll_title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListData = new ArrayList<>();
        BaoGaoAdapter adapter = new BaoGaoAdapter(mActivity, R.layout.item_baogao, mListData);
        mAdapter = new HeaderAndFooterWrapper<>(adapter);

        // The header is inflated without a parent because the wrapper adapter attaches it as its
        // first row.
        final View headView = View.inflate(mActivity, R.layout.view_head_baogao, null);
        final View footView = View.inflate(mActivity, R.layout.view_baogao_foot, null);
        mLinearFootContent = footView.findViewById(R.id.ll_foot_content);
        mAdapter.addHeaderView(headView);
        mAdapter.addFootView(footView);
        // Hidden until the first load decides whether the list is empty.
        mLinearFootContent.setVisibility(View.GONE);

        recyclerView.setAdapter(mAdapter);

        //RecyclerView 滑动的监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //最大的滑动高度
            private int maxScrollHeight = ScreenUtils.getFitScreenSizeDp2Px(mActivity, 40);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header's top goes negative as it scrolls up, so its absolute value is the
                // distance scrolled.
                int rvTop = Math.abs(headView.getTop());
                if (rvTop <= 0) {
                    //第一个 item，完全显示顶部的数据
                    llTitle.setAlpha(0);
                } else if (rvTop >= maxScrollHeight) {
                    //第一个或将滑出屏幕第一个item
                    llTitle.setAlpha(1);
                } else {
                    // Linear fade between 0 and the limit; e.g. with a limit of 40 px and 10 px
                    // scrolled, alpha is 0.25.
                    llTitle.setAlpha(rvTop * 1.0f / maxScrollHeight);
                }
            }
        });

        mImageUserHead = headView.findViewById(R.id.iv_user_head);
        mTextNickName = headView.findViewById(R.id.tv_nickname);
        mTextTotalTimeAWeek = headView.findViewById(R.id.tv_total_time_a_week);
        mTextDtCntAWeek = headView.findViewById(R.id.tv_dt_a_week_cnt);
        mTextRightRateAWeek = headView.findViewById(R.id.tv_dt_a_week_right_rate);
        mTextMaxTimeDate = headView.findViewById(R.id.tv_date_max_time);
        mTextMaxTimeMinute = headView.findViewById(R.id.tv_max_time_a_week);
        mTextCharNoData = headView.findViewById(R.id.tv_char_no_data);

        // mChart is declared further down; it is configured here once and only its data changes
        // later.
        mChart = headView.findViewById(R.id.chart);
        mChart.setNoDataText("");
        mChart.getDescription().setEnabled(false);  //关闭右下角描述说明
        mChart.setDragEnabled(false);//是否可以拖拽
        mChart.setDoubleTapToZoomEnabled(false); // 设置为不能缩放
        mChart.setTouchEnabled(false); //不可触摸
        mChart.getLegend().setEnabled(false); // 关闭 legend

        // x轴 效果
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴显示在底部
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#d0e6fb"));
        xAxis.setAxisLineWidth(1);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#67839d"));

        // y轴 右侧 不设置，左则样式
        YAxis lineLeft = mChart.getAxisLeft();
        YAxis lineRight = mChart.getAxisRight();
        lineRight.setEnabled(false); //隐藏右轴
        // Forcing 6 labels spreads them evenly from the axis minimum to the maximum, giving five
        // equal grid bands whatever range setChartData sets.
        lineLeft.setLabelCount(6, true);
        lineLeft.setDrawGridLines(true); //显示网格
        lineLeft.setDrawAxisLine(false); // 不显示轴线
        lineLeft.setGridLineWidth(1);
        lineLeft.setGridColor(Color.parseColor("#d0e6fb"));
        //将y轴的所有标示颜色设置成#00000000 完全透明,大小为0，这样y轴的值就不显示
        lineLeft.setTextColor(Color.parseColor("#00000000"));
        lineLeft.setTextSize(0f);

        mTextSelectTime = headView.findViewById(R.id.tv_select_time);
        mTextSelectType = headView.findViewById(R.id.tv_select_type);
        mTextSelectTime.setOnClickListener(mClickListener);
        mTextSelectType.setOnClickListener(mClickListener);

        //默认显示按复习时间排序的
        mIntListType = 0;
    }

    //获取用户是否是vip
    private void getUserVipData() {
        // Posts the VIP query; on status 0 it stores whether isvip equals "1", other statuses go
        // to the shared error handler, and transport failures are ignored so the stored flag keeps
        // its previous value.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.api-server.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Parsing may throw; requestSuccess declares Exception, so a malformed body
                // propagates to the caller of the callback.
                VipInfoBean vipInfo = mGson.fromJson(result, VipInfoBean.class);
                if (vipInfo.getStatus() == 0) {
                    String isvip = vipInfo.getIsvip();  //0 未开通, 1 已开通
                    // Comparing with the literal first keeps a null isvip from throwing and treats
                    // it as not VIP.
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isvip));
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    //获取用户信息
    private void getUserData() {
        // Posts the profile query and, on status 0, updates the avatar and nickname; empty fields
        // leave whatever the header already shows.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.api-server.example//webservice/account/UserInfo.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserInfoBean userInfo = mGson.fromJson(result, UserInfoBean.class);
                if (userInfo.getStatus() == 0) {
                    String imgUrl = userInfo.getHeadurl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The avatar URL arrives URL-encoded and is decoded before the circular
                        // image load.
                        GlideUtil.loadCircleBitmap(mActivity, mImageUserHead, URLDecoder.decode(imgUrl));
                    }
                    String nickName = userInfo.getNickname();
                    if (!TextUtils.isEmpty(nickName)) {
                        // The nickname is URL-decoded first, then its unicode escapes are turned
                        // back into characters.
                        mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickName)));
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Loads the list, the weekly count/rate and the seven-day time totals on the thread pool, then
     * applies everything to the views on the UI thread.
     */
    private void resumeRecordList() {
        // A load is already in flight; the finishing load re-checks the list type, so a change
        // made now is not lost.
        if (mBoolenaIsLoading) {
            return;
        }
        mBoolenaIsLoading = true;
        // Snapshot so the worker queries the type that was current at dispatch; it is compared
        // again at the end to detect a change.
        final int listType = mIntListType;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<RecordBean> data;
                if (listType == 0) {
                    //按 复习时间排序
                    data = DbService.getInstance(mActivity).queryRecordByTime(mActivity, 30);
                } else {
                    //按 复习次数排序
                    data = DbService.getInstance(mActivity).queryRecordByGroup(mActivity, 30);
                }
                //本周已过去的天数（周一为 1，周日为 7）
                int dayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Converts Calendar's Sunday=1 to Saturday=7 numbering into days elapsed with
                // Monday=1 and Sunday=7, e.g. Wednesday (4) gives 3. This is passed as the day
                // count to queryRecordCnt.
                int day;
                if (dayWeek == 1) {
                    day = 7;
                } else if (dayWeek == 2) {
                    day = 1;
                } else if (dayWeek == 3) {
                    day = 2;
                } else if (dayWeek == 4) {
                    day = 3;
                } else if (dayWeek == 5) {
                    day = 4;
                } else if (dayWeek == 6) {
                    day = 5;
                } else if (dayWeek == 7) {
                    day = 6;
                } else {
                    day = 0;
                }

                //获取一周内的 正确率 和 总条目
                String recordCntAWeek = DbService.getInstance(mActivity).queryRecordCnt(mActivity, day);

                //获取一周内的 每天的时间总和
                List<RecordTimeBean> dataForChar = DbService.getInstance(mActivity).queryRecordTime(mActivity, 7);

                List<RecordBean> finalData = data;

                // View updates must run on the main thread, so all results are handed over in one
                // runnable.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Button highlight follows the current mIntListType, not the snapshot, so
                        // it already reflects a newer selection that the reload below will then
                        // load.
                        if (mIntListType == 0) {
                            mTextSelectTime.setBackgroundColor(Color.parseColor("#477be7"));
                            mTextSelectTime.setTextColor(Color.parseColor("#ffffff"));
                            mTextSelectType.setBackgroundColor(Color.parseColor("#ffffff"));
                            mTextSelectType.setTextColor(Color.parseColor("#2d68e3"));
                        } else {
                            mTextSelectTime.setBackgroundColor(Color.parseColor("#ffffff"));
                            mTextSelectTime.setTextColor(Color.parseColor("#2d68e3"));
                            mTextSelectType.setBackgroundColor(Color.parseColor("#477be7"));
                            mTextSelectType.setTextColor(Color.parseColor("#ffffff"));
                        }

                        //一周总时长 和 单日最长时长
                        if (dataForChar != null && dataForChar.size() > 0) {
                            // Sums the week's milliseconds and tracks the single largest day.
                            long aWeekTotalMil = 0;
                            long maxOnceMil = 0;
                            String maxDate = "";
                            for (RecordTimeBean timeBean : dataForChar) {
                                long time = timeBean.getTime();
                                aWeekTotalMil += time;
                                // A strict comparison keeps the first day reached among equal
                                // maxima.
                                if (time > maxOnceMil) {
                                    maxOnceMil = time;
                                    maxDate = timeBean.getDate();
                                }
                            }
                            mTextTotalTimeAWeek.setText(getMinuteByMil(aWeekTotalMil));
                            if (!TextUtils.isEmpty(maxDate) && maxOnceMil > 0) {
                                String maxMinute = getMinuteByMil(maxOnceMil);
                                mTextMaxTimeMinute.setText(maxMinute);
                                // The date is expected as yyyy-MM-dd, so index 1 is the month and
                                // index 2 is the day.
                                String[] maxDay = maxDate.split("-");
                                mTextMaxTimeDate.setText(maxDay[1] + "月" + maxDay[2] + "日");
                            } else {
                                mTextMaxTimeDate.setText("--月--日");
                                mTextMaxTimeMinute.setText("--");
                            }
                        } else {
                            mTextTotalTimeAWeek.setText("--");
                            mTextMaxTimeDate.setText("--月--日");
                            mTextMaxTimeMinute.setText("--");
                        }

                        // The count query returns "rate,count", e.g. "85,20" shows 85% and 20
                        // items; an empty result shows dashes.
                        if (TextUtils.isEmpty(recordCntAWeek)) {
                            mTextDtCntAWeek.setText("--");
                            mTextRightRateAWeek.setText("--");
                        } else {
                            String[] split = recordCntAWeek.split(",");
                            mTextRightRateAWeek.setText(split[0] + "%");
                            mTextDtCntAWeek.setText(split[1]);
                        }

                        // Called even with null or empty data, which switches the chart to its
                        // no-data state.
                        setChartData(dataForChar);

                        // Clearing first means an empty or null result leaves the list empty and
                        // the footer visible.
                        mListData.clear();
                        if (finalData != null && finalData.size() > 0) {
                            mListData.addAll(finalData);
                        }
                        mAdapter.notifyDataSetChanged();

                        if (mListData.size() > 0) {
                            mLinearFootContent.setVisibility(android.view.View.GONE);
                        } else {
                            mLinearFootContent.setVisibility(android.view.View.VISIBLE);
                        }
                        // Cleared before the possible recursive call so that call is not rejected
                        // by the loading guard.
                        mBoolenaIsLoading = false;
                        // The user switched sort type while this load ran, so load again with the
                        // new type.
                        if (listType != mIntListType) {
                            resumeRecordList();
                        }
                    }
                });
            }
        });
    }

    /**
     * Converts milliseconds to minutes with two decimals (half-up) and drops trailing zeros; e.g.
     * 90000 gives "1.5" and 125000 (2.0833) gives "2.08".
     */
    private String getMinuteByMil(long mil) {
        // Building from a string keeps the exact integer value instead of going through a double.
        BigDecimal bigDecimal1 = new BigDecimal(mil + "");
        BigDecimal bigDecimal2 = new BigDecimal("60000");
        return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private LineChart mChart;

    /**
     * Fixes the x axis to seven weekday slots, scales the y axis from the week's minimum and
     * maximum, and plots points up to today. It then either swaps entries into the existing
     * dataset or creates and styles it on first use.
     */
    private void setChartData(List<RecordTimeBean> data) {
        // x轴
        XAxis xAxis = mChart.getXAxis();
        // The range 0..6 with exactly 7 forced labels puts one label on each integer index, Monday
        // through Sunday.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(6);
        xAxis.setLabelCount(7, true);

        // The formatter below captures these dates and this Calendar, so labels stay tied to the
        // week computed in this call.
        final List<String> weekDates = getWeekDates();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar c = Calendar.getInstance();
        //自定义x轴显示的值
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 0：周一    1：周二    2：周三 。。。
                String dateS = weekDates.get((int) value);
                if (TextUtils.isEmpty(dateS)) {
                    return "";
                } else {
                    try {
                        Date date = sdf.parse(URLDecoder.decode(dateS));
                        c.setTime(date);
                        // Calendar months are zero-based, hence +1; e.g. the fifth of March
                        // becomes "3.5".
                        return (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        });

        ArrayList<Entry> values = new ArrayList<>();
        if (data != null && data.size() > 0) {
            mTextCharNoData.setVisibility(View.GONE);
            String mDate = "";  //最大值的日期
            long maxTime = 0; //毫秒
            long minTime = 0; //毫秒

            // Finds the largest and smallest daily totals; >= makes the last of several equal
            // maxima the marked day.
            for (int i = 0; i < data.size(); i++) {
                RecordTimeBean timeBean = data.get(i);
                String date = timeBean.getDate();
                long time = timeBean.getTime();
                if (i == 0) {
                    mDate = date;
                    maxTime = time;
                    minTime = time;
                } else {
                    if (time >= maxTime) {
                        mDate = date;
                        maxTime = time;
                    }
                    if (time < minTime) {
                        minTime = time;
                    }
                }
            }
            //毫秒 转 分钟
            float minFloat = (int) (minTime / 1000) * 1.0f / 60;
            // 1.5 times the largest day leaves headroom above the top point and its icon, e.g. 10
            // minutes gives an axis maximum of 15.
            float maxFloat = (int) (maxTime / 1000) * 1.0f / 60 * 1.5f;

            //判断是否一周有一天没数据 ？最小的值比为0，所以最小值要为0
            float min = data.size() < weekDates.size() ? 0 : minFloat * 0.5f;
            // y轴
            YAxis lineLeft = mChart.getAxisLeft();
            lineLeft.setAxisMinimum(min); //根据最小的一个坐标值，设置最小值
            lineLeft.setAxisMaximum(maxFloat); //根据最大的一个坐标值的1.5倍来设置最大值

            // Today's date in the same format as the week dates, used to stop plotting at today.
            String currentDateString = sdf.format(new Date());
            for (int i = 0; i < weekDates.size(); i++) {
                float value = i;
                String weekDate = weekDates.get(i);
                float time = 0;
                // Linear search for this weekday's total; days without a record keep a value of 0.
                for (RecordTimeBean timeBean : data) {
                    String timeDate = timeBean.getDate();
                    long timeMil = timeBean.getTime();
                    if (weekDate.equals(timeDate)) {
                        // The value goes through the rounded minute string, so plotted points
                        // carry at most two decimals.
                        time = Float.parseFloat(getMinuteByMil(timeMil));
                        break;
                    }
                }
                Entry entry;
                // The day with the largest total gets the marker drawable, drawn with the
                // dataset's icon offset.
                if (weekDate.equals(mDate)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.max_time_icon);
                    entry = new Entry(value, time, drawable);
                } else {
                    entry = new Entry(value, time);
                }
                // Today's point is omitted while it is still zero, whereas earlier days are
                // plotted even at zero.
                if (!weekDate.equals(currentDateString) || time > 0) {
                    values.add(entry);
                }

                //画到当前时间停止，剩余的没有就不画了
                if (weekDate.equals(currentDateString)) {
                    break;
                }
            }
        } else {
            // y轴
            YAxis lineLeft = mChart.getAxisLeft();
            // With no data the axis gets a fixed 0..1 range, the entry list stays empty and the
            // no-data label is shown.
            lineLeft.setAxisMinimum(0f);
            lineLeft.setAxisMaximum(1f);
            mTextCharNoData.setVisibility(View.VISIBLE);
        }

        // After the first call the styled dataset is reused: only its entries are replaced, and
        // both the data and the chart are notified before redrawing.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setEntries(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "DataSet");
            set1.setIconsOffset(new MPPointF(-25, -18)); //最高点的icon 相对于点坐标偏移量
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setHighLightColor(Color.RED); //当前点被选中后定位线的颜色
            set1.setDrawValues(true); //显示每个点上面的值
            set1.setValueTextSize(13f);
            set1.setValueTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Prints point values without trailing zeros, e.g. 2.50 shows as "2.5".
                    return (new BigDecimal(value + "")).stripTrailingZeros().toPlainString();
                }
            });
            set1.setColor(Color.parseColor("#85db8a")); //线颜色
            set1.setCircleColor(Color.parseColor("#ffffff")); //点颜色
            set1.setCircleHoleColor(Color.parseColor("#60ce94")); //点圆心颜色
            set1.setCircleRadius(6f); //点圆的半径
            set1.setCircleHoleRadius(4f); //点圆心的半径
            set1.setLineWidth(2f); //线的宽度
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);
            set1.setDrawFilled(true);
            set1.setFillDrawable(ContextCompat.getDrawable(mActivity, R.drawable.fade_char));
            // create a data object with the data sets
            LineData data2 = new LineData(set1);
            mChart.setData(data2);
        }
    }


    //获取当前日期所在周的 Monday 到 Sunday 的具体日期
    private List<String> getWeekDates() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        List<String> week = new ArrayList<>();
        // Days since Monday; Sunday (1) gives -1, which is wrapped to 6, so Sunday belongs to the
        // week that started six days earlier.
        int dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 2;
        //1==SUNDAY, 2==Monday,3 = Tuesday, 4=Wednesday,5=Thurs, 6=Friday,7=Saturday
        if ((dayForWeek) < 0) dayForWeek += 7;
        // Rewinds to Monday, then each loop step records a date and advances one day.
        c.add(Calendar.DATE, -dayForWeek);
        for (int i = 0; i < 7; i++) {
            week.add(sdf.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return week;
    }

    /**
     * Shared by both sort buttons; clicks are forwarded to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View v) {
        // When mAntiShake.check reports true for this view, the click is dropped.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_select_time:
                // Changing the type before reloading lets the worker pick the matching query. If a
                // load is already running, that call returns and the running load reloads when it
                // finishes with a different type.
                mIntListType = 0;
                resumeRecordList();
                break;
            case R.id.tv_select_type:
                // Count ordering; uses the same reload path as the time button.
                mIntListType = 1;
                resumeRecordList();
                break;
            default:
                break;
        }
    }
}
