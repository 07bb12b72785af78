/*
 * Serves a fixed list of Fragments to a ViewPager through FragmentStatePagerAdapter, with optional
 * tab titles. The page count is the size of the fragment list, page N returns fragment N, and
 * titles map to pages by the same index.
 */
package com.hr.guess.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter{
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public List<String> titles;

    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments,List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, every page gets an empty title; this happens when the two-argument
        // constructor leaves titles null or when the list is empty.
        if (titles == null || titles.size()==0){
            return "";
        }else {
            return titles.get(position);
        }

    }

    /**
     * Pages built through this constructor have no titles, since titles stays null.
     */
    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
