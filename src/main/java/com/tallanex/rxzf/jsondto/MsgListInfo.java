package com.tallanex.rxzf.jsondto;

/**
 * 消息列表的一项，由界面从 JSON 手工填充。
 */
public class MsgListInfo {
    private String id; // 消息编号
    private String title; // 标题
    private String content; // 内容
    private String date; // 日期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
