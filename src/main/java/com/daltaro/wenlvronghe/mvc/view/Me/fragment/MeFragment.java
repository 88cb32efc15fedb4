/*
 * Builds the account tab of a home screen, showing either a logged-out prompt or the current
 * user's name, avatar, points and two certification statuses, and linking each row to a native
 * screen or an in-app web page. The layout is inflated in onCreateView and its views are looked up
 * in onActivityCreated through setViews. Click listeners and the first display are not set up
 * until the tab first becomes visible: setUserVisibleHint posts setListeners and setData once. A
 * pull-to-refresh posts a user-info request, and loadDataSuccess stores the returned user and
 * calls setData again to redraw.
 */
package com.daltaro.wenlvronghe.mvc.view.Me.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseFragment;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.Account.UserInfoModel;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyCollectListActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyCommentListActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyScoreActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.SettingActivity;
import com.daltaro.wenlvronghe.mvc.view.User.FeedbackActivity;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MyUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MeFragment extends BaseFragment {


    /**
     * Starts false and is set true the first time the tab becomes visible, so the deferred
     * listener wiring and first setData run once per fragment instance.
     */
    public boolean hasload=false;
    private View mView;
    private RelativeLayout unLoginRl,hasLoginRl,orderRl,favRl,commentRl,myTrainRL,signInManagerRL,scoreRl,setInfoRl,checkRl,settingRl,helpRl,aboutRl,rlCulturalDistribution;
    private CustomRippleView loginRv;
    private ImageView headIv;
    private TextView nameTv,scoreTv,setInfoTv,checkTv;
    private HomeActivity activity;
    private LinearLayout scorell,checkll;
    private CustomSwipeLoadLayout swipeList;
    private ScrollView scrollView;
    private UserInfoModel userInfoModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so nothing is attached here; the fragment
        // framework attaches the returned view, which setViews later searches.
        mView = inflater.inflate(R.layout.fragment_user_me, null);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViews();
    }

    private void setViews() {
        //我的签到协议管理
        signInManagerRL = (RelativeLayout) mView.findViewById(R.id.signInManager_RL);
        //我的培训
        myTrainRL = (RelativeLayout) mView.findViewById(R.id.me_train_rl);
        // The host must be a HomeActivity, or this cast throws ClassCastException; the cast is
        // needed because several click handlers call that activity's startActivityHasAnim methods.
        activity = (HomeActivity) getActivity();
        swipeList =(CustomSwipeLoadLayout)mView.findViewById(R.id.swipeToLoadLayout);
        // Only pull-to-refresh is enabled on the swipe layout; load-more stays off because the
        // page is a single scroll view rather than a paged list.
        swipeList.setLoadMoreEnabled(false);
        swipeList.setRefreshEnabled(true);

        scrollView=(ScrollView)mView.findViewById(R.id.swipe_target);
        unLoginRl= (RelativeLayout) mView.findViewById(R.id.unlogin_rl);
        hasLoginRl= (RelativeLayout) mView.findViewById(R.id.haslogin_rl);
        nameTv= (TextView) mView.findViewById(R.id.name_tv);
        headIv= (ImageView) mView.findViewById(R.id.head_iv);
        orderRl= (RelativeLayout) mView.findViewById(R.id.me_myorder_rl);
        favRl= (RelativeLayout) mView.findViewById(R.id.me_myfav_rl);
        commentRl= (RelativeLayout) mView.findViewById(R.id.me_mycomment_rl);
        loginRv= (CustomRippleView) mView.findViewById(R.id.login_rv);
        scoreRl= (RelativeLayout) mView.findViewById(R.id.me_mysore_rl);
        scorell= (LinearLayout) mView.findViewById(R.id.score_ll);
        setInfoRl= (RelativeLayout) mView.findViewById(R.id.me_setinfo_rl);
        checkRl= (RelativeLayout) mView.findViewById(R.id.me_check_rl);
        checkll= (LinearLayout) mView.findViewById(R.id.check_ll);
        settingRl= (RelativeLayout) mView.findViewById(R.id.me_set_rl);
        helpRl= (RelativeLayout) mView.findViewById(R.id.me_help_rl);
        aboutRl= (RelativeLayout) mView.findViewById(R.id.me_about_rl);
        scoreTv= (TextView) mView.findViewById(R.id.mysore_num_tv);
        setInfoTv= (TextView) mView.findViewById(R.id.me_setinfo_tv);
        checkTv= (TextView) mView.findViewById(R.id.me_check_tv);
        rlCulturalDistribution = (RelativeLayout)mView.findViewById(R.id.rl_Cultural_distribution);

        // One model instance is kept for the fragment's lifetime, and its TAG is what
        // loadDataSuccess matches to recognise the refresh response.
        userInfoModel=new UserInfoModel();
    }


    /**
     * Relies on setViews having already filled every view field. Two login checks appear: islogin
     * followed by an explicit isloginAndToLogin call in the else branch, or isloginAndToLogin
     * alone, whose boolean result decides whether the target screen opens.
     */
    private void setListeners() {

        myTrainRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的培训
                if(MyApplication.islogin()){
                    Intent intent = new Intent(activity,NativeWebViewActivity.class);
                    intent.putExtra("url", "http://www.app-server.example/wechatTrain/trainOrder.do");
                    activity.startActivity(intent);
                }else {
                    MyApplication.isloginAndToLogin(activity);
                }
            }
        });
        signInManagerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的签到协议管理
                if(MyApplication.islogin()){
                    Intent intent = new Intent(activity,NativeWebViewActivity.class);
                    intent.putExtra("url", "http://www.app-server.example/signFlow/signApplyIndex.do");
                    activity.startActivity(intent);
                }else {
                    MyApplication.isloginAndToLogin(activity);
                }
            }
        });

        swipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once rather than when the request finishes, so
                // it never waits on the network; new data shows up later through loadDataSuccess.
                swipeList.setRefreshing(false);
                if (MyApplication.islogin()) {
                    // The request is sent only for a logged-in user and is tagged with
                    // userInfoModel.TAG so its response can be told apart from other requests in
                    // loadDataSuccess.
                    requestNetWorkData(userInfoModel.post(MyApplication.getUserinfo().getUserId()), userInfoModel.TAG);
                }
            }
        });
        loginRv.setOnRippleCompleteListener(new com.andexert.library.RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                // The login screen opens once the ripple animation completes, not on the initial
                // touch.
                Intent intent = new Intent(activity,LoginPswActivity.class);
                activity.startActivityHasAnim2(intent);
            }
        });
        settingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.islogin()){
                    Intent intent = new Intent(activity, SettingActivity.class);
                    activity.startActivityHasAnim(intent);
                }else{
                    MyApplication.isloginAndToLogin(activity);
                }

            }
        });
        orderRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的订单
                if(MyApplication.isloginAndToLogin(activity)){
                    Intent intent = new Intent(activity, MyOrderListActivity.class);
                    activity.startActivityHasAnim(intent);
                }
            }
        });
        favRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的收藏
                if(MyApplication.isloginAndToLogin(activity)){
                    Intent intent = new Intent(activity, MyCollectListActivity.class);
                    activity.startActivityHasAnim(intent);
                }
            }
        });
        commentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的点评
                if(MyApplication.isloginAndToLogin(activity)){
                    Intent intent = new Intent(activity, MyCommentListActivity.class);
                    activity.startActivityHasAnim(intent);
                }
            }
        });
        helpRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //意见反馈
                if(MyApplication.isloginAndToLogin(activity)){
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    activity.startActivityHasAnim(intent);
                }
            }
        });
        scoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的积分
                if(MyApplication.isloginAndToLogin(activity)){
                    // The current user's points string is sent along with a fixed type of 0 so
                    // that the points screen can show the balance as soon as it opens.
                    UserBean.userinfo cuerUser = MyApplication.getUserinfo();
                    Intent intent = new Intent(activity, MyScoreActivity.class);
                    intent.putExtra("type",0);
                    intent.putExtra("score",cuerUser.getUserIntegral());
                    activity.startActivityHasAnim(intent);
                }
            }
        });

        checkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //团队认证
                if(MyApplication.isloginAndToLogin(activity)) {
                    Intent intent = new Intent(activity, NativeWebViewActivity.class);
                    // The logged-in user's id is appended to the query string, so this page is
                    // only reached after the login check above has passed.
                    intent.putExtra("url", "https://www.app-server.example/wechatRoom/authTeamUser.do?type=app&userId=" + MyApplication.getUserinfo().getUserId());
                    // An extra auth value is sent together with the url; the realname row below
                    // sends a different value under the same key.
                    intent.putExtra("auth", "authTeamUser");
                    activity.startActivityHasAnim(intent);
                }
            }
        });

        setInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //实名认证
                if(MyApplication.isloginAndToLogin(activity)){
                    Intent intent = new Intent(activity, NativeWebViewActivity.class);
                    intent.putExtra("url", "https://www.app-server.example/wechatUser/auth.do?type=app&userId=" + MyApplication.getUserinfo().getUserId());
                    intent.putExtra("auth", "auth");
                    activity.startActivityHasAnim(intent);
                }
            }
        });

        aboutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about page opens without any login check; the app version is added to its
                // query string.
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", "http://www.app-server.example/wechatUser/preCulture.do?type=app&version="+MyApplication.getVersion());
                intent.putExtra("title", "关于文旅融合");
                activity.startActivityHasAnim(intent);
            }
        });
        rlCulturalDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //文化配送
                Intent intent = new Intent(activity,NativeWebViewActivity.class);
                if(MyApplication.isloginAndToLogin(activity)) {
                    intent.putExtra("url", "http://www.app-server.example/wechatCulturePush/myAppItemOrder.do?type=app&userId="+ MyApplication.getUserinfo().getUserId());
                    intent.putExtra("title", "我的文化配送");
                    activity.startActivityHasAnim(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Nothing extra happens on resume, so returning to this tab does not redraw the user data.
        super.onResume();
    }

    @Override
    public void setData() {
        // Each view is set in both branches, so switching between logged-in and logged-out leaves
        // no stale name, points or status text behind.
        if (MyApplication.islogin()) {
            unLoginRl.setVisibility(View.GONE);
            hasLoginRl.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            UserBean.userinfo cuerUser = MyApplication.getUserinfo();
            // Concatenating with an empty string turns a null user name into the text "null"
            // instead of throwing.
            nameTv.setText("" + cuerUser.getUserName());
            // The avatar URL goes through the same empty-string concatenation, is asked for at 500
            // by 500 through checkImgSizeUrl, and is then checked before it is loaded.
            showHeadIMG(BitmapUtils.checkImgUrl(BitmapUtils.checkImgSizeUrl(""+cuerUser.getUserHeadImgUrl(),500,500)));
            //设置积分
            if("null".equals(cuerUser.getUserIntegral())){
                cuerUser.setUserIntegral("0");
            }
            scoreTv.setText(cuerUser.getUserIntegral() + " 积分");
            scorell.setVisibility(View.VISIBLE);
            checkll.setVisibility(View.VISIBLE);
            //设置实名认证状态
            switch (MyApplication.getUserinfo().getUserType()) {
                case "1":
                    setInfoTv.setText("未认证");
                    break;
                case "2":
                    setInfoTv.setText("已认证");
                    break;
                case "3":
                    setInfoTv.setText("待审核");
                    break;
                case "4":
                    setInfoTv.setText("未通过");
                    break;
                // Any unrecognised type code shows the same text as code "1".
                default:
                    setInfoTv.setText("未认证");
                    break;
            }
            //团队认证(文化管家)
            if(MyUtil.hasContent(MyApplication.getUserinfo().getTeamUserSize())&&!"0".equals(MyApplication.getUserinfo().getTeamUserSize())){
                checkTv.setText("已通过");
            }else {
                checkTv.setText("未认证");
            }
        } else {
            // In the logged-out state the avatar is reset to the default image and all three
            // status labels are cleared.
            unLoginRl.setVisibility(View.VISIBLE);
            hasLoginRl.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
            headIv.setImageResource(R.mipmap.default_head);
            scoreTv.setText("");
            checkTv.setText("");
            setInfoTv.setText("");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change and the first load are logged under the fragment's class name.
        super.setUserVisibleHint(isVisibleToUser);
        ContentUtil.makeLog(""+getClass().getName(), "可见"+isVisibleToUser);
        if(isVisibleToUser&&!hasload){
            ContentUtil.makeLog(""+getClass().getName(),"初次加载");
            // The flag is set before the delayed task is posted, so a second visible callback
            // arriving within the 100 ms delay cannot queue the setup twice.
            hasload=true;
            //延迟加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setListeners();
                    setData();
                }
            }, 100);
        }
    }

    @Override
    public void loadDataSuccess(Object requestData, String reqeustTag) {
        // The tag must not be null, since equals is called on it. Responses from other requests
        // are ignored here.
        if (reqeustTag.equals(userInfoModel.TAG)) {
            UserBean dataBean=(UserBean)requestData;
            // Only a status of "0" is treated as success. The first entry of the returned data
            // list is saved through putPref and the screen is redrawn from it, so a successful
            // response must carry at least one entry.
            if ("0".equals(dataBean.getStatus())) {
                MyApplication.putPref(dataBean.getData().get(0));
                setData();
            }
        }
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    public void loadDataError(Throwable error, String reqeustTag) {

    }


    public void showHeadIMG(String urlPath) {
        //加载头像并裁剪为圆角正方形
        MyApplication.imageLoader.loadImage(urlPath, MyApplication.headImgOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                headIv.setImageResource(R.mipmap.default_head);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                headIv.setImageResource(R.mipmap.default_head);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bb) {
                // A null bitmap on completion is skipped, which leaves the placeholder set in
                // onLoadingStarted on screen.
                if (bb != null) {
                    // The square side is the shorter edge; for example a 400 by 300 bitmap gives
                    // 300, so centerSquareScaleBitmap takes the centred 300 by 300 area before the
                    // corners are rounded.
                    int targetSize=bb.getWidth()>bb.getHeight()?bb.getHeight():bb.getWidth();
                    Bitmap cutbb= BitmapUtils.centerSquareScaleBitmap(bb, targetSize);
                    Bitmap rounedbm=BitmapUtils.getRoundedCornerBitmap(cutbb);
                    headIv.setImageBitmap(rounedbm);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                headIv.setImageResource(R.mipmap.default_head);
            }
        });
    }

}
