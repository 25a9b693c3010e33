/*
 * Shows the signed-in user's profile and counters: avatar, name, grade, study days, coins, stars,
 * sign-ins, tasks, rewards, coupons, contracts, orders, works, plus "new" dots. initView wires
 * pull-to-refresh, the coin and coupon entries and the event bus. initData and each refresh ask
 * UserPresenter to load the user info. The result arrives in onSuccess, which stores it in
 * userInfo and fills every view. A failure stops the refresh spinner, and a PlanUpdateEvent with
 * id 4000 triggers a reload.
 */
package com.taldador.xiaoka.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.entity.user.UserInfoBean;

import app.common.AppSettings;
import app.common.ImageLoader;
import app.config.H5Paths;
import app.navigation.Navigator;
import app.presenter.UserPresenter;
import app.view.UserView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：头像、昵称、年级、学习天数，以及喵币、优惠券、合同、订单等个人数据。
 */
public class MineFragment extends XFragment<UserPresenter> implements UserView {

    public SmartRefreshLayout refreshLayout;
    public ImageView imgHead;
    public TextView tvUserName;
    public TextView tvGrade;
    public TextView tvDays;
    /**
     * Holds the last successful result, and stays null until the first load succeeds. The coupon
     * click relies on it.
     */
    public UserInfoBean userInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        imgHead = rootView.findViewById(R.id.imgHead);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvGrade = rootView.findViewById(R.id.tvGrade);
        tvDays = rootView.findViewById(R.id.tvDays);
        // Only pull-down refresh is used here, and it reloads the whole profile.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                presenter.loadUserInfo();
            }
        });
        rootView.findViewById(R.id.llCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin page gets the current token and the isFromApp=1 flag appended as query
                // parameters.
                Navigator.openWeb(activity, H5Paths.MY_COIN_URL + "?token=" + AppSettings.getInstance().getToken() + "&isFromApp=1");
            }
        });
        rootView.findViewById(R.id.llCoupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the profile has loaded and the server has supplied a
                // coupons path. The path is appended to H5_HOST.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getCouponsPath())) {
                    Navigator.openWebWithToken(activity, H5Paths.H5_HOST + userInfo.getCouponsPath());
                }
            }
        });
        // Registration is needed for the update subscriber at the bottom to receive
        // PlanUpdateEvent.
        registerEventBus();
    }

    @Override
    public void initData() {
        presenter.loadUserInfo();
    }

    @Override
    public void onSuccess(Object o) {
        refreshLayout.finishRefresh();
        // The presenter must pass a UserInfoBean, because any other type makes this cast throw.
        userInfo = (UserInfoBean) o;
        ImageLoader.loadAvatar(activity, userInfo.getHeadimgurl(), imgHead);
        tvUserName.setText(userInfo.getNickname());
        tvGrade.setText(userInfo.getGradeName());
        // mine_study_days is a format string that takes the day count as its argument.
        tvDays.setText(String.format(getString(R.string.mine_study_days), userInfo.getDays()));
        // The counters are looked up by id on each call rather than kept in fields, and each is
        // shown as a plain integer string.
        setCount(R.id.tvCoinNumber, userInfo.getCoinNumber());
        setCount(R.id.tvStarNumber, userInfo.getStudyStarNumber());
        setCount(R.id.tvSignNumber, userInfo.getTotalSignNumber());
        setCount(R.id.tvContinueSignNumber, userInfo.getContinueSignNumber());
        setCount(R.id.tvTaskNumber, userInfo.getCompleteTaskNumber());
        setCount(R.id.tvRewardNumber, userInfo.getReceiveRewardNumber());
        setCount(R.id.tvCouponsNumber, userInfo.getCouponsNumber());
        setCount(R.id.tvContractNumber, userInfo.getContractNum());
        setCount(R.id.tvOrderNumber, userInfo.getOrderNumber());
        setCount(R.id.tvWorksNumber, userInfo.getWorks());
        // Each dot becomes VISIBLE when its flag is true and GONE otherwise, so a dot hidden by
        // GONE also gives up its layout space.
        setDot(R.id.dotCoin, userInfo.isHasNewCoin());
        setDot(R.id.dotCoupons, userInfo.isHasNewCoupons());
        setDot(R.id.dotContract, userInfo.isHasNewContract());
        setDot(R.id.dotHomework, userInfo.isAfterClassHomework());
        if (userInfo.isAfterClassHomework()) {
            // 新作业的标记已经显示过，告诉服务端取消
            presenter.checkStatus();
        }
    }

    /**
     * Throws ClassCastException if the id does not refer to a TextView.
     */
    private void setCount(int id, int count) {
        ((TextView) rootView.findViewById(id)).setText(String.valueOf(count));
    }

    private void setDot(int id, boolean show) {
        rootView.findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleError(String message, String code) {
        // The base class handles the message first. Stopping the refresh afterwards makes sure a
        // failed pull-down does not leave the spinner running.
        super.handleError(message, code);
        refreshLayout.finishRefresh();
    }

    /**
     * 首页切到“我的”时（4000）重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlanUpdateEvent event) {
        // Events with any other id are ignored here. The reload result comes back through
        // onSuccess like the first load.
        if (event.getActivityId() == 4000) {
            presenter.loadUserInfo();
        }
    }
}
