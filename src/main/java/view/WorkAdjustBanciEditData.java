/*
 * Describes the fields a shift edit submits, all as Strings, including a color, times and a work
 * place id, and inherits the members of WorkAdjustColorListener.
 */
package view;

import app.workadjust.view.WorkAdjustColorListener;

/** 班次编辑页提交的数据。 */
public interface WorkAdjustBanciEditData extends WorkAdjustColorListener {
    String getBanciId4WorkAdjustBanciEdit();

    String getBanciName4WorkAdjustBanciEdit();

    String getBcColor4WorkAdjustBanciEdit();

    String getStartTime4WorkAdjustBanciEdit();

    String getEndTime4WorkAdjustBanciEdit();

    String getRestTime4WorkAdjustBanciEdit();

    String getRemark4WorkAdjustBanciEdit();

    String getWorkPlaceId4WorkAdjustBanciEdit();
}
