/*
 * Inflates its layout and gives the recycler view a VideoAdapter built from the activity. Nothing
 * is fetched: initData is empty, so whatever is listed comes from the adapter itself.
 */
package com.hr.guess.view.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.adapter.VideoAdapter;
import com.hr.guess.view.fragment.BaseFragment;

public class Fragment_Plan extends BaseFragment {

    public RecyclerView videoList;

    /**
     * Wraps the string argument in a Bundle under "name".
     */
    public static Fragment_Plan newInstance(String param1) {
        Fragment_Plan fragment = new Fragment_Plan();
        Bundle args = new Bundle();
        args.putString("name",param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492999,null) ;

    }

    @Override
    public void initView(View rootView) {
        videoList = rootView.findViewById(2131296948);
        // The adapter is set once when the view is created and never replaced.
        videoList.setAdapter(new VideoAdapter(getActivity()));

    }

    @Override
    public void initData() {

    }
}
