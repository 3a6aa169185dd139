/*
 * Closes the task's progress dialog and shows a notice toast. It then fills the demand screen with
 * five fixed placeholder items, builds the gallery and binds a new DemandAdapter to the list.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.CommonUtils;

import java.util.ArrayList;

class DemandDataLoadRunnable implements Runnable {

	final DemandActivity.DemandLoadTask task;
	

	DemandDataLoadRunnable(DemandActivity.DemandLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// 取消对话框
		if (task.dialog != null && task.dialog.isShowing())
			task.dialog.dismiss();
		CommonUtils.showToast(task.demandActivity, "功能完善中,敬请期待！");
		
		// Each run replaces any earlier list with a new one; the loop names indexes 0 to 4, so i =
		// 2 gives 第三现场.
		task.demandActivity.demandItems = new ArrayList<DemandActivity.DemandItem>();
		for (int i = 0; i < 5; i++) {
		    DemandActivity.DemandItem item = task.demandActivity.new DemandItem();
			if (i == 0) {
				item.name = "第一现场";
			} else if (i == 1) {
				item.name = "第二现场";
			} else if (i == 2) {
				item.name = "第三现场";
			} else if (i == 3) {
				item.name = "第四现场";
			} else if (i == 4) {
				item.name = "第五现场";
			}
			task.demandActivity.demandItems.add(item);
		}
		task.initGallery();
		// get(0) relies on the loop having added the items first.
		task.demandActivity.currentItem = task.demandActivity.demandItems.get(0);
		task.demandActivity.demandAdapter = task.demandActivity.new DemandAdapter();
		task.demandActivity.demandListView.setAdapter(task.demandActivity.demandAdapter);
	}

}
