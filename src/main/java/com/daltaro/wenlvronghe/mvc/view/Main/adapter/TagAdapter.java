/*
 * Serves page titles to a pager from a list of strings, with the page count following the list
 * size. setDataChanged swaps in a new list, using an empty one in place of null, and then tells
 * the pager to refresh.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends FragmentStatePagerAdapter{
    private Context context;
    /**
     * Page count and titles both read this list, so any title position must be below its size.
     */
    private List<String> mTitles;

    public TagAdapter(FragmentManager fm, List<String> mTitles, Context context) {
        super(fm);
        this.mTitles = mTitles;
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {

        return null;
    }

    @Override
    public int getCount() {
        return mTitles.size() ;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
    // Change the data set(更新数据)
    public void setDataChanged(List<String> mTitles){
        // Null is replaced by an empty list so that getCount returns 0 instead of throwing.
        if(mTitles!=null){
            this.mTitles=mTitles;
        }else{
            this.mTitles = new ArrayList<>();
        }
        // Makes the pager re-read getCount and the titles after the swap.
        this.notifyDataSetChanged();
    }

}
