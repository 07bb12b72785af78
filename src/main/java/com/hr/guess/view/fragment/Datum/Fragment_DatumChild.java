/*
 * Shows one Datum's specials and match: a title, a filter popup of special descriptions and a
 * non-swipe pager with two pages that both start from the match id and the first special's id.
 * initView must run before initData because initFragments reads the datum and specialId it sets.
 * The two tab views switch pages and restyle each other. Tab taps and popup choices post a
 * TextPair of the current title text and the match id on EventBus. Fragment_DatumChildOne reacts
 * to that pair by looking the title up as a special description and reloading.
 */
package com.hr.guess.view.fragment.Datum;

import app.guess.core.dialog.option.OptionPopup;
import app.guess.core.dialog.option.OptionItem;
import app.model.TextPair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.Datum;
import com.hr.guess.view.fragment.BaseFragment;
import com.hr.guess.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Fragment_DatumChild extends BaseFragment {
    public ArrayList fragments;
    public NoScrollViewPager viewPager;
    public TextView titleView, firstTab, secondTab;
    public LinearLayout filterLayout;
    public List<Datum.SpecialListBean> specialList = new ArrayList<>();
    public Datum datum = new Datum();
    /**
     * Position of the last popup choice, passed back to the popup each time it is shown.
     */
    public int selectedIndex;
    /**
     * Id of the first special, set once in initView; popup choices change the title but not this
     * field, because the receiving page maps the title back to an id itself.
     */
    public String specialId;
    /**
     * Descriptions in specialList order, so popup position n corresponds to specialList entry n.
     */
    public List<String> specialNames = new ArrayList<>();

    public static Fragment_DatumChild newInstance(Datum data) {
        Fragment_DatumChild fragment = new Fragment_DatumChild();
        Bundle bundle = new Bundle();
        // The Datum travels as a Serializable argument and is read back in initView.
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datum_child, null);
    }

    @Override
    public void initView(View view) {
        // Replaces the empty Datum the field was created with by the one given to newInstance.
        datum = (Datum) getArguments().getSerializable("data");
        firstTab = view.findViewById(R.id.tv_first);
        secondTab = view.findViewById(R.id.tv_second);
        filterLayout = view.findViewById(R.id.layout_select);
        titleView = view.findViewById(R.id.text_title);
        viewPager = getView().findViewById(R.id.noScrollViewPager);

        if (datum != null) {
            specialList = datum.getSpecialList();
            // The first special supplies both the starting title and the starting specialId; this
            // needs specialList to hold at least one entry.
            titleView.setText(specialList.get(0).getSpecialDesc());
            specialId = specialList.get(0).getSpecialId();
            // Cleared before refilling so that running initView again does not repeat names in the
            // popup.
            specialNames.clear();
            for (int i = 0; i < specialList.size(); i++) {
                specialNames.add(specialList.get(i).getSpecialDesc());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void initData() {
        initFragments();
    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        // Both pages receive the same match id and starting specialId; the third argument is 1 for
        // the first page and 2 for the second.
        fragments.add(Fragment_DatumChildOne.newInstance(datum.getMatchId(), specialId, 1));
        fragments.add(Fragment_DatumTwo.newInstance(datum.getMatchId(), specialId, 2));
        setupViewPager();
    }

    public final void setupViewPager() {
        // With two pages, a limit of 1 keeps the other page alive, so switching tabs does not
        // rebuild it.
        viewPager.setOffscreenPageLimit(1);
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        filterLayout.setOnClickListener(this);
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tab handlers mirror each other: the tapped tab gets white text and the
                // selected drawable, and the other gets the second_title color.
                firstTab.setBackground(getResources().getDrawable(R.drawable.tab_posi_selector));
                firstTab.setTextColor(getResources().getColor(R.color.white));
                secondTab.setBackground(getResources().getDrawable(R.drawable.tab_nega_selector));
                secondTab.setTextColor(getResources().getColor(R.color.second_title));
                viewPager.setCurrentItem(0);
                // Re-sends the current title with the match id so that subscribers for this match
                // reload for that special.
                EventBus.getDefault().post(new TextPair(titleView.getText().toString(), datum.getMatchId()));

            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondTab.setBackground(getResources().getDrawable(R.drawable.tab_nega_selector1));
                secondTab.setTextColor(getResources().getColor(R.color.white));
                firstTab.setBackground(getResources().getDrawable(R.drawable.tab_posi_selector1));
                firstTab.setTextColor(getResources().getColor(R.color.second_title));
                viewPager.setCurrentItem(1);
                EventBus.getDefault().post(new TextPair(titleView.getText().toString(), datum.getMatchId()));
            }
        });
        // A view keeps only its last click listener, so this popup listener replaces the fragment
        // set as filterLayout's listener just above.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap from the current specialNames.
                OptionPopup filterDialog = new OptionPopup(getActivity(), specialNames, false, filterLayout);
                filterDialog.setOnItemSelectedListener(new OptionPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(OptionItem item, int position) {
                        // The chosen text becomes the title, so later tab taps re-send this
                        // choice.
                        titleView.setText(item.text);
                        selectedIndex = position;
                        // The pair carries the description, not the id; Fragment_DatumChildOne
                        // turns it into an id through its specialMap.
                        EventBus.getDefault().post(new TextPair(item.text.toString(), datum.getMatchId()));
                    }
                });
                filterDialog.getPopupWindow().show(filterLayout, selectedIndex);
            }
        });
    }

    @Override
    public void onLazyVisible(Boolean isInitView) {
        super.onLazyVisible(isInitView);
    }
}
