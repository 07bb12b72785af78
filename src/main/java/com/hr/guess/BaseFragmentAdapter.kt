/*
 * Feeds a pager from a replaceable fragment list, with optional titles and subtitles for tab
 * views. The constructor passes its list to setFragments. That method removes the previous
 * fragments from the FragmentManager, resets the base adapter's saved state and notifies the
 * pager. getItemPosition reports every page as gone. destroyItem skips the base removal and leaves
 * it to setFragments.
 */
package com.hr.guess

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BaseFragmentAdapter(fm: FragmentManager, fragmentList: List<Fragment>, titles: List<String>?) :
    FragmentStatePagerAdapter(fm) {

    private var fragments: List<Fragment>? = ArrayList()
    private var titles: List<String>? = null
    private var subtitles: List<String>? = null

    fun setSubTitles(tabSubTitle: ArrayList<String>) {
        this.subtitles = tabSubTitle
    }


    init {
        setFragments(fm,fragmentList, titles)
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        // A blank Fragment is returned only when the list is null; an out-of-range position still
        // throws.
        return fragments?.get(position) ?: Fragment()
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    //先移除旧的fragment，再替换为新的列表并刷新
    @SuppressLint("CommitTransaction")
    fun setFragments(
        fm: FragmentManager?,
        fragments: List<Fragment>?,
        titles: List<String>?
    ) {

        this.titles = titles

        // fragments starts as an empty list, so even the first call from init enters here and
        // commits an empty transaction; fm must be non-null or the !! throws.
        if (this.fragments != null) {

            val ft = fm!!.beginTransaction()
            this.fragments!!.forEach {
                ft.remove(it)
            }
            ft.commitAllowingStateLoss()

            // Applies the removal at once, so the old fragments are gone before the new list is
            // set and notifyDataSetChanged rebuilds the pages.
            fm.executePendingTransactions()

            // An empty state empties the base adapter's cached fragments and saved states, so
            // each page is made again from the new list.
            restoreState(Bundle(), null)

        }

        this.fragments = fragments

        notifyDataSetChanged()
    }


    // setFragments removes every fragment shown so far, so each page the pager holds is made again.
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        //不调用super，fragment不在此处销毁
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }

    @SuppressLint("InflateParams")
    fun createTabView(context: Context, position: Int): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.main_tab_item_layout, null)
        val name_txt = view.findViewById<TextView>(R.id.tab_shoping_tv_title)
        // Titles and subtitles are indexed by page position; a null list leaves the text null, but
        // a list shorter than the pages throws.
        name_txt.text = titles?.get(position)

        val subtitle_txt = view.findViewById<TextView>(R.id.tab_shoping_tv_subtitle)
        subtitle_txt.text = subtitles?.get(position)
        return view
    }

}
