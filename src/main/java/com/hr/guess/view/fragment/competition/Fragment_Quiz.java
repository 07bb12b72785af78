/*
 * Shows a match's guesses grouped by question number in an expandable list with every group
 * opened, plus a countdown to the match start and a notice when the match is three or more days
 * away. newInstance packs the guesses and the game into the arguments, initView builds the sorted
 * group lists from them, and initData keeps the begin time. onLazyVisible then builds the adapter,
 * fills the day, hour, minute and second texts and starts a QuizCountDownTimer. That timer counts
 * the seconds and, on finishing, takes one from the minute, hour or day text and runs again.
 */
package com.hr.guess.view.fragment.competition;

import app.common.DurationUtils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.GuessGroupAdapter;

import com.hr.guess.R;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.GuessBean;
import com.hr.guess.view.fragment.BaseFragment;
import com.hr.guess.widget.ExpandableListViewForScrollView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Quiz extends BaseFragment implements GuessGroupAdapter.GroupActionListener{


    public ExpandableListViewForScrollView listView;
    public GuessGroupAdapter adapter;
    public List<String> groupTitles = new ArrayList<>();
    public List<List<GuessBean>> groupItems = new ArrayList<>();
    public List<GuessBean> guesses;
    public LinearLayout timerLayout;
    public QuizCountDownTimer quizTimer;
    /**
     * Length in seconds of the next countdown run: first the seconds part of the time left, then
     * 60 for each later run.
     */
    public long remainingSeconds;
    public CountDownTimer timer;
    public String gameDate;
    /**
     * These hold the countdown parts as two-digit text, and onFinish parses them back, so the text
     * is also the countdown's state.
     */
    public TextView secondsText,minutesText,hoursText,daysText;
    /**
     * Set only in onLazyVisible, from DurationUtils after the time difference is worked out.
     */
    public long seconds,minutes,hours,days;
    public LinearLayout warningLayout;
    public GamesListBean game = new GamesListBean();

    public Fragment_Quiz() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels and clears the countdown when the view goes away; a second call finds it null and
        // does nothing. onLazyVisible starts it again on the next view.
        if(quizTimer!=null){
            quizTimer.cancel();
            quizTimer = null;
        }
    }

    /**
     * The guess list is cast to Serializable, so its runtime class must implement it or the cast
     * throws.
     */
    public static Fragment_Quiz newInstance(List<GuessBean> guesses, GamesListBean game) {
        Fragment_Quiz fragment = new Fragment_Quiz();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) guesses);
        bundle.putSerializable("game", game);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz, null);
    }

    @Override
    public void initView(View view) {
        // getArguments is only filled by newInstance, so the fragment must be made through it.
        guesses = (List<GuessBean>) getArguments().getSerializable("data");
        game = (GamesListBean) getArguments().getSerializable("game");

        secondsText = view.findViewById(R.id.tick_text);
        minutesText = view.findViewById(R.id.second_text);
        hoursText = view.findViewById(R.id.minute_text);
        timerLayout = view.findViewById(R.id.timer_layout);
        daysText = view.findViewById(R.id.hour_text);
        warningLayout = view.findViewById(R.id.warn_layout);


        // 创建一个 Map 用于按题号组织数据
        Map<Integer, List<GuessBean>> groupedData = new HashMap<>();
        // 遍历 guesses 列表，按题号分组
        for (GuessBean guess : guesses) {
            // Order inside a group follows the input list; guesses numbered 2, 1, 2 give group 1
            // with the second guess and group 2 with the first and third.
            List<GuessBean> group;
            // 检查 Map 中是否已有该题号的组
            if (groupedData.containsKey(guess.getNum())) {
                group = groupedData.get(guess.getNum());
            } else {
                group = new ArrayList<>();
            }
            group.add(guess);
            groupedData.put(guess.getNum(), group);
        }
        // 提取组标题和组内容
        // A view made again for the same fragment groups the guesses afresh.
        groupTitles.clear();
        groupItems.clear();
        // HashMap keeps no order, so the entries are sorted by number before titles are built;
        // numbers 3 and 1 give titles "1" then "3".
        List<Map.Entry<Integer, List<GuessBean>>> sortedEntries = new ArrayList<>(groupedData.entrySet());

        // 使用 Collections.sort 对 EntrySet 按照 Key 进行升序排序
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, List<GuessBean>>>() {
            @Override
            public int compare(Map.Entry<Integer, List<GuessBean>> entry1, Map.Entry<Integer, List<GuessBean>> entry2) {
                // 比较 Key 的值，升序排序
                return entry1.getKey().compareTo(entry2.getKey());
            }
        });

        for(Map.Entry<Integer, List<GuessBean>> entry:sortedEntries){
            int key = entry.getKey();
            List<GuessBean> items = entry.getValue();

            // groupTitles and groupItems grow together, so index i of each describes the same
            // group.
            groupTitles.add("" + key);
            groupItems.add(items);
        }


    }

    @Override
    public void initData() {
        gameDate = game.getBeginTime();
    }

    @Override
    public void onLazyVisible(Boolean first) {
        super.onLazyVisible(first);

        // 创建适配器
        adapter = new GuessGroupAdapter(getActivity(), groupTitles, groupItems);
        adapter.setListener(this);
        // 设置适配器
        listView = rootView.findViewById(R.id.expandable_list_view);
        listView.setAdapter(adapter);

        // 展开所有组
        int groupCount = adapter.getGroupCount();
        if (groupCount > 0) {
            for (int i=0;i<groupCount;i++){
                listView.expandGroup(i);
            }
        }

        // Milliseconds from now to the begin time; zero or less means the match has started and
        // the countdown is hidden.
        long millisLeft = DurationUtils.getTimeDiffFromNow(gameDate);
        if(millisLeft>0){
            timerLayout.setVisibility(View.VISIBLE);
            DurationUtils.getTimeDiffFromNow(gameDate);
            days = DurationUtils.getDays();
            hours = DurationUtils.getHours();
            minutes = DurationUtils.getMinutes();
            seconds =DurationUtils.getSeconds();

            daysText.setText(days<10?"0"+days+"":days+"");
            hoursText.setText(hours<10?"0"+hours+"":hours+"");
            minutesText.setText(minutes<10?"0"+minutes+"":minutes+"");
            secondsText.setText(seconds<10?"0"+seconds+"":seconds+"");
            remainingSeconds = seconds;

            // Runs for the seconds shown, ticking every 1000 ms; a value of 42 gives 42000
            // ms. A countdown still running is stopped first, so only one counts down.
            if (quizTimer != null) quizTimer.cancel();
            quizTimer = new QuizCountDownTimer(remainingSeconds * 1000, 1000);
            quizTimer.start();
        }else {
            timerLayout.setVisibility(View.GONE);
        }


        Calendar calendar = Calendar.getInstance();
        // Today at midnight, to count whole days to the match date.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);


        // 将字符串转换为Date对象
        Date date = null;
        // Only the leading yyyy-MM-dd part is read; parse(String) ignores any text after it, so a
        // begin time with a clock part falls on midnight of that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(gameDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
         // 创建Calendar对象并设置时间
        Calendar matchDay = Calendar.getInstance();
        matchDay.setTime(date);
        // 比赛日期距今天的天数，跨月跨年亦然
        long daysToMatch = Math.round((matchDay.getTimeInMillis() - calendar.getTimeInMillis()) / 86400000d);
        // Today the 10th and a match on the 14th give 4, so the warning shows; a match on the
        // 10th of the next month gives about 30.
        if(daysToMatch>=3){
            warningLayout.setVisibility(View.VISIBLE);
        }else {
            warningLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChecked(int groupPosition) {
        // Called by the adapter when a group is checked; groupPosition is the same index as in
        // groupTitles.
        listView.expandGroup(groupPosition);
    }

    @Override
    public void onUnchecked(int groupPosition) {
        listView.collapseGroup(groupPosition);
    }

    /**
     * Each run counts down the seconds text only; the higher parts move on in onFinish, which
     * starts a fresh 60-second run.
     */
    public class QuizCountDownTimer extends CountDownTimer {

        public QuizCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 每次计时间隔触发时执行的操作

            secondsText.setText( millisUntilFinished / 1000<10 ?
                    "0"+millisUntilFinished / 1000+"" :
                    millisUntilFinished / 1000+""
            );
        }

        @Override
        public void onFinish() {
            // 定时器结束时执行的操作

            try {
                // If any text is not a number, parseInt throws, the catch below ends the step and
                // no new run starts.
                int minute = Integer.parseInt(minutesText.getText().toString());
                int hour = Integer.parseInt(hoursText.getText().toString());
                int day = Integer.parseInt(daysText.getText().toString());
                // Minutes left, e.g. "05": a new 60-second run starts and the text becomes "04".
                if(minute!=0){
                    if (!minutesText.getText().toString().equals("00")) {
                        remainingSeconds = 60;
                        quizTimer.cancel();
                        quizTimer = new QuizCountDownTimer(remainingSeconds * 1000, 1000);
                        quizTimer.start();
                    }
                    minute = minute -1;
                    minutesText.setText(minute<10?"0"+minute+"":minute+"");
                }else {
                    // Minutes at "00" but hours, e.g. "03": minutes become "59" and hours "02".
                    if(hour!=0){
                        minutesText.setText("59");
                        hour = hour -1;
                        hoursText.setText(hour<10?"0"+hour+"":hour+"");

                        // minutesText was just set to "59", so this restart always happens.
                        if (!minutesText.getText().toString().equals("00")) {
                            remainingSeconds = 60;
                            quizTimer.cancel();
                            quizTimer = new QuizCountDownTimer(remainingSeconds * 1000, 1000);
                            quizTimer.start();
                        }
                    }else {
                        // Minutes and hours at "00" but days, e.g. "02": the clock becomes "01"
                        // days, "23" hours, "59" minutes.
                        if(day!=0){
                            hoursText.setText("23");
                            minutesText.setText("59");

                            day = day -1;
                            daysText.setText(day<10?"0"+day+"":day+"");


                            // hoursText was just set to "23", so this restart always happens.
                            if (!hoursText.getText().toString().equals("00")) {
                                remainingSeconds = 60;
                                quizTimer.cancel();
                                quizTimer = new QuizCountDownTimer(remainingSeconds * 1000, 1000);
                                quizTimer.start();
                            }
                        }else {

                            // All parts are zero, so the clock is set to zeros, hidden, and no new
                            // run starts.
                            daysText.setText("00");
                            hoursText.setText("00");
                            minutesText.setText("00");
                            timerLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

    }
}
