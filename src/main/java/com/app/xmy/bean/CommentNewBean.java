/*
 * A result code and a message wrap a nested data object whose own data list holds the comments,
 * hence two levels named data. Only getters are defined.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Response of comment/findCommentByGoodsId, read with Gson: one page of a goods' comments under
 * data.data.
 */
public class CommentNewBean {

    private int resultCode;
    private String resultMsg;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * The X suffix keeps it apart from the inner DataBean.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        /**
         * Null when the page has no data list.
         */
        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String userName;
            /** The commenter's head image. */
            private String commentImage;
            private String commentConten;
            private String reply;
            /** Milliseconds. */
            private long auditTime;

            public String getUserName() {
                return userName;
            }

            public String getCommentImage() {
                return commentImage;
            }

            public String getCommentConten() {
                return commentConten;
            }

            public String getReply() {
                return reply;
            }

            /**
             * Returns 0 when the answer has no auditTime.
             */
            public long getAuditTime() {
                return auditTime;
            }
        }
    }
}
