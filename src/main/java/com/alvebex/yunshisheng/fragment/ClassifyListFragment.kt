/*
 * Shows the menu titles passed in through the fragment arguments as a four-column grid, with each
 * title bound into a text view by a BaseQuickAdapter. The titles must be stored under ARG_TITLES
 * before the view is created, and the layout's root view must be the RecyclerView itself. A tap's
 * adapter position is mapped back into the same titles array.
 */
package com.alvebex.yunshisheng.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvebex.yunshisheng.R
import com.alvebex.yunshisheng.common.base.BaseFragment

/**
 * 首页顶部菜单 的fragment
 */
class ClassifyListFragment : BaseFragment() {

    internal lateinit var mRecyclerView: RecyclerView

    lateinit var arrayMenuTitles: Array<String>

    override fun getLayoutId(): Int {
        return R.layout.fragment_classyfy_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws NullPointerException when the arguments are missing or hold no string
        // array under ARG_TITLES.
        arrayMenuTitles = arguments?.getStringArray(ARG_TITLES)!!

        // The cast throws ClassCastException unless fragment_classyfy_list's root view is a
        // RecyclerView.
        mRecyclerView = view as RecyclerView
        mRecyclerView.layoutManager = GridLayoutManager(mRecyclerView.context, 4)
        // asList wraps the array itself, so adapter position n is index n of arrayMenuTitles.
        mRecyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_home_head_menu, arrayMenuTitles.asList()) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.tv_home_menu_title, item)
            }
        }
        (mRecyclerView.adapter as BaseQuickAdapter<String, BaseViewHolder>).setOnItemClickListener { _, view, position ->
            onItemClick(view.context, position)
        }

    }

    /**
     * position comes straight from the adapter, so it is a valid index only while the adapter's
     * list is still this array.
     */
    fun onItemClick(context: Context, position: Int) {
        val menuTitle = arrayMenuTitles[position]

    }

    companion object {
        /**
         * The private setters let other classes read these keys but keep them from reassigning
         * them.
         */
        var ARG_TITLES = "titles"
            private set
        var ARG_RES = "res"
            private set

    }


}
