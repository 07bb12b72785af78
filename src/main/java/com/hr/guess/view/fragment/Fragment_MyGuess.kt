/*
 * Shows the guesses tied to the stored TOKEN preference in a paged pull-to-refresh list,
 * optionally filtered by a status given to newInstance. onCreate reads that status, onLazyVisible
 * attaches the adapters and fetches the first page, and initData hooks the refresh and load-more
 * gestures, which only set page and call loadData. Each signed request's observer then replaces or
 * extends the shared guesses list, so page must still hold the fetched page when the answer comes
 * back.
 */
package com.hr.guess.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppUtils
import app.common.SignUtil
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.hr.guess.R
import com.hr.guess.adapter.MyGuessAdapter
import com.hr.guess.rest.PostData
import com.hr.guess.view.bean.MyGuessListBean

class Fragment_MyGuess:BaseFragment() {


    val adapter by lazy {
        MyGuessAdapter(context)
    }

    /**
     * Every row loaded so far across pages; null until the first answer, and rebuilt as a new list
     * on each success rather than changed in place.
     */
    var guesses:List<MyGuessListBean>?=null
    var recyclerAdapter:LRecyclerViewAdapter?=null
    /**
     * Page the next loadData asks for: refresh sets 1, load-more sets the page after the shown
     * rows, and onSuccess reads it again to choose replace or append.
     */
    var page=1
    /** Rows asked for per page; paging and the spinners' row counts follow it. */
    private val pageSize = 20

    /**
     * -1 means no filter, and loadData then leaves the status field out of the request.
     */
    private var status = -1



    override fun createView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_myguess,null)
    }

    override fun initView(view: View) {
    }

    override fun onLazyVisible(isLazy: Boolean?) {
        super.onLazyVisible(isLazy)
        if(isLazy == true){
            requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).layoutManager = LinearLayoutManager(activity)
            // Kept so onSuccess can notify it; while it is null that notify is skipped.
            recyclerAdapter = LRecyclerViewAdapter(adapter)
            requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).adapter = recyclerAdapter

            requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setRefreshProgressStyle(23)
            requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setLoadingMoreProgressStyle(23)
            requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.white)

            loadData()
        }
    }

    override fun initData() {
        requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setOnLoadMoreListener {
            // The page after the rows shown; only full pages can have more after them.
            page = adapter.itemCount / pageSize + 1
            // For example 40 rows give page 3 and a fetch, while 35 rows give page 2 but end with
            // no more, as do 0 rows.
            if(adapter.itemCount > 0 && adapter.itemCount % pageSize == 0){
                loadData()
            }else{
                requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setNoMore(true)
            }
        }
        requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setOnRefreshListener {
            // Starting over at 1 makes onSuccess replace the rows instead of appending.
            page = 1
            loadData()
        }
        requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).setFooterViewHint("加载中", "全部加载完了", "网络错误")
    }

    fun loadData(){
        val map = PostData()
        map.put("userId", AppUtils.getStringPrefOrEmpty("TOKEN"))
        if (status !=-1) {
            map.put("status", status)
        }
        map.put("pageNum", page)
        map.put("pageSize", pageSize)
        // signParams is given the map as filled so far, so it is called last; an entry added after
        // this line would not be part of what it saw.
        map.put("sign", SignUtil.signParams(map))
        val observer = object : ResponseObserver<List<MyGuessListBean>>(){
            override fun onSuccess(message: String, bean: List<MyGuessListBean>?) {
                // The page may have been left before the answer came: there is no list to fill.
                if (view == null) return
                // Page 1 replaces the rows shown; a later page adds to them. No data counts as no rows.
                guesses = if (page == 1) bean.orEmpty() else guesses.orEmpty() + bean.orEmpty()
                adapter.items = guesses
                // Passes the number of rows this page brought, 0 when the answer had none.
                requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).refreshComplete(bean.orEmpty().size)
                recyclerAdapter?.notifyDataSetChanged()
            }

            override fun onFail(message: String, code: String) {
                if (view == null) return
                // Ends the refresh or load-more spinner too, so the list can be pulled or scrolled again.
                requireView().findViewById<LRecyclerView>(R.id.fragment_myguess_recyclerview).refreshComplete(pageSize)
                AppUtils.showMessageToast(activity, message)
            }
        }
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).getBettingDateList(map), observer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key both leave -1, the no-filter value.
        status = arguments?.getInt("FRAGMENT_DATUM_TAB_BEAN",-1) ?:-1

    }

    companion object{
        fun newInstance(status:Int): Fragment_MyGuess {
            val fragment = Fragment_MyGuess()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_DATUM_TAB_BEAN", status)
            fragment.arguments = bundle
            return fragment
        }
    }
}
