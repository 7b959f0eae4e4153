package contract;

import view.WorkAdjustBanciListView;

/** 排班编辑页取班次列表（同班次列表页）。 */
public interface AdjustBanciListView extends WorkAdjustBanciListView {
}
