/*
 * Write-only holder of one comment request's fields; with no getters, its values leave the object
 * only through serialisation. All fields are strings, the star and type included, so they are
 * written as JSON strings.
 */
package com.app.xmy.bean;

/**
 * Request body of comment/addComment for one goods line of an order, written with Gson.
 */
public class AddComment {

    private String orderId;
    private String goodsId;
    private String userId;
    /**
     * Gson uses the field name as the JSON key, so renaming commentConten changes the key that is
     * sent.
     */
    private String commentConten;
    private String commentStar;
    private String commentType;
    private String imagePath;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCommentConten(String commentConten) {
        this.commentConten = commentConten;
    }

    public void setCommentStar(String commentStar) {
        this.commentStar = commentStar;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
