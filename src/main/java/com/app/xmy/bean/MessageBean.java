/*
 * Wraps the message-list answer: a result code and text beside a list of DataBean items. Only the
 * items are Serializable, so they can be passed between screens on their own.
 */
package com.app.xmy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of user/msglist: the user's messages.
 */
public class MessageBean {

    private int resultCode;
    private String resultMsg;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message; passed to MessageDetailActivity as the "data" extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is an int or a String, both serializable; no serialVersionUID is declared,
         * so Java derives one from the class shape.
         */
        private int id;
        private String title;
        private String body;
        /**
         * Milliseconds, as text.
         */
        private String addtime;
        /**
         * 0: unread.
         */
        private int readstatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        /**
         * Returns the stored text; Long.parseLong turns it into a number and throws
         * NumberFormatException on null or non-numeric text.
         */
        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * An unset field reads 0, so such a message counts as unread.
         */
        public int getReadstatus() {
            return readstatus;
        }

        public void setReadstatus(int readstatus) {
            this.readstatus = readstatus;
        }
    }
}
