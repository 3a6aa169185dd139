package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.GrouponOrderData;
import com.belvenix.response.GrouponOrderResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The user's group-buy orders, a page at a time. Each row's button offers what its state allows:
 * cancel an unpaid order, ask a refund of a paid one, confirm a shipped one.
 */
public class GrouponMyActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    List<GrouponOrderData> orderList = new ArrayList<GrouponOrderData>();
    GrouponOrderResponse orderResponse;
    boolean isLoading;
    int currentPage = 1;
    ListView listView;
    View footerView;
    OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon);
        findViewById(R.id.buttonleft).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonleft).setOnClickListener(this);
        ((TextView) findViewById(R.id.textviewtitle)).setText(R.string.title_activity_groupon_my);
        footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GrouponMyScrollListener(this));
        listView.setOnItemClickListener(new GrouponMyItemClickListener(this));
        reload();
    }

    void reload() {
        currentPage = 1;
        isLoading = true;
        new LoadMyOrdersTask().execute();
    }

    /** The entry of a state (1 to 6) in a string array indexed by state; none for no state. */
    String stateText(int arrayId, String state) {
        return state == null || state.isEmpty() ? "" : getResources().getStringArray(arrayId)[Integer.parseInt(state)];
    }

    void showPopMenu(String orderNo, String status) {
        new AlertDialog.Builder(this).setTitle(orderNo)
                .setMessage(stateText(R.array.groupon_order_prompts, status))
                .setPositiveButton(R.string.groupon_ok, new GrouponMyDialogListener(this, status, orderNo))
                .setNegativeButton(R.string.groupon_cancel, new GrouponMyCancelListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.buttonleft) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /** One row: its views, and the screen that its action button reports to. */
    class OrderViewHolder {
        GrouponMyActivity activity = GrouponMyActivity.this;
        TextView nameText;
        TextView infoText;
        Button actionButton;
    }

    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            if (row == null) {
                row = LayoutInflater.from(GrouponMyActivity.this).inflate(R.layout.groupon_order_item, parent, false);
                OrderViewHolder holder = new OrderViewHolder();
                holder.nameText = (TextView) row.findViewById(R.id.textViewName);
                holder.infoText = (TextView) row.findViewById(R.id.textViewInfo);
                holder.actionButton = (Button) row.findViewById(R.id.buttonAction);
                holder.actionButton.setOnClickListener(new GrouponMyOrderClickListener(holder));
                row.setTag(holder);
            }
            OrderViewHolder holder = (OrderViewHolder) row.getTag();
            GrouponOrderData order = orderList.get(position);
            holder.nameText.setText(order.name);
            holder.infoText.setText(getString(R.string.groupon_order_info, order.order_no, order.num, order.total, order.credits));
            holder.actionButton.setText(stateText(R.array.groupon_order_actions, order.orderstate));
            holder.actionButton.setTag(position);
            return row;
        }
    }

    /** Loads page currentPage of the user's orders; page 1 replaces the list. */
    class LoadMyOrdersTask extends AsyncTask<Object, Void, GrouponOrderResponse> {

        @Override
        protected GrouponOrderResponse doInBackground(Object... params) {
            return ApiClient.get(GrouponOrderResponse.class, "get_groupon_orders", "userkey",
                    UserUtils.getUserKey(GrouponMyActivity.this), "page", currentPage);
        }

        @Override
        protected void onPostExecute(GrouponOrderResponse response) {
            isLoading = false;
            listView.removeFooterView(footerView);
            if (response != null && "1".equals(response.status)) {
                orderResponse = response;
                if (currentPage == 1) {
                    orderList.clear();
                }
                if (response.data != null) {
                    orderList.addAll(Arrays.asList(response.data));
                }
                adapter.notifyDataSetChanged();
                return;
            }
            if (currentPage > 1) {
                currentPage--;
            }
            CommonUtils.showToast(GrouponMyActivity.this, response == null ? getString(R.string.network_error) : response.message);
        }
    }

    /**
     * Cancels an unpaid order or asks the refund of a paid one (params: the order number), then
     * shows the outcome and reloads.
     */
    class OrderStatusTask extends AsyncTask<Object, Void, GrouponOrderResponse> {
        String api = "update_groupon_order_status";

        @Override
        protected GrouponOrderResponse doInBackground(Object... params) {
            return ApiClient.post(GrouponOrderResponse.class, api, "userkey",
                    UserUtils.getUserKey(GrouponMyActivity.this), "order_no", params[0]);
        }

        @Override
        protected void onPostExecute(GrouponOrderResponse response) {
            if (response == null) {
                CommonUtils.showToast(GrouponMyActivity.this, R.string.network_error);
                return;
            }
            CommonUtils.showToast(GrouponMyActivity.this, response.message);
            if ("1".equals(response.status)) {
                reload();
            }
        }
    }

    /** Confirms that a shipped order has come. */
    class OrderActionTask extends OrderStatusTask {
        OrderActionTask() {
            api = "confirm_groupon_order";
        }
    }
}
