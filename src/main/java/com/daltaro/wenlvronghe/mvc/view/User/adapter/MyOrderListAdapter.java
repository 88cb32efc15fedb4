/*
 * Binds a list of order beans into rows of item_myorder_list, choosing per row between an activity
 * layout and a venue layout, and turns each row's status codes into either a status label (typeTv)
 * or an action button (commitRv with commitTv). getView reuses a ViewHolder1 kept under the
 * R.id.tag_first tag key, and setDataChanged swaps the backing list and asks the ListView to
 * redraw. On an activity row awaiting payment, the button sets StaticBean.isneedUpdataOrderList,
 * opens PayActivity and finishes the hosting MyOrderListActivity. On a venue row with an unmatched
 * order status, GoToCertification attaches a listener that opens NativeWebViewActivity with a
 * built url and title. getCount, getItem and getView all read the same list field, so it has to be
 * non-null.
 */
package com.daltaro.wenlvronghe.mvc.view.User.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.BaseOrderListBean;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.mvc.view.User.PayActivity;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyOrderListAdapter extends BaseAdapter
{

    /**
     * Of these codes, only SHIMING and ZIZHI are compared anywhere here, inside GoToCertification,
     * where they choose the url and title.
     */
    private final int WUXUZHIFU = 0;               //无需支付
    private final int DAIZHIFU = 1;              //待支付
    private final int ZHIFUWANCHENG = 2;  //支付成功
    private final int SHENQINGTUIKUAN = 3;        //申请退款
    private final int TUIKUANCHENGGONG = 4; //退款成功
    private final int SHIMING = 5;            //实名认证
    private final int ZIZHI = 6;            //资质认证
    /**
     * Typed as MyOrderListActivity rather than Context because the click listeners call its
     * startActivityHasAnim and finishHasAnim.
     */
    private MyOrderListActivity         context;
    private ArrayList<BaseOrderListBean>   list;
    private       int         windowWidth;
    LayoutInflater inflater;
    public int            type;


    public MyOrderListAdapter(MyOrderListActivity context, ArrayList<BaseOrderListBean> list,int type)
    {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount()
    {
        // The constructor stores the list without a null check, so a null list passed there throws
        // here; only setDataChanged swaps null for an empty list.
        return list.size();
    }

    @Override
    public BaseOrderListBean getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final BaseOrderListBean bean = list.get(position);
        ViewHolder1 holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_myorder_list, null);
            holder = new ViewHolder1(convertView);
            // The holder is stored under a resource key rather than with plain setTag, so the
            // default tag stays free; the read below must use the same key.
            convertView.setTag(R.id.tag_first, holder);//特殊key设置 
        } else
        {
            holder = (ViewHolder1) convertView.getTag(R.id.tag_first);
        }
        // orderTime is read as seconds since the epoch and multiplied by 1000 for Date's
        // milliseconds, for example "1500000000" becomes 1500000000000 ms. A non-numeric value
        // throws NumberFormatException. The format uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(Long.parseLong(bean.getOrderTime())*1000);
        holder.ordertimeTv.setText(format.format(date));

        // The activity layout is used when MyUtil.hasContent returns true for the activity id. Every
        // other row goes to the venue layout below.
        if(MyUtil.hasContent(bean.getActivityId()))
        {
            holder.tagTv.setText("活动");
            holder.ordernumTv.setText("订单号:" + bean.getOrderNumber());
            String mainImg = BitmapUtils.checkImgUrl(bean.getActivityIconUrl());
            MyApplication.imageLoader.displayImage(mainImg,holder.mainIv,MyApplication.imgOptions);
            // The literal "免费" is shown unchanged, and any other price gets "元" appended, so "20"
            // shows "20元". Only the exact string "0" takes the normal text colour; every other
            // value, "免费" included, is shown in red.
            holder.priceTv.setText("免费".equals(bean.getOrderPrice()) ? "免费" : bean.getOrderPrice()+"元");
            if("0".equals(bean.getOrderPrice()))
                holder.priceTv.setTextColor(context.getResources().getColor(R.color.text_normal));
            else
                holder.priceTv.setTextColor(context.getResources().getColor(R.color.google_red));
            holder.titleTv.setText(bean.getActivityName());
            holder.adressTv.setText(bean.getActivityAddress());
            holder.dataTv.setText(bean.getActivityEventDateTime());
            holder.timeTv.setVisibility(View.VISIBLE);

            // Seats in the form "row_seat" separated by commas are spelled out: "3_5,3_6" becomes
            // "3排5座  3排6座  ". Without an underscore, the vote count with "人" is shown instead.
            if(bean.getActivitySeats().contains("_"))
            {
                StringBuffer s = new StringBuffer();
                String[] strings = bean.getActivitySeats().split(",");
                for (int i = 0; i < strings.length; i++) {
                    s.append(strings[i].split("_")[0]+"排"+strings[i].split("_")[1]+"座  ");
                }
                holder.timeTv.setText(s.toString());
            } else
                holder.timeTv.setText((bean.getOrderVotes())+"人");
            // Both status views are hidden first, so a recycled row does not keep the previous
            // row's button or label; each case below shows only what it needs.
            holder.commitRv.setVisibility(View.GONE);
            holder.typeTv.setVisibility(View.GONE);
            // A switch on a String throws NullPointerException when getOrderPayStatus returns
            // null. Unmatched codes fall to the default "未知状态" label.
            switch (bean.getOrderPayStatus()) {
                case "1":
                    // Under pay status "1", the payment status picks the label. Only payment
                    // status "1" shows the pay button instead of a label.
                    if("0".equals(bean.getOrderPaymentStatus())){
                        //待使用
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("待使用");
                    }else if("1".equals(bean.getOrderPaymentStatus())){
                        holder.commitRv.setVisibility(View.VISIBLE);
                        holder.commitTv.setText("去付款");
                        holder.commitTv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                            @Override
                            public void onComplete(RippleView rippleView)
                            {
                               // Sets the shared static flag, then opens PayActivity with the
                               // activity order id under the "id" extra and closes this list
                               // screen, all with the activity's animated transitions.
                               StaticBean.isneedUpdataOrderList = true;
                                Intent intent = new Intent(context, PayActivity.class);
                                intent.putExtra("id", bean.getActivityOrderId());
                                context.startActivityHasAnim(intent);
                                context.finishHasAnim();
                            }
                        });
                    }else if("2".equals(bean.getOrderPaymentStatus())){
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("待使用");
                    }else if("3".equals(bean.getOrderPaymentStatus())){
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("正在退款");
                    }else if("4".equals(bean.getOrderPaymentStatus())){
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("退款成功");
                    }else{
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("未知状态");
                    }
                    break;
                // Under pay status "2", payment status "3" or "4" gives a refund label, and every
                // other value gives "已取消".
                case "2":
                    if("3".equals(bean.getOrderPaymentStatus())){
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("正在退款");
                    }else if("4".equals(bean.getOrderPaymentStatus())){
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("已退款");
                    }else{
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("已取消");
                    }

                    break;
                case "3":
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("待使用");
                    break;
                case "4":
                    //使用完毕
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("已使用");
                    break;
                case "5":
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("已过期");
                    break;
                case "6":
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("已删除");
                    break;
                default:
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("未知状态");
                break;
            }
        } else
        {
            // Venue rows always hide timeTv. Their status comes from getOrderStatus, not the pay
            // fields used above.
            holder.tagTv.setText("场馆");
            holder.ordernumTv.setText("订单号:" + bean.getRoomOrderNo());
            String mainImg = BitmapUtils.checkImgUrl(bean.getRoomPicUrl());
            MyApplication.imageLoader.displayImage(mainImg,holder.mainIv,MyApplication.imgOptions);
            holder.priceTv.setText("免费");
            holder.titleTv.setText(bean.getRoomName());
            holder.adressTv.setText(bean.getVenueName());
            holder.dataTv.setText(bean.getRoomTime());
            holder.timeTv.setVisibility(View.GONE);
            holder.commitRv.setVisibility(View.GONE);
            // A recycled row may still hold another row's pay listener; only the cases below set one.
            holder.commitRv.setOnRippleCompleteListener(null);
            holder.typeTv.setVisibility(View.GONE);
            // The price text changes only when MyUtil.hasContent returns true for the price.
            // Otherwise the "免费" set above remains.
            if (MyUtil.hasContent(bean.getPrice())) {
                holder.priceTv.setText("" + bean.getPrice());
            }
            // Like the switch above, this throws NullPointerException if getOrderStatus is null.
            // For "1" and "3", the label stays hidden when tuserIsDisplay is "2".
            switch (bean.getOrderStatus()) {
                case "1":
                    if (!"2".equals(bean.getTuserIsDisplay())) {
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("待使用");
                    }
                    break;
                case "2"://已取消
                    // A cancelled order whose checkStatus is "2" is labelled "审核未通过" instead of
                    // "已取消".
                    if("2".equals(bean.getCheckStatus())){
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("审核未通过");
                    }else{
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("已取消");
                    }
                    break;
                case "3":
                    if (!"2".equals(bean.getTuserIsDisplay())) {
                        holder.typeTv.setVisibility(View.VISIBLE);
                        holder.typeTv.setText("待使用");
                    }
                    break;
                case "4": //删除
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("已删除");
                    break;
                case "5":
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("已取票");
                    break;
                case "6":
                    holder.typeTv.setVisibility(View.VISIBLE);
                    holder.typeTv.setText("已过期");
                    break;
                default:
                    // 未知订单状态时按用户类型显示认证入口
                    if("1".equals(MyApplication.getUserinfo().getUserType())){
                        holder.commitRv.setVisibility(View.VISIBLE);
                        holder.commitTv.setText("前往认证");
                        GoToCertification(bean,"前往认证",SHIMING,holder);
                    }else if("2".equals(MyApplication.getUserinfo().getUserType())){
                        holder.commitTv.setText("待审核");
                        holder.commitRv.setVisibility(View.VISIBLE);
                    }else if("3".equals(MyApplication.getUserinfo().getUserType())){
                        holder.commitRv.setVisibility(View.VISIBLE);
                        holder.commitTv.setText("认证中");
                        GoToCertification(bean,"认证中",SHIMING,holder);
                    }else if("4".equals(MyApplication.getUserinfo().getUserType())){
                        holder.commitRv.setVisibility(View.VISIBLE);
                        holder.commitTv.setText("前往认证");
                        GoToCertification(bean,"前往认证",SHIMING,holder);
                    }else{
                        holder.commitTv.setText("待审核");
                        holder.commitRv.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }

        return convertView;
    }

    /**
     * A null list is replaced by an empty one, so getCount never sees null after this call.
     * notifyDataSetChanged makes the ListView call getView again for the visible rows.
     */
    public void setDataChanged(ArrayList<BaseOrderListBean> list,int type)
    {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<BaseOrderListBean>();
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Every caller here passes SHIMING, and isRealCheck returning false also forces it, so only the
     * real-name page and title are reached. ZIZHI would pick the qualification page; any
     * other value gives an empty url and a null title.
     */
    private void GoToCertification(final BaseOrderListBean info, String text, int APPROVE_TYPE, final ViewHolder1 holder){
        final int App_Type = MyApplication.isRealCheck() ? APPROVE_TYPE : SHIMING;
        final String url = App_Type == SHIMING ?
                "https://www.venue-portal.example/wechatUser/auth.do?type=app&userId=" :
                App_Type == ZIZHI ? "https://www.venue-portal.example/wechatRoom/authTeamUser.do?type=app&userId=" : "";

        final String title = App_Type == SHIMING ? "实名认证" :
                App_Type == ZIZHI ? "资质认证" : null;

        // Forces the button text visible and the status label hidden, so the row shows only the
        // certification button.
        holder.commitTv.setVisibility(View.VISIBLE);
        holder.typeTv.setVisibility(View.GONE);
        holder.commitTv.setText(text);
        // Replaces any listener the recycled ripple view held, so each row's button opens the page
        // for its own order.
        holder.commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(context, NativeWebViewActivity.class);
                // The user id and type are read when the button is tapped, not when the row is
                // bound. The team name is URL-encoded; the ids and type are appended as they are.
                intent.putExtra("url", url + MyApplication.getUserinfo().getUserId()
                        + "&roomOrderId=" + info.getRoomOrderId()
                        + "&tuserName=" + Uri.encode(info.getTuserTeamName())
                        + "&tuserId=" + info.getTuserId()
                        + "&tuserIsDisplay=" + info.getTuserIsDisplay()
                        + "&userType=" + MyApplication.getUserinfo().getUserType()
                );
                // The title is read from the "title" extra; with APPROVE_TYPE left at SHIMING, it
                // is always "实名认证".
                intent.putExtra("title", title);
                context.startActivityHasAnim(intent);
            }
        });
    }

    /**
     * Finds every child view once per inflated row, so later getView calls on a recycled view skip
     * findViewById.
     */
    private class ViewHolder1
    {
        public TextView tagTv;
        public TextView ordernumTv;
        public TextView ordertimeTv;
        public ImageView mainIv;
        public TextView titleTv;
        public TextView adressTv;
        public TextView dataTv;
        public TextView timeTv;
        public TextView priceTv;
        public TextView commitTv;
        public CustomRippleView commitRv;
        public TextView typeTv;

        public ViewHolder1(View v)
        {
            tagTv = (TextView) v.findViewById(R.id.tag_tv);
            ordernumTv = (TextView) v.findViewById(R.id.ordernum_tv);
            ordertimeTv = (TextView) v.findViewById(R.id.ordertime_tv);
            mainIv = (ImageView) v.findViewById(R.id.main_iv);
            titleTv = (TextView) v.findViewById(R.id.title_tv);
            adressTv = (TextView) v.findViewById(R.id.adress_tv);
            dataTv = (TextView) v.findViewById(R.id.data_tv);
            timeTv = (TextView) v.findViewById(R.id.time_tv);
            priceTv = (TextView) v.findViewById(R.id.price_tv);
            commitTv = (TextView) v.findViewById(R.id.commit_tv);
            commitRv = (CustomRippleView) v.findViewById(R.id.commit_rv);
            typeTv = (TextView) v.findViewById(R.id.type_tv);
        }
    }


}
