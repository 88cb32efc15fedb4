/*
 * Supplies the order tabs: getCount and getPageTitle read mTitles, and getTabView builds the
 * custom view shown in each tab. getTabView inflates item_order_list_tab only when no view is
 * passed in, then rebinds the title, text size, icon and colour on every call, so the same view
 * can be redrawn for selected and unselected states. Positions 0 to 3 each have a pressed and a
 * normal icon. At any other position the ImageView keeps whatever image it already had.
 */
package com.daltaro.wenlvronghe.mvc.view.User.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;

import java.util.List;

public class MyOrderTagAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    private Context context;

    public MyOrderTagAdapter(FragmentManager fm, List<String> mTitles, Context context) {
        super(fm);
        this.mTitles = mTitles;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {

        return mTitles.get(position);
    }
    /**
     * textSize goes to TextView.setTextSize(float), which treats it as scaled pixels (sp).
     */
    public View getTabView(View convertView, int position,int textSize,boolean isSelected) {
        if ( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_tab, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        ImageView img = (ImageView) convertView.findViewById(R.id.iv);
        tv.setText(mTitles.get(position));
        tv.setTextSize(textSize);
        // A selected tab gets the pressed icon and colorPrimary text; an unselected tab gets the
        // plain icon and text_normal.
        if(isSelected){
            switch (position){
                case 0:
                    img.setImageResource(R.mipmap.examine_press);
                    break;
                case 1:
                    img.setImageResource(R.mipmap.pay_on);
                    break;
                case 2:
                    img.setImageResource(R.mipmap.join_press);
                    break;
                case 3:
                    img.setImageResource(R.mipmap.history_press);
                    break;
            }
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        }else{
            switch (position){
                case 0:
                    img.setImageResource(R.mipmap.examine);
                    break;
                case 1:
                    img.setImageResource(R.mipmap.pay_off);
                    break;
                case 2:
                    img.setImageResource(R.mipmap.join);
                    break;
                case 3:
                    img.setImageResource(R.mipmap.history);
                    break;
            }
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_normal));

        }
        return convertView;
    }

}
