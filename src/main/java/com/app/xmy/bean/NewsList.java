/*
 * Maps the answer of the news list call: a result code and message, and a data object that holds
 * the server's total and the rows of the current list. A row is reached through
 * getData().getNews(), and any level may be null when its key is absent.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Answer of common/getNewsList. Here resultCode and total come as text.
 */
public class NewsList {

    /**
     * Kept as a String, so a check must compare text with equals and not numbers; NewsListBanner
     * holds its resultCode as an int instead.
     */
    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Number of news on the server.
         */
        private String total;
        /**
         * Inside DataBean the nested NewsBean below shadows the top-level
         * com.app.xmy.bean.NewsBean, so this list holds the id-and-title rows and not the
         * title-and-text detail items.
         */
        private List<NewsBean> news;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        /**
         * One row of the list; id goes to NewsDetailActivity as the "newsId" string extra.
         */
        public static class NewsBean {

            private String id;
            private String title;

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
        }
    }
}
