package com.lannenix.exifviewer.manager;

/**
 * 詳細画面の1行分のデータ保持クラス。<br>
 * グループ名が設定されている場合はグループ見出し、それ以外はタグ名とその値を表します。
 */
public class ExifItem {
    /** グループ名 */
    private String groupName = null;
    /** タグ名 */
    private String tag = null;
    /** 値 */
    private String data = null;

    /**
     * グループ名を取得します。
     *
     * @return グループ名（見出しでない場合はnull）
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * グループ名を設定します。
     *
     * @param groupName グループ名
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * タグ名を取得します。
     *
     * @return タグ名
     */
    public String getTag() {
        return tag;
    }

    /**
     * タグ名を設定します。
     *
     * @param tag タグ名
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 値を取得します。
     *
     * @return 値
     */
    public String getData() {
        return data;
    }

    /**
     * 値を設定します。
     *
     * @param data 値
     */
    public void setData(String data) {
        this.data = data;
    }
}
