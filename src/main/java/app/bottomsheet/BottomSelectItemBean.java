/*
 * A plain holder for one choice in a bottom selection sheet. Being Serializable, it can travel in
 * a Bundle. Its fields default to null and 0.
 */
package app.bottomsheet;

import java.io.Serializable;

/**
 * 底部选择框的一项：id、显示文字、图标（0为无图标）
 */
public class BottomSelectItemBean implements Serializable {
    private String id;
    private String contentStr;
    private int iconId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
