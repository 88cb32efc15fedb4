/*
 * Handles booking for one activity room, identified by the "id" extra, in three network steps.
 * First the room details and their time slots are loaded into a list. Tapping an open slot, once
 * the login check passes, asks the server whether that slot can be booked. A successful answer is
 * stored in orderInfo and opens a form prefilled with the user's name and phone. Submitting the
 * form sends the booking using orderInfo's ids, then opens the booking result screen and reloads
 * the slots. All three replies arrive through loadDataSuccess and are told apart by model tag.
 */
package com.daltaro.wenlvronghe.mvc.view.Space;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.RoomBookInfoBean;
import com.daltaro.wenlvronghe.entity.RoomDetailBean;
import com.daltaro.wenlvronghe.entity.RoomOrderBean;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.Space.RoomBookInfoModel;
import com.daltaro.wenlvronghe.mvc.model.Space.RoomDetailModel;
import com.daltaro.wenlvronghe.mvc.model.Space.RoomOrderModel;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;

/**
 * 活动室详情：extra "id"。选一个可预订时段（需登录）并确认可订，再填预订信息，提交后进入预订结果页
 */
public class RoomDetailActivity extends BaseMvcActivity {

    /**
     * Read once from the "id" extra. It is reused for the details request, every slot check and
     * the extras passed to the result screen.
     */
    private String roomId;
    private ImageView roomIv;
    private TextView nameTv, venueTv, formTv;
    private ListView bookLv;
    private View formLL;
    private EditText nameEt, telEt, purposeEt;
    private ArrayAdapter<RoomDetailBean.DataInfo.BookInfo> bookAdapter;
    private RoomDetailModel roomDetailModel;
    private RoomOrderModel roomOrderModel;
    private RoomBookInfoModel roomBookInfoModel;
    /**
     * The slot answer from the most recent successful check. Only the roomOrderModel reply sets
     * it, and that same reply is what makes the booking form visible. The submit handler and the
     * result-screen extras read its book id and its tuser fields.
     */
    private RoomOrderBean.DataInfo orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_room;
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
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        titleTv.setText("活动室详情");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        roomId = getIntent().getStringExtra("id");
        roomIv = findViewById(R.id.room_iv);
        nameTv = findViewById(R.id.name_tv);
        venueTv = findViewById(R.id.venue_tv);
        bookLv = findViewById(R.id.book_lv);
        formLL = findViewById(R.id.form_ll);
        formTv = findViewById(R.id.form_tv);
        nameEt = findViewById(R.id.name_et);
        telEt = findViewById(R.id.tel_et);
        purposeEt = findViewById(R.id.purpose_et);
        bookAdapter = new ArrayAdapter<RoomDetailBean.DataInfo.BookInfo>(this, R.layout.item_space_book) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_space_book, parent, false);
                }
                final RoomDetailBean.DataInfo.BookInfo info = getItem(position);
                ((TextView) convertView.findViewById(R.id.period_tv)).setText(info.getDate() + " " + info.getOpenPeriod());
                TextView bookTv = convertView.findViewById(R.id.book_tv);
                // A bookStatus of "1" draws the slot as already booked, in gray. Any other value,
                // including null, draws it as bookable.
                if ("1".equals(info.getBookStatus())) {
                    bookTv.setText("已预订");
                    bookTv.setTextColor(getResources().getColor(R.color.text_normal));
                    bookTv.setBackgroundResource(R.drawable.corner_gray_4dp_bt);
                    // The listener is removed explicitly because row views are recycled. Otherwise
                    // a booked row could keep the click handler left by an open slot shown earlier
                    // in the same view.
                    bookTv.setOnClickListener(null);
                } else {
                    bookTv.setText("预订");
                    bookTv.setTextColor(getResources().getColor(R.color.google_white));
                    bookTv.setBackgroundResource(R.drawable.corner_system_4dp_bt);
                    bookTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The slot check is sent only when isloginAndToLogin returns true. The
                            // user id is read only after that check has passed.
                            if (MyApplication.isloginAndToLogin(RoomDetailActivity.this)) {
                                String userId = MyApplication.getUserinfo().getUserId();
                                // Only the book id of the tapped slot is sent, together with the
                                // room. The answer, handled in loadDataSuccess, decides whether
                                // the form opens.
                                requestNetWorkData(roomOrderModel.post(userId, roomId, info.getBookId()), roomOrderModel.TAG);
                            }
                        }
                    });
                }
                return convertView;
            }
        };
        bookLv.setAdapter(bookAdapter);
        roomDetailModel = new RoomDetailModel();
        roomOrderModel = new RoomOrderModel();
        roomBookInfoModel = new RoomBookInfoModel();
    }

    @Override
    protected void initialized() {
        requestNetWorkData(roomDetailModel.post(roomId), roomDetailModel.TAG);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEt.getText().toString().trim();
                String tel = telEt.getText().toString().trim();
                // Name and phone must both be non-empty after trimming. Purpose may be empty.
                if (name.length() == 0 || tel.length() == 0) {
                    ContentUtil.makeToast(RoomDetailActivity.this, "请填写预订人姓名和联系电话");
                    return;
                }
                // The book id and tuser values come from the stored slot answer, not from the list
                // row. A booking is therefore always tied to the slot that last passed the check.
                requestNetWorkData(roomBookInfoModel.post(MyApplication.getUserinfo().getUserId(), orderInfo.getBookId(), name, tel,
                        purposeEt.getText().toString().trim(), orderInfo.getTuserId(), orderInfo.getTuserName()), roomBookInfoModel.TAG);
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        // The three tag checks are independent ifs, so each reply runs only the block whose tag it
        // carries.
        if (tag.equals(roomDetailModel.TAG)) {
            RoomDetailBean bean = (RoomDetailBean) data;
            if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                RoomDetailBean.DataInfo info = bean.getData();
                nameTv.setText(info.getRoomName());
                venueTv.setText(info.getVenueName());
                MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(info.getRoomPicUrl()), roomIv, MyApplication.imgOptions);
                // Cleared before refilling so that the reload after a booking replaces the slots
                // rather than appending to them. A null slot list leaves the list empty.
                bookAdapter.clear();
                if (info.getBookList() != null) {
                    bookAdapter.addAll(info.getBookList());
                }
            } else {
                ContentUtil.makeToast(this, "活动室不存在");
            }
        }
        if (tag.equals(roomOrderModel.TAG)) {
            RoomOrderBean bean = (RoomOrderBean) data;
            if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                orderInfo = bean.getData();
                // The form header repeats the date and open period from the server's answer, not
                // from the tapped row.
                formTv.setText("预订时段：" + orderInfo.getDate() + " " + orderInfo.getOpenPeriod());
                UserBean.userinfo user = MyApplication.getUserinfo();
                // The form is prefilled from the stored user info. The user can still edit both
                // fields before submitting.
                nameEt.setText(user.getUserName());
                telEt.setText(user.getUserMobileNo());
                formLL.setVisibility(View.VISIBLE);
            } else {
                // On failure orderInfo keeps its previous value and the form's visibility is left
                // unchanged.
                ContentUtil.makeToast(this, "该时段不可预订");
            }
        }
        if (tag.equals(roomBookInfoModel.TAG)) {
            RoomBookInfoBean bean = (RoomBookInfoBean) data;
            if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                // The form is hidden before the result screen opens, so the screen does not show
                // the filled-in form again when the user returns.
                formLL.setVisibility(View.GONE);
                Intent intent = new Intent(this, RoomBookInfoActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("bookId", orderInfo.getBookId());
                intent.putExtra("tuserId", orderInfo.getTuserId());
                // The reply data object is passed as a single extra named "bean", next to the ids
                // the result screen needs.
                intent.putExtra("bean", bean.getData());
                startActivityHasAnim(intent);
                // 回到这里时时段已显示为已预订
                requestNetWorkData(roomDetailModel.post(roomId), roomDetailModel.TAG);
            } else {
                ContentUtil.makeToast(this, "预订失败");
            }
        }
    }
}
