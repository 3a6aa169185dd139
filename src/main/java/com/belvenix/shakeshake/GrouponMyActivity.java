/*
 * Shows the signed-in user's group-buy orders in a list that grows a page at a time. reload sets
 * page 1 and starts LoadMyOrdersTask, whose result goes through addPage together with currentPage,
 * orderList and adapter. Each row's button carries its row index as a tag and reports through
 * GrouponMyOrderClickListener, and showPopMenu asks the user to confirm a state change.
 * OrderStatusTask and OrderActionTask post that change and reload on success, so currentPage,
 * isLoading and orderList are shared by the list, the scroll listener and the tasks.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.GrouponOrderData;
import com.belvenix.response.GrouponOrderResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * The user's group-buy orders, a page at a time. Each row's button offers what its state allows:
 * cancel an unpaid order, ask a refund of a paid one, confirm a shipped one.
 */
public class GrouponMyActivity extends TitleBarActivity {

    /**
     * The adapter is built on this very list object, so pages are added to it in place and it is
     * never replaced.
     */
    List<GrouponOrderData> orderList = new ArrayList<GrouponOrderData>();
    GrouponOrderResponse orderResponse;
    /**
     * Set by reload and cleared when any load finishes, whether it succeeded or failed.
     */
    boolean isLoading;
    /**
     * One-based page number sent as "page"; if a later page fails it steps back one, so page 3
     * failing leaves 2.
     */
    int currentPage = 1;
    ListView listView;
    View footerView;
    CommonListAdapter<GrouponOrderData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_groupon_my));
        footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CommonListAdapter<GrouponOrderData>(orderList, this, R.layout.groupon_order_item) {
            @Override
            public void convert(ViewHolder holder, GrouponOrderData order) {
                // The button text is the action entry for the order's state, and the tag is the
                // row's position from indexOf, which finds the first equal element in orderList.
                holder.setText(R.id.textViewName, order.name).setText(R.id.textViewInfo, getString(R.string.groupon_order_info,
                        order.order_no, order.num, order.total, order.credits))
                        .setText(R.id.buttonAction, stateText(R.array.groupon_order_actions, order.orderstate))
                        .setOnClickListener(R.id.buttonAction, new GrouponMyOrderClickListener(new OrderViewHolder()))
                        .getView(R.id.buttonAction).setTag(orderList.indexOf(order));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GrouponMyScrollListener(this));
        listView.setOnItemClickListener(new GrouponMyItemClickListener(this));
        reload();
    }

    void reload() {
        // Page 1 makes the finished load start the list over instead of appending to it.
        currentPage = 1;
        isLoading = true;
        new LoadMyOrdersTask().execute();
    }

    /** The entry of a state (1 to 6) in a string array indexed by state; none for no state. */
    String stateText(int arrayId, String state) {
        // The state must be a decimal index inside the array: "2" picks entry 2, while a
        // non-numeric or out-of-range state throws; null or empty returns "" without reading
        // resources.
        return state == null || state.isEmpty() ? "" : getResources().getStringArray(arrayId)[Integer.parseInt(state)];
    }

    void showPopMenu(String orderNo, String status) {
        // The dialog is titled with the order number, and only the OK button passes the status and
        // order number on to GrouponMyDialogListener.
        new AlertDialog.Builder(this).setTitle(orderNo)
                .setMessage(stateText(R.array.groupon_order_prompts, status))
                .setPositiveButton(R.string.ok, new GrouponMyDialogListener(this, status, orderNo))
                .setNegativeButton(R.string.cancel, new GrouponMyCancelListener(this)).show();
    }

    /** The screen that a row's action button reports to. */
    class OrderViewHolder {
        GrouponMyActivity activity = GrouponMyActivity.this;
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
            // The footer is removed on success and failure alike, so a failed page does not leave
            // it showing.
            listView.removeFooterView(footerView);
            if (addPage(response, currentPage, orderList, adapter)) {
                orderResponse = response;
            } else if (currentPage > 1) {
                currentPage--;
            }
        }
    }

    /**
     * Cancels an unpaid order or asks the refund of a paid one (params: the order number), then
     * shows the outcome and reloads.
     */
    class OrderStatusTask extends AsyncTask<Object, Void, GrouponOrderResponse> {
        /**
         * The constructor of OrderActionTask overwrites this before execute, and doInBackground
         * reads it when it sends the request.
         */
        String api = "update_groupon_order_status";

        @Override
        protected GrouponOrderResponse doInBackground(Object... params) {
            return ApiClient.post(GrouponOrderResponse.class, api, "userkey",
                    UserUtils.getUserKey(GrouponMyActivity.this), "order_no", params[0]);
        }

        @Override
        protected void onPostExecute(GrouponOrderResponse response) {
            if (succeeded(response)) {
                CommonUtils.showToast(GrouponMyActivity.this, response.message);
                // Reloading from page 1 shows the changed state and the action that now fits it.
                reload();
            }
        }
    }

    /** Confirms that a shipped order has come. */
    class OrderActionTask extends OrderStatusTask {
        OrderActionTask() {
            // Sends the same userkey and order_no post as its parent, only to another endpoint.
            api = "confirm_groupon_order";
        }
    }
}
