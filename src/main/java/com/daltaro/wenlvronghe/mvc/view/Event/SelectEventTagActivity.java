/*
 * Lets the user toggle interest tags in a grid and save the chosen set. The full tag list comes
 * from the "list" extra, and tags with status "1" seed selIds, the selected ids the grid adapter
 * reads to style each cell. A tap toggles that tag's id in selIds and redraws the grid. Saving
 * sends the selected ids, comma-joined in list order, with the stored user id. A reply with status
 * "0" sets the shared StaticBean.isNeedUpdata_fixtag flag and closes the screen.
 */
package com.daltaro.wenlvronghe.mvc.view.Event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.EventTagBean;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.mvc.model.Event.UserTagFixModel;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.util.ArrayList;

/**
 * 选择感兴趣的活动标签：extra "list" 为全部标签，status "1" 为已选
 */
public class SelectEventTagActivity extends BaseMvcActivity {

    private GridView tagGv;
    private ArrayList<EventTagBean.DataInfo> list;
    /**
     * Ids currently selected. Toggling keeps at most one copy of each id, and contains and remove
     * scan the list linearly.
     */
    private ArrayList<String> selIds = new ArrayList<>();
    private BaseAdapter adapter;
    private UserTagFixModel userTagFixModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_selecttag;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return true;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        titleTv.setText("我的标签");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.icon_close);
        commitRv.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("保存");

        // Unchecked cast; the "list" extra must be present, since the loop below dereferences it
        // straight away.
        list = (ArrayList<EventTagBean.DataInfo>) getIntent().getSerializableExtra("list");
        for (EventTagBean.DataInfo info : list) {
            if ("1".equals(info.getStatus())) {
                selIds.add(info.getTagId());
            }
        }
        tagGv = findViewById(R.id.tag_gv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflated without a parent; the layout's root must be a TextView for the cast
                    // below to hold.
                    convertView = LayoutInflater.from(SelectEventTagActivity.this).inflate(R.layout.item_dept_cell, null);
                }
                TextView tv = (TextView) convertView;
                tv.setText(list.get(position).getTagName());
                // Styling follows selIds alone, so notifyDataSetChanged after a toggle restyles
                // every visible cell, recycled ones included.
                if (selIds.contains(list.get(position).getTagId())) {
                    tv.setBackground(getResources().getDrawable(R.drawable.areaname_selseted_bg));
                    tv.setTextColor(getResources().getColor(R.color.google_white));
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.areaname_normal_bg));
                    tv.setTextColor(getResources().getColor(R.color.text_normal));
                }
                return convertView;
            }
        };
        tagGv.setAdapter(adapter);
        userTagFixModel = new UserTagFixModel();
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim2();
            }
        });

        tagGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tagId = list.get(position).getTagId();
                // remove returns false when the id was not selected, which turns a miss into an
                // add. With selIds [a], tapping a empties it, and tapping b then gives [b].
                if (!selIds.remove(tagId)) {
                    selIds.add(tagId);
                }
                adapter.notifyDataSetChanged();
            }
        });

        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // 按标签原来的顺序，用逗号连接
                ArrayList<String> ids = new ArrayList<>();
                // Selected ids "3" and "7" are sent as "3,7"; with nothing selected an empty
                // string is sent.
                for (EventTagBean.DataInfo info : list) {
                    if (selIds.contains(info.getTagId())) {
                        ids.add(info.getTagId());
                    }
                }
                String userid = MyApplication.sharepref.getString("userid", "");
                requestNetWorkData(userTagFixModel.post(userid, TextUtils.join(",", ids)), userTagFixModel.TAG);
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(userTagFixModel.TAG)) {
            ResultBean bean = (ResultBean) data;
            if ("0".equals(bean.getStatus())) {
                // The flag is set only on success, before the screen closes.
                StaticBean.isNeedUpdata_fixtag = true;
                ContentUtil.makeToast(this, "保存成功");
                finishHasAnim2();
            } else {
                // On failure the reply's data field is used as the toast text.
                ContentUtil.makeToast(this, bean.getData());
            }
        }
    }
}
