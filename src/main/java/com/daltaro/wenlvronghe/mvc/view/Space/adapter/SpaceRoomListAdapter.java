/*
 * Lists rooms, one row each, with picture, name, fee label, a reservable badge and a size summary.
 * Tapping a row opens RoomDetailActivity with the room's id. Rows are reused through a holder kept
 * under the R.id.tag_first key. setDataChange swaps in a new backing list and redraws.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.SpaceRoomListBean;
import com.daltaro.wenlvronghe.mvc.view.Space.RoomDetailActivity;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;

public class SpaceRoomListAdapter extends BaseAdapter {

    /**
     * Never null after construction or setDataChange, because null input is replaced by an empty
     * list.
     */
    ArrayList<SpaceRoomListBean.DataInfo> list = new ArrayList<>();
    LayoutInflater inflater;
    BaseMvcActivity context;

    /**
     * A BaseMvcActivity is needed, not a plain Context, because the row click calls its
     * startActivityHasAnim.
     */
    public SpaceRoomListAdapter(BaseMvcActivity context, ArrayList<SpaceRoomListBean.DataInfo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SpaceRoomListBean.DataInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpaceRoomListBean.DataInfo bean = list.get(position);
        MyViewHolder holder = null;
        // A new row gets its holder stored under R.id.tag_first. A reused row reads it back from
        // there, so any convertView must have been built by this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_space_roomlist, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (MyViewHolder) convertView.getTag(R.id.tag_first);
        }
        // The image, name, fee, badge and summary are all set on every bind, so a reused row never
        // keeps values from its previous room.
        MyApplication.imageLoader.displayImage(bean.getRoomPicUrl(), holder.mIv, MyApplication.imgOptions);
        holder.mNameTv.setText(bean.getRoomName());
        // A fee code of "2" shows 免费 (free); any other value, null included, shows 收费 (charged).
        // Calling equals on the literal avoids a NullPointerException on a null fee.
        if ("2".equals(bean.getRoomFee())) {
            holder.mPriceTv.setText("免费");
        } else {
            holder.mPriceTv.setText("收费");
        }
        // The badge shows only when the reserve flag has content and is not "0". For example, "1"
        // shows it, while "0" or an empty value hides it.
        if (MyUtil.hasContent(bean.getRoomIsReserve())
                && !"0".equals(bean.getRoomIsReserve())) {
            holder.mOrderTv.setVisibility(View.VISIBLE);
        } else {
            holder.mOrderTv.setVisibility(View.GONE);

        }
        // With area "120" and capacity "50" the summary is "面积120平方 容纳50人 ". If both are missing,
        // the text is set to empty, which still clears a reused row.
        StringBuilder builder = new StringBuilder();
        if (MyUtil.hasContent(bean.getRoomArea()))
            builder.append("面积" + bean.getRoomArea() + "平方 ");
        if (MyUtil.hasContent(bean.getRoomCapacity()))
            builder.append("容纳" + bean.getRoomCapacity() + "人 ");
        holder.mPsTv.setText(builder.toString());
        // The listener is set again on each bind so a reused row opens the room it now shows, not
        // an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoomDetailActivity.class);
                intent.putExtra("id",bean.getRoomId());
                context.startActivityHasAnim(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list object (null becomes empty) and redraws. Later changes to that list
     * show up after the next notify.
     */
    public void setDataChange(ArrayList<SpaceRoomListBean.DataInfo> list) {
        if (list != null)
            this.list = list;
        else
            this.list=new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class MyViewHolder {

        public TextView mNameTv;
        public ImageView mIv;
        public TextView mPriceTv;
        public TextView mPsTv;
        public TextView mOrderTv;

        public MyViewHolder(View itemView) {
            mIv = itemView.findViewById(R.id.iv);
            mOrderTv = itemView.findViewById(R.id.order_tv);
            mNameTv = itemView.findViewById(R.id.name_tv);
            mPsTv = itemView.findViewById(R.id.ps_tv);
            mPriceTv = itemView.findViewById(R.id.price_tv);
        }
    }
}
