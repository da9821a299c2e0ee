/*
 * Shows the signed-in user's profile, read from stored preferences, with links to several other
 * screens and a logout action. initView binds the views and wires the group-chat link; the toolbar
 * and profile text are filled later, in onFirstVisible. onViewClicked maps ids to activities.
 * logout shows a blocking progress dialog and asks the application to log out. On the callback it
 * either opens the login screen and finishes the activity, or shows the error message.
 */
package com.ixlavex.xjtech.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easemob.EMCallBack;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.LoginDeadActivity;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.XGroupsActivity;
import com.ixlavex.xjtech.activity.mine.AllProjectActivity;
import com.ixlavex.xjtech.activity.newma.ProjectPayTotal;
import com.ixlavex.xjtech.activity.person.NoticeSendActivity;
import com.ixlavex.xjtech.application.XjApplication;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.utils.GlideCircleTransform;
import com.ixlavex.xjtech.utils.SpUtils;

public class FragmentMine extends BaseFragment {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.glide_Pic)
    ImageView glidePic;
    @BindView(R.id.mineName)
    TextView mineName;
    @BindView(R.id.mineDate)
    TextView mineDate;
    @BindView(R.id.mineSex)
    TextView mineSex;
    @BindView(R.id.mineDepartName)
    TextView mineDepartName;
    @BindView(R.id.mineWorkName)
    TextView mineWorkName;
    @BindView(R.id.minePhone)
    TextView minePhone;
    @BindView(R.id.mineWeiChat)
    TextView mineWeiChat;
    @BindView(R.id.mineEmail)
    TextView mineEmail;
    @BindView(R.id.announcements)
    View announcements;
    Unbinder unbinder;
    /**
     * Replaced by the "title" argument in initView, but only shown once onFirstVisible runs.
     */
    private String title = "DefaultValue";  // 传递过来的值
    public static final String ARG_TITLE = "title";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            title = bundle.getString("title");
        }

        // Binding must happen before onFirstVisible, whose helpers write to these fields.
        unbinder = ButterKnife.bind(this, view);
        // 群聊: the chat groups that the sign-in loads
        view.findViewById(R.id.click_groups).setOnClickListener(v -> startActivity(new Intent(getActivity(), XGroupsActivity.class)));
    }

    @Override
    protected void onFirstVisible() {
        // Toolbar setup and profile filling run here rather than in initView, so the views show
        // layout defaults until this first call.
        setupToolbar();
        bindUserInfo();
    }

    private void bindUserInfo() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(getActivity()));

        // Loads a bundled image rather than a user photo, center-cropped and clipped by the
        // project's circle transform.
        Glide.with(this)
                .load(Integer.valueOf(R.mipmap.icon_tx))
                .apply(options)
                .into(glidePic);
        // Profile values come from SpUtils.getString2 under fixed keys such as "name" and "phone".
        mineName.setText(SpUtils.getString2(getActivity(),
                "name"));
        // The date row is hidden rather than filled.
        mineDate.setVisibility(View.GONE);
        // Only the exact string "1" counts as male; any other stored value, or none, shows female.
        if ("1".equals(SpUtils.getString2(getActivity(),"sex"))){
            mineSex.setText("男");
        }else {
            mineSex.setText("女");
        }
        mineDepartName.setText(SpUtils.getString2(getActivity(),"department"));
        mineWorkName.setText(SpUtils.getString2(getActivity(),"position"));
        minePhone.setText(SpUtils.getString2(getActivity(),"phone"));
        mineWeiChat.setText(SpUtils.getString2(getActivity(),"wechat"));
        mineEmail.setText(SpUtils.getString2(getActivity(),"email"));
    }

    /**
     * Makes this fragment's toolbar the activity's action bar with no home or up button; the host
     * must be an AppCompatActivity.
     */
    private void setupToolbar() {
        topTitle.setText(title);
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    /**
     * Stores the title under ARG_TITLE, the same "title" key that initView reads.
     */
    public static FragmentMine newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragmentMine fragment = new FragmentMine();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initView, so unbinding here relies on that call having happened.
        unbinder.unbind();
    }

    /**
     * These ids are compared with the R.id constants in the switch below, so the two must
     * match. A click from a view whose id has no case does nothing.
     */
    @OnClick({R.id.click_task, R.id.jump_deduce, R.id.jump_arrange, R.id.click_perform, R.id.glide_Pic, R.id.jump_sage,
            R.id.jump_leave, R.id.login_tv_out, R.id.announcements})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_task:
                startActivity(new Intent(getActivity(), AllProjectActivity.class));
                break;
            // The perform id has a case but no action.
            case R.id.click_perform:

                break;
            case R.id.jump_sage:
                startActivity(new Intent(getActivity(), ProjectPayTotal.class));
                break;
            case R.id.login_tv_out:
                logout();
                break;
            case R.id.announcements:
                startActivity(new Intent(getActivity(), NoticeSendActivity.class));
                break;
        }
    }

    private void logout() {
        // The activity is captured once so the callbacks use it even if the fragment has left it
        // by then.
        final Activity activity = getActivity();
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        // The dialog stays up until a logout callback dismisses it; touching outside
        // does not close it.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The callback bodies below post to the activity's UI thread, because dismissing the
        // dialog, showing a toast and starting an activity must run there.
        XjApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {

                    public void run() {
                        pd.dismiss();
                        // 重新显示登陆页面
                        activity.startActivity(new Intent(activity, LoginDeadActivity.class));
                        // Finishing the activity removes it from the back stack, so back does not
                        // return to the logged-in screen.
                        activity.finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(new Runnable() {

                    public void run() {
                        pd.dismiss();
                        // The callback's message is shown as given, and the user stays on this
                        // screen.
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same save logic as the job fragment: the host must be MainActivity, and the conflict
        // flag takes priority over account removal.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }
}
