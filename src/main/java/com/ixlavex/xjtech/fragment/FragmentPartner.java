/*
 * Shows a partner tab whose toolbar carries a right-side text action that opens a keyword search
 * dialog, plus a click_engineer button that starts DeliverySendActivity. The title arrives through
 * the arguments built by newInstance, is read in initView, and is put on the toolbar the first
 * time the tab becomes visible. The dialog's confirm button passes the entered text as the keyWord
 * extra to AllPartnerActivity. The host must be an AppCompatActivity for the toolbar setup and a
 * MainActivity when state is saved.
 */
package com.ixlavex.xjtech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.delivery.DeliverySendActivity;
import com.ixlavex.xjtech.activity.mine.AllPartnerActivity;
import com.ixlavex.xjtech.application.BaseFragment;

public class FragmentPartner extends BaseFragment {

    /**
     * Bundle key written by newInstance and read by initView; both must use the same key for the
     * title to arrive.
     */
    public static final String TITLE_KEY = "title";
    Unbinder unbinder;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Kept only when the fragment has no arguments at all; arguments without the title key set
     * this to null instead.
     */
    private String title = "DefaultValue";
    private EditText changeEdit;
    private AlertDialog dialog;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }
        // Binding fills topTitle, toolbar and topTitleRight, which initToolbar dereferences, so it
        // must have happened before onFirstVisible runs.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner;
    }

    @Override
    protected void onFirstVisible() {
        initToolbar();
    }

    private void initToolbar() {
        topTitle.setText(title);
        // A blank toolbar title keeps the action bar's own title from showing alongside topTitle.
        toolbar.setTitle("");
        topTitleRight.setText("查询");
        // The toolbar is then installed as the activity's action bar with home and up hidden; the
        // casts throw a ClassCastException if the host is not an AppCompatActivity.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public static FragmentPartner newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragmentPartner fragment = new FragmentPartner();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the references made in initView; it throws if run twice, and it needs initView
        // to have run, since unbinder would otherwise be null.
        unbinder.unbind();
    }

    /**
     * FragmentPartner_ViewBinding wires both ids to this one method; any other id falls into the
     * empty default.
     */
    @OnClick({R.id.click_engineer, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_engineer:
                startActivity(new Intent(getActivity(), DeliverySendActivity.class));
                break;
            case R.id.topTitleRight:
                showChangeDialog();
                break;
            default:
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host is cast to MainActivity, and isConflict is checked first, so at most one of the
        // two flags is written.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    //输入关键字查询合作伙伴
    private void showChangeDialog() {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_change_price);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        // AlertDialog sets this flag when its own content has no text input, which keeps the soft
        // keyboard away; clearing it lets the keyboard appear for changeEdit.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView cancelC = (TextView) window.findViewById(R.id.curCancel);
        TextView sureC = (TextView) window.findViewById(R.id.curSure);
        TextView mSumName = (TextView) window.findViewById(R.id.pTitle1);
        // Kept in a field so the confirm listener reads the text at click time, not when the
        // dialog opens.
        changeEdit = (EditText) window.findViewById(R.id.editText_Change);

        sureC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input is still sent, as an empty keyWord string.
                dialog.cancel();
                Intent intent = new Intent(getActivity(), AllPartnerActivity.class);
                intent.putExtra("keyWord", changeEdit.getText().toString());
                startActivity(intent);
            }
        });
        cancelC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

}
