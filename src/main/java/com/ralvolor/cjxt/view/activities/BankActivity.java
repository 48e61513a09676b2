/*
 * Lets the user pick a bank from a vertical list and returns the chosen item to the calling
 * screen. initData shows a loading dialog and asks the presenter for banks. The presenter answers
 * through success or error, and both close the dialog. A tap on a row puts that BankItem into the
 * result Intent under the key "bank", sets RESULT_OK and closes the screen, so the caller must
 * have started it for a result.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.BankAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.present.dagger.component.DaggerBankComponent;
import com.ralvolor.cjxt.present.dagger.module.BankModule;
import com.ralvolor.cjxt.present.present.BankPresent;
import com.ralvolor.cjxt.present.view.BankView;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class BankActivity extends BaseActivity<BankPresent> implements BankView, BaseQuickAdapter.OnItemClickListener {


    private BankAdapter bankAdapter;
    private RecyclerView recyclerView;
    @Inject
    BankPresent bankPresent;

    public BankActivity() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.back_layout;
    }

    @Override
    protected void initView() {
        initAppBar("选择银行", R.color.white, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bankAdapter = new BankAdapter();
        // The activity itself handles row taps, so onItemClick receives every click on the list.
        bankAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(bankAdapter);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the Dagger component from the application component and a BankModule bound to
        // this view, then fills the @Inject field bankPresent.
        DaggerBankComponent.builder().appComponent(MyApplication.getAppComponent())
                .bankModule(new BankModule(this)).build().inject(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog stays open until the presenter calls back through success or error, and each
        // of them dismisses it.
        showLoadingDialog();
        presenter.getBank();
    }

    @Override
    public void success(List<BankItem> data) {
        dismissLoadingDialog();
        // A null list leaves whatever the adapter already shows, so an earlier list is kept rather
        // than cleared.
        if (data != null) {
            bankAdapter.setNewData(data);
        }
    }

    @Override
    public void error(String errorMsg) {
        dismissLoadingDialog();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's own data, which is the list last passed to setNewData, so
        // the row and the returned item always match.
        BankItem item = bankAdapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("bank" , item);
        setResult(RESULT_OK , intent);
        finish();
    }

}
