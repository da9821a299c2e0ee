/*
 * Shows a list of subcontractors or suppliers, and when one is tapped it writes that row's fields
 * into views of the screen that opened it, then closes. initEvents reads the "keyWordWhich" extra
 * and picks one of three requests, each sent with its own what code (11, 10 or 12). The shared
 * callback parses the reply for that code into InquiryBean objects in suppliers, then calls the
 * matching show method. Each show method builds its adapter once and wires a click that copies the
 * chosen bean out through another activity's static instance.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.InvoiceListAddOrEdit;
import com.ixlavex.xjtech.activity.borrow.QueryInvoiteActivity;
import com.ixlavex.xjtech.activity.buysend.BuySendActivity;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoAddOrEdit;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.activity.newma.NewMaSHDetail;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分包商或供应商的选择列表
 *
 * */
public class PeopleChoicedList extends BaseActivity
{
    /**
     * Search term, sent as y01 in the subcontractor request and the paged supplier request.
     */
    private String keyWord;
    /**
     * The caller's mode code; it decides the request, the title and where a tapped row's values
     * are written.
     */
    private String keyWordWhich;

    /**
     * Rows from the latest reply; the click handlers index into it by position.
     */
    private List<InquiryBean> suppliers;
    private BaseRecyclerAdapter<InquiryBean> supplierAdapter;
    private BaseRecyclerAdapter<InquiryBean> deliveryAdapter;

    /**
     * Only read here; nothing in this class changes it, so each reply starts a fresh suppliers
     * list.
     */
    private int pageNum = 1;

    @BindView( R.id.toolbar ) Toolbar toolbar;
    @BindView( R.id.topTitle ) TextView topTitle;
    @BindView( R.id.recycleView )
    EmptyRecyclerView mRecyclerView;
    @BindView( R.id.empty_IV ) TextView mEmpty_IV;

    /**
     * Dispatches replies by the what code given to RequestManager: 12 is the paged supplier list,
     * 10 the invoice supplier list and 11 the subcontractor list.
     */
    HttpCallback<String> callback = new HttpCallback<String>()
    {
        @Override
        public void onSucceed( int what, Response<String> response )
        {
            switch( what )
            {
                case 12:
                    try
                    {
                        // With pageNum at 1 the list is rebuilt, so a repeated reply replaces the
                        // rows instead of appending to them.
                        if( pageNum == 1 )
                        {
                            suppliers = new ArrayList<>();
                        }

                        JSONObject _object = new JSONObject( response.get() );

                        String resultStatus = _object.getString( "status" );

                        // Only status "1" counts as success; any other status just shows a failure
                        // toast.
                        if( "1".equals( resultStatus ) )
                        {
                            // A JSON null in "data" reads back through getString as the text
                            // "null". In that case nothing is parsed and no show method runs.
                            if( !_object.getString( "data" ).equals( "null" ) )
                            {
                                JSONArray array = _object.getJSONArray( "data" );
                                for( int i = 0; i < array.length(); i++ )
                                {
                                    InquiryBean bean = new InquiryBean();
                                    // Mapping for this reply: y02 is the name, y10 the phone, y01
                                    // the contact, y12 the address and lid the id.
                                    // showSupplierDetailList reads these same bean fields.
                                    bean.marSupplyName = array.getJSONObject( i ).getString( "y02" );
                                    bean.marSupplyCall = array.getJSONObject( i ).getString( "y10" );
                                    bean.marSupplyPeople = array.getJSONObject( i ).getString( "y01" );
                                    bean.marSupplyPlace = array.getJSONObject( i ).getString( "y12" );
                                    bean.marSupplyLid = array.getJSONObject( i ).getString( "lid" );

                                    suppliers.add( bean );
                                }

                                showSupplierDetailList();
                            }
                        }
                        else
                            ToastUtils.show( PeopleChoicedList.this, "请求失败" );

                    } catch( JSONException e )
                    {
                        // A missing key or a non-array "data" stops parsing here; rows added
                        // before that stay in suppliers but are never shown.
                        e.printStackTrace();
                    }
                    break;

				// The invoice supplier reply carries only y02 and y19, stored as marSupplyPeople
				// and marSupplyLid. Name, phone and address stay unset, and showSupplierList reads
				// only these two fields.
				case 10:
					try
					{
						if( pageNum == 1 )
						{
							suppliers = new ArrayList<>();
						}

						JSONObject _object = new JSONObject( response.get() );

						String resultStatus = _object.getString( "status" );

						if( "1".equals( resultStatus ) )
						{
							if( !_object.getString( "data" ).equals( "null" ) )
							{
								JSONArray jsonShipp = _object.getJSONArray( "data" );

								for( int i = 0; i < jsonShipp.length(); i++ )
								{
									InquiryBean bean = new InquiryBean();

									bean.marSupplyPeople = jsonShipp.getJSONObject( i ).getString( "y02" );
									bean.marSupplyLid = jsonShipp.getJSONObject( i ).getString( "y19" );

									suppliers.add( bean );
								}

								showSupplierList();
							}
						}
						else
							ToastUtils.show( PeopleChoicedList.this, "请求失败" );

					} catch( JSONException e )
					{
						e.printStackTrace();
					}
					break;

                // Subcontractor reply: y01 is the name, y10 the phone, y08 the bank name, y09 the
                // bank account and lid the id, matching the labels in showDeliverySuppliers.
                case 11:
                    try
                    {
                        if( pageNum == 1 )
                        {
                            suppliers = new ArrayList<>();
                        }

                        JSONObject _object = new JSONObject( response.get() );

                        String resultStatus = _object.getString( "status" );

                        if( "1".equals( resultStatus ) )
                        {
                            if( !_object.getString( "data" ).equals( "null" ) )
                            {
                                JSONArray jsonShipp = _object.getJSONArray( "data" );

                                for( int i = 0; i < jsonShipp.length(); i++ )
                                {
                                    InquiryBean bean = new InquiryBean();

                                    bean.marSupplyName = jsonShipp.getJSONObject( i ).getString( "y01" );
                                    bean.marSupplyCall = jsonShipp.getJSONObject( i ).getString( "y10" );
                                    bean.marSupplyPeople = jsonShipp.getJSONObject( i ).getString( "y08" );
                                    bean.marSupplyPlace = jsonShipp.getJSONObject( i ).getString( "y09" );
                                    bean.marSupplyLid = jsonShipp.getJSONObject( i ).getString( "lid" );

                                    suppliers.add( bean );
                                }

                                showDeliverySuppliers();
                            }
                        }
                        else
                            ToastUtils.show( PeopleChoicedList.this, "请求失败" );

                    } catch( JSONException e )
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed( int what, Response<String> response )
        {
            // Any failed request, whatever its what code, gets the same timeout toast and leaves
            // the list unchanged.
            ToastUtils.show( PeopleChoicedList.this, "连接超时" );
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_inquiry_supply );

        // ButterKnife.bind fills the @BindView fields; it runs before init() so any view access
        // that follows finds them set.
        ButterKnife.bind( this );
        init();
    }

    private void setupToolbar()
    {
        // Clears the toolbar's own title so the text set on topTitle in initEvents is the one
        // shown; the up arrow is handled in onOptionsItemSelected.
        toolbar.setTitle( "" );
        setSupportActionBar( toolbar );
        getSupportActionBar().setHomeButtonEnabled( false );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The up arrow closes the screen without setting any result.
        if( item.getItemId() == android.R.id.home )
            finish();

        return super.onOptionsItemSelected( item );
    }

    @SuppressWarnings( "ConstantConditions" )
    @Override
    public void initData()
    {
        setupToolbar();

        // Adds row dividers once, before any adapter is attached.
        mRecyclerView.addItemDecoration( new DividerDecoration( this, LinearLayoutManager.VERTICAL ) );
    }

    @Override
    public void initEvents()
    {
        keyWord = getIntent().getStringExtra( "keyWord" );
        keyWordWhich = getIntent().getStringExtra( "keyWordWhich" );

        // FB selects subcontractors (what 11), and GYINSearch or GYINAdd select the invoice
        // supplier list (what 10). Any other value, null included, falls to the paged supplier
        // list (what 12), whose click handler then checks for GY, GYBS, DHGAA and GYNMS.
        if( "FB".equals( keyWordWhich ) )
        {
            topTitle.setText( "分包商列表" );
            requestBidSupplierList();
        }
		else if( "GYINSearch".equals( keyWordWhich ) )
		{
			topTitle.setText( "供应商列表" );
			requestSupplierList();
		}
		else if( "GYINAdd".equals( keyWordWhich ) )
		{
			topTitle.setText( "供应商列表" );
			requestSupplierList();
		}
        else
        {
            topTitle.setText( "供应商列表" );
            requestSupplierPage();
        }
    }

	/**提供发票模块的查询供应商列表方法*/
	private void requestSupplierList()
	{
		// Unlike the other two requests, this one is sent as POST and carries no keyword.
		Request<String> request = NoHttp.createStringRequest( ApiUrls.BASE_URL + ApiUrls.INVOICE_URL, RequestMethod.POST );
		request.add( "actionType", "listSupplier" );
		System.out.println( "----------------发票模块的查询供应商列表url--" + request.getCacheKey() );

		// What code 10 routes the reply to the invoice-supplier branch of callback, which ends in
		// showSupplierList.
		RequestManager.getInstance().add( this, 10, request, callback, false, true );
	}

    /** 分包商列表 */
    private void requestBidSupplierList()
    {
        Request<String> request = NoHttp.createStringRequest( ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_URL );

        request.add( "actionType", "listbd5" );
        // The subcontractor search is filtered by keyWord, sent as y01.
        request.add( "y01", keyWord );

        System.out.println( "----------------获取分包商列表url--" + request.getCacheKey() );
        // What code 11 routes the reply to the subcontractor branch, which ends in
        // showDeliverySuppliers.
        RequestManager.getInstance().add( this, 11, request, callback, false, true );
    }

    /** 供应商列表 */
    private void requestSupplierPage()
    {
        Request<String> request = NoHttp.createStringRequest( ApiUrls.BASE_URL + ApiUrls.SUPPLIER_URL );

        request.add( "actionType", "supplier" );
        request.add( "y01", keyWord );
        // A page size of 10000 lets one reply hold up to 10000 rows; this screen never asks for a
        // second page.
        request.add( "pageSize", "10000" );
        request.add( "pageNum", pageNum + "" );

        System.out.println( "----------------获取供应商商列表url--" + request.getCacheKey() );
        // What code 12 routes the reply to the branch that ends in showSupplierDetailList.
        RequestManager.getInstance().add( this, 12, request, callback, false, true );
    }

    /** 展示分包商列表 */
    private void showDeliverySuppliers()
    {
        // The adapter is built only once, and the mRecyclerView check skips setup when the view is
        // gone; later replies go to setItems instead.
        if( deliveryAdapter == null && mRecyclerView != null )
        {
            deliveryAdapter = new BaseRecyclerAdapter<InquiryBean>( this, suppliers, R.layout.item_recycle_delivery_send )
            {
                @Override
                public void convert( GenericViewHolder holder, InquiryBean bean, int position, boolean isScrolling )
                {
                    TextView deliveryPositionTV = (TextView) holder.findView( R.id.deliveryPosition );
                    // Numbers rows from 1, so position 0 shows "1、".
                    deliveryPositionTV.setText( position + 1 + "、" );

                    TextView deliveryCodeTV = (TextView) holder.findView( R.id.deliveryCode );
                    deliveryCodeTV.setText( "分包商名字：" + bean.marSupplyName );

                    TextView deliveryNameTV = (TextView) holder.findView( R.id.deliveryName );
                    deliveryNameTV.setText( "银行账号：" + bean.marSupplyPlace );

                    TextView deliveryOrderDateTV = (TextView) holder.findView( R.id.deliveryOrderDate );
                    deliveryOrderDateTV.setText( "银行名字：" + bean.marSupplyPeople );

                    TextView deliveryOrderDateTV1 = (TextView) holder.findView( R.id.deliveryOrderDate1 );
                    deliveryOrderDateTV1.setVisibility( View.VISIBLE );
                    deliveryOrderDateTV1.setText( "联系电话：" + bean.marSupplyCall );
                }
            };

            mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
            mRecyclerView.setAdapter( deliveryAdapter );
            mRecyclerView.setEmptyView( mEmpty_IV );
            mRecyclerView.setItemAnimator( new DefaultItemAnimator() );

            deliveryAdapter.setOnItemClickListener( new BaseRecyclerAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick( RecyclerView parent, View view, int position )
                {
                    // Copies the row into SingleBaoAddOrEdit through its static instance, which
                    // must exist when the row is tapped. Following the subcontractor mapping,
                    // marSupplyPeople holds the bank name and marSupplyPlace the bank account.
                    String deliveryLid = suppliers.get( position ).marSupplyLid;
                    String supplierName = suppliers.get( position ).marSupplyName;
                    String bankAccount = suppliers.get( position ).marSupplyPeople;//银行名字
                    String tax = suppliers.get( position ).marSupplyCall;//联系电话
                    String bankCode = suppliers.get( position ).marSupplyPlace;//银行账号

					SingleBaoAddOrEdit.instance.writeInExpenseSendLid.setText(deliveryLid);
                    SingleBaoAddOrEdit.instance.writeInExpenseSend.setText( supplierName );
					SingleBaoAddOrEdit.instance.baoAddBankName.setText(bankAccount);
					SingleBaoAddOrEdit.instance.baoAddBankCode.setText(bankCode);
					SingleBaoAddOrEdit.instance.baoAddTaxCode.setText(tax);

                    // Closes without setResult; the caller sees the choice only through the fields
                    // written above.
                    finish();
                }
            } );
        }
        else
            deliveryAdapter.setItems( suppliers );
    }

	/** 展示供应商列表 */
	private void showSupplierList()
	{
		if( supplierAdapter == null && mRecyclerView != null )
		{
			supplierAdapter = new BaseRecyclerAdapter<InquiryBean>( this, suppliers, R.layout.item_recycle_inquiry_supply )
			{
				@Override
				public void convert( GenericViewHolder holder, InquiryBean bean, int position, boolean isScrolling )
				{
					TextView supplierNameTV = (TextView) holder.findView( R.id.inquirySName );
					// The invoice supplier reply fills only marSupplyPeople and marSupplyLid, so
					// both labels show marSupplyPeople and the phone, address and choice views are
					// hidden.
					supplierNameTV.setText( "供应商名称：" + bean.marSupplyPeople );

					TextView supplierPeopleTV = (TextView) holder.findView( R.id.inquirySCall );
					supplierPeopleTV.setText( "联系人：" + bean.marSupplyPeople );

					TextView callTV = (TextView) holder.findView( R.id.inquirySPeople );
					callTV.setVisibility( View.GONE );

					TextView placeTV = (TextView) holder.findView( R.id.inquirySPlace );
					placeTV.setVisibility( View.GONE );

					TextView inventChoice = (TextView) holder.findView( R.id.inventChoice );
					inventChoice.setVisibility( View.GONE );
				}
			};

			mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
			mRecyclerView.setAdapter( supplierAdapter );
			mRecyclerView.setEmptyView( mEmpty_IV );
			mRecyclerView.setItemAnimator( new DefaultItemAnimator() );

			supplierAdapter.setOnItemClickListener( new BaseRecyclerAdapter.OnItemClickListener()
			{
				@Override
				public void onItemClick( RecyclerView parent, View view, int position )
				{
					// GYINSearch writes into QueryInvoiteActivity's static instance and then
					// reaches the shared finish() below with no result.
					if( "GYINSearch".equals( keyWordWhich ) )
					{
						QueryInvoiteActivity.instance.writeInExpenseSendLid.setText(suppliers.get(position).marSupplyLid);
						QueryInvoiteActivity.instance.invoiceSupName.setText(suppliers.get(position).marSupplyPeople);
					}
					else if( "GYINAdd".equals( keyWordWhich ) )
					{
						InvoiceListAddOrEdit.instance.writeInExpenseSendLid.setText(suppliers.get(position).marSupplyLid);
						InvoiceListAddOrEdit.instance.invoiceDetail13.setText(suppliers.get(position).marSupplyPeople);

						// GYINAdd also returns the choice as result code 2 with extras yw60lid and
						// y16, then returns so the shared finish() below is skipped.
						Intent intent = new Intent();
						intent.putExtra("yw60lid",suppliers.get(position).marSupplyLid);
						intent.putExtra("y16",suppliers.get(position).marSupplyPeople);
						setResult(2,intent);
						finish();
						return;

					}
					// initEvents routes only GYINSearch and GYINAdd to this list, so GYINSearch is
					// the mode that ends here.
					finish();
				}
			} );
		}
		else
			deliveryAdapter.setItems( suppliers );
	}

    /** 展示供应商列表 */
    private void showSupplierDetailList()
    {
        if( supplierAdapter == null && mRecyclerView != null )
        {
            supplierAdapter = new BaseRecyclerAdapter<InquiryBean>( this, suppliers, R.layout.item_recycle_inquiry_supply )
            {
                @Override
                public void convert( GenericViewHolder holder, InquiryBean bean, int position, boolean isScrolling )
                {
                    TextView supplierNameTV = (TextView) holder.findView( R.id.inquirySName );
                    // Labels follow the paged supplier mapping: name from y02, contact from y01,
                    // phone from y10 shown after a full-width space, and address from y12.
                    supplierNameTV.setText( "供应商名称：" + bean.marSupplyName );

                    TextView supplierPeopleTV = (TextView) holder.findView( R.id.inquirySCall );
                    supplierPeopleTV.setText( "联系人：" + bean.marSupplyPeople );

                    TextView callTV = (TextView) holder.findView( R.id.inquirySPeople );
                    callTV.setText( "　" + bean.marSupplyCall );

                    TextView placeTV = (TextView) holder.findView( R.id.inquirySPlace );
                    placeTV.setText( "供应商地址：" + bean.marSupplyPlace );

                    TextView inventChoice = (TextView) holder.findView( R.id.inventChoice );
                    inventChoice.setVisibility( View.GONE );
                }
            };

            mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
            mRecyclerView.setAdapter( supplierAdapter );
            mRecyclerView.setEmptyView( mEmpty_IV );
            mRecyclerView.setItemAnimator( new DefaultItemAnimator() );

            supplierAdapter.setOnItemClickListener( new BaseRecyclerAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick( RecyclerView parent, View view, int position )
                {
                    // Each mode code writes the supplier's lid and contact into the matching
                    // caller through its static instance, which must exist when the row is tapped.
                    // GY also asks ChaseBaoAddOrEdit to load that supplier's details, and GYNMS
                    // also copies the address. Any other code just closes.
                    if( "GY".equals( keyWordWhich ) )
                    {
                        ChaseBaoAddOrEdit.instance.writeInExpenseSend.setText( suppliers.get( position ).marSupplyPeople );
                        ChaseBaoAddOrEdit.instance.writeInExpenseSendLid.setText( suppliers.get( position ).marSupplyLid );
                        ChaseBaoAddOrEdit.instance.loadSupplierInfo( suppliers.get( position ).marSupplyLid );
                    }
                    else if( "GYBS".equals( keyWordWhich ) )
                    {
                        BuySendActivity.instance.writeInExpenseSendLid.setText( suppliers.get( position ).marSupplyLid );
                        BuySendActivity.instance.eIEt2.setText( suppliers.get( position ).marSupplyPeople );
                    }
                    else if( "DHGAA".equals( keyWordWhich ) )
                    {
                        GoodAuditActivity.instance.writeInExpenseSendLid.setText( suppliers.get( position ).marSupplyLid );
                        GoodAuditActivity.instance.expenseInputSupp.setText( suppliers.get( position ).marSupplyPeople );
                    }
					else if( "GYNMS".equals( keyWordWhich ) )
					{
						NewMaSHDetail.instance.writeInExpenseSendLid.setText( suppliers.get( position ).marSupplyLid );
						NewMaSHDetail.instance.writeInExpenseSend.setText( suppliers.get( position ).marSupplyPeople );
						NewMaSHDetail.instance.supplyAdd.setText(suppliers.get( position ).marSupplyPlace);
					}

                    finish();
                }
            } );
        }
        else
            deliveryAdapter.setItems( suppliers );
    }
}
