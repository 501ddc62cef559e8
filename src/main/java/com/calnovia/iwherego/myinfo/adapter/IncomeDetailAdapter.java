/*
 * Pages income records into a list through the BaseRVPtrAdapter base, which calls the loader from
 * getDataLoader with a page number and size. The loader requests that page from
 * Net.getIncomeDetail. It shows a loading dialog for first loads only, and hands either the parsed
 * list or an error code and message to the supplied DataSetter. getItemCount reports at least one
 * row, and Holder.show switches a row to its empty view when given a null record. release
 * dismisses the dialog whatever load opened it.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.adapter.BaseRVPtrAdapter;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.views.HLoadingDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.been.Withdraw;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;

import java.util.HashMap;
import java.util.List;

public class IncomeDetailAdapter extends BaseRVPtrAdapter<Withdraw, IncomeDetailAdapter.Holder> {

    /**
     * Created with the adapter's context and shared by every load. It is shown only around first
     * loads.
     */
    private HLoadingDialog hLoadingDialog;

    public IncomeDetailAdapter(Context context) {
        super(context);
        this.hLoadingDialog=new HLoadingDialog(context);
    }

    @Override
    public IPtr.DataLoader<Withdraw> getDataLoader() {
        return new IPtr.DataLoader<Withdraw>() {
            @Override
            public void loadData(int page, int pageSize, final IPtr.DataSetter<Withdraw> dataSetter, final IPtr.LoadType loadType) {

                HashMap<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("pageSize", String.valueOf(pageSize));

                // Shows the dialog before the request only for FirstLoad, and only while the
                // activity is not destroyed.
                showLoading(loadType);
                Net.getInstance().getIncomeDetail(params, new ObjectCallback<WithdrawList>(WithdrawList.class) {
                    @Override
                    protected void onError(String code, String error) {
                        dismissLoading(loadType);
                        // Falls back to 500 when the code is not an integer. The finally block
                        // reports failure in every case: code "404" gives 404, while "abc" or null
                        // gives 500.
                        int codeInt = 500;
                        try {
                            codeInt = Integer.parseInt(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dataSetter.setFailed(codeInt, error);
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull WithdrawList withdrawList) {
                        dismissLoading(loadType);
                        // Passes the parsed list straight to the setter. server_status and
                        // server_error are not checked here.
                        dataSetter.setLoadedData(withdrawList.list);
                    }
                });
            }
        };
    }


    /**
     * Passing null as the load type lets the dialog close regardless of which load opened it. Call
     * this when the host screen goes away.
     */
    public void release() {
        dismissLoading(null);
    }

    private void showLoading(IPtr.LoadType loadType) {
        if (loadType == IPtr.LoadType.FirstLoad && !ParamChecker.isActivityDestroyed(getContext())) {
            hLoadingDialog.show();
        }
    }

    private void dismissLoading(IPtr.LoadType loadType) {
        // Only a null or FirstLoad type may dismiss, and only if the dialog is showing. Refreshes
        // and later page loads therefore never close it.
        if ((loadType == null || loadType == IPtr.LoadType.FirstLoad) && hLoadingDialog.isShowing()) {
            hLoadingDialog.dismiss();
        }
    }
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // An empty data set reports one row instead of zero, so the list is never blank.
        return itemCount == 0 ? 1 : itemCount;
    }

    @Override
    protected Holder onCreateHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new Holder(layoutInflater.inflate(R.layout.item_withdraw_detail, parent, false));
    }

    @Override
    protected void bindView(int position, int viewType, @NonNull Holder holder, @NonNull Withdraw item, boolean shouldLoad) {
        holder.show(item);
    }

    /**
     * Response body for the income request: a page of records plus server status and error fields.
     * ObjectCallback fills it from the class passed to its constructor.
     */
    public static class WithdrawList {

        private List<Withdraw> list;
        private String server_error;
        private int server_status;

        public List<Withdraw> getList() {
            return list;
        }

        public void setList(List<Withdraw> list) {
            this.list = list;
        }

        public String getServer_error() {
            return server_error;
        }

        public void setServer_error(String server_error) {
            this.server_error = server_error;
        }

        public int getServer_status() {
            return server_status;
        }

        public void setServer_status(int server_status) {
            this.server_status = server_status;
        }

        @Override
        public String toString() {
            return "WithdrawList{" +
                    "list=" + list +
                    ", server_error='" + server_error + '\'' +
                    ", server_status=" + server_status +
                    '}';
        }
    }

    static class Holder extends RecyclerView.ViewHolder {


        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.moneyDescribe)
        TextView moneyDescribe;
        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.content)
        RelativeLayout content;
        @BindView(R.id.emptyStub)
        ViewStub emptyStub;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null record hides the content layout and shows the empty stub. A non-null record fills
         * every text and color and reverses that visibility. Setting the stub visible inflates it
         * the first time.
         */
        private void show(Withdraw withdraw) {

           if(withdraw!=null){

                moneyDescribe.setTextColor(withdraw.getMoneyDescribeColor());
                state.setTextColor(withdraw.getStateColor());
                time.setText(withdraw.getCreateTime());
                // Prefixes the trade number with the order label, so T123 becomes "订单号：T123".
                orderNum.setText(String.format("订单号：%s", withdraw.getTradeNo()));
                source.setText(withdraw.getSource());
                moneyDescribe.setText(withdraw.getMoneyDescribe());
                state.setText(withdraw.getStateText());
                content.setVisibility(View.VISIBLE);
                emptyStub.setVisibility(View.GONE);

           }else{
               content.setVisibility(View.GONE);
               emptyStub.setVisibility(View.VISIBLE);
           }

        }
    }
}
