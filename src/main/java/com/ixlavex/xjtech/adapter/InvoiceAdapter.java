/*
 * Shows the invoice list through BaseQuickAdapter: each row binds five text fields and a state
 * icon, opens the detail screen on a card tap, and offers a delete button whose tap opens a
 * confirm dialog. Confirming sends a POST delete request for that row's lid. On a success status
 * the row with that lid is removed from the adapter's data. Glide, the dialogs and startActivity
 * all use the context field, so setContext must be called before rows are bound or tapped.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.InvoiceListDetail;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.bean.DeleteInvoiceBean;
import com.ixlavex.xjtech.bean.InvoiceListBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.view.calender.tipdialog.widget.TipLoadDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 发票列表的适配器
 */
public class InvoiceAdapter extends BaseQuickAdapter<InvoiceListBean.DataBean,BaseViewHolder>{

    /**
     * Not set by the constructor; it comes only from setContext.
     */
    private Context context;
    /**
     * Only one index is kept for the whole adapter; it holds the row whose delete was tapped last.
     */
    private int position;
    /**
     * Each delete tap builds a new dialog, and only the newest one is kept here.
     */
    private AlertDialog deleteDialog;

    public void setContext(Context context) {
        this.context = context;
    }

    public InvoiceAdapter(List<InvoiceListBean.DataBean> data) {
        super(R.layout.item_recycle_invoice_show, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListBean.DataBean item) {
       bindItem(helper, item);
    }

    /**
     * 绑定每一个Item 视图控件
     */
    protected void bindItem(final BaseViewHolder helper, final InvoiceListBean.DataBean item){
        //绑定 View
        CardView clickCardView = helper.getView(R.id.clickCardView);
        TextView invoicePJ =  helper.getView(R.id.invoiceProName);
        TextView invoiceCode =  helper.getView(R.id.invoiceCode);
        TextView invoiceMatName =  helper.getView(R.id.invoiceMatName);
        TextView invoiceSellName =  helper.getView(R.id.invoiceSellName);
        TextView invoiceSupName =  helper.getView(R.id.invoiceSupName);
        ImageView invoiceState =  helper.getView(R.id.invoiceState);
        ImageView delete = helper.getView(R.id.delete);
        //设置 值
        invoicePJ.setText(item.y10);
        invoiceCode.setText(item.y02);
        invoiceMatName.setText(item.y08);
        invoiceSellName.setText(item.y05);
        invoiceSupName.setText(item.y17);
        //控件可见性
        if("1".equals(item.y25)){
            // When y25 is "1" the row gets the icon_ritopyi state icon and no delete button; null
            // or any other value shows the button and icon_ritop. "1".equals is used so that a
            // null y25 does not throw.
            Glide.with(context).load(R.mipmap.icon_ritopyi).into(invoiceState);
            helper.setVisible(R.id.delete,false);
        }else{
            helper.setVisible(R.id.delete,true);
            Glide.with(context).load(R.mipmap.icon_ritop).into(invoiceState);
        }
        //给删除控件绑定事件
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //记录当前点击的哪一个
                position = helper.getLayoutPosition();
                //弹出对话框
                showDeleteDialog(item.getLid());
            }
        });
        //给卡片控件绑定事件
        clickCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail screen gets the row's lid under the extra key lidNeed.
                Intent intent = new Intent(context, InvoiceListDetail.class);
                intent.putExtra("lidNeed",item.lid);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 展示删除对话框
     */
    private void showDeleteDialog(final String lid) {

        // The dialog is shown first and its window content is then replaced by dialog_delete, so
        // the determine and cancel views are looked up in that custom layout.
        deleteDialog = new AlertDialog.Builder(context).show();
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.dialog_delete);
        window.setGravity(Gravity.CENTER);
        // Full width, height fitted to the content, centered on screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView determine = (TextView) window.findViewById(R.id.determine);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog is closed before the request is sent; the result is reported through a
               // separate TipLoadDialog.
               deleteDialog.cancel();
               deleteInvoice(lid);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.cancel();
            }
        });
    }
    /**
     * 发送 删除Invoice的请求
     */
    public void deleteInvoice(final String lid)  {
        // Posts the form fields actionType=deleteInvoice and lid to BASE_URL plus INVOICE_URL.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.INVOICE_URL, RequestMethod.POST);
        request.add("actionType","deleteInvoice");
        request.add("lid",lid);
        System.out.println("----------------发票信息列表和查询url--"+ request.getCacheKey());
        // The request is queued with what code 3, and the result comes back through the
        // HttpCallback below.
        RequestManager.getInstance().add(context, 3, request, new HttpCallback<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                DeleteInvoiceBean deleteInvoiceBean = JSON.parseObject(response.get(),DeleteInvoiceBean.class);
                // Status 1 removes the row with this lid and shows the returned text. Any other status
                // only shows the returned text and keeps the row.
                if(deleteInvoiceBean.getStatus()==1){
                    new TipLoadDialog(context,deleteInvoiceBean.getData(),TipLoadDialog.TYPE_SUCCESS).show();
                    // The row is found by lid rather than by the stored position, so it is still
                    // the right row if the list moved while the dialog was open. Only the first
                    // match is removed; if none matches, nothing changes.
                    for (int i = 0; i < getData().size(); i++) {
                        if (lid.equals(getData().get(i).getLid())) {
                            remove(i);
                            break;
                        }
                    }
                }else{
                    new TipLoadDialog(context,deleteInvoiceBean.getData(),TipLoadDialog.TYPE_FAIL).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Shows the message of the exception carried by the failed response.
                new TipLoadDialog(context,response.getException().getMessage(), TipLoadDialog.TYPE_FAIL).show();
            }
        }, false,true);
    }

}
