/*
 * Plain holder for the logged-in user's token, uid, name and avatar, with no checks in its
 * setters. The screens read the token from XMYApplication.userInfoBean and send it as the "token"
 * header of their requests.
 */
package com.app.xmy.bean;

/**
 * The logged-in user: the "data" of a user/login response, kept as JSON by PreferenceManager.
 * uid is filled from user/userInfo's "id" by MeFragment; avatar by ChooseHeaderActivity.
 */
public class UserInfoBean {

    private String token;
    private String uid;
    private String name;
    private String avatar;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
