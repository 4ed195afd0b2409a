/*
 * Parses a fixed home-page reply with fastjson, first as a JSONObject and then its data section
 * into HomeDataBean, and checks each section by the values and derived display strings the home
 * screen uses. Some fields are strings in one place and numbers in another, so the checks also
 * cover fastjson converting between them.
 */
package com.app.xmy.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A common/refreshIndexNew answer parsed and read back the way HomeFragment does it.
 */
public class HomeDataBeanTest {

    /**
     * Written with single quotes so the Java literal needs no escapes; replace turns them into the
     * double quotes JSON requires. Types vary across entries: isGoods is '0' in banner and 0
     * elsewhere, and goodsId is the number 3003 in newUpGoods.
     */
    private static final String RESPONSE = ("{'resultCode':200,'resultMsg':'ok','data':{"
            + "'banner':[{'imgSrc':'http://img/b1.jpg','url':'1001','isGoods':'0'}],"
            + "'topPic':[{'imgSrc':'http://img/t1.jpg','url':'','isGoods':0},{'imgSrc':'http://img/t2.jpg','url':'1002','isGoods':0}],"
            + "'navigation':[{'name':'Seckill','imgSrc':'http://img/n1.png','url':'1','isGoods':1}],"
            + "'quicklyBuy':{"
            + "'todayGoods':{'dayDate':'06-01','goodsList':[{'goodsId':'1003','activityId':'7','name':'Apple',"
            + "'goodsImg':'http://img/g3.jpg','activityPrice':9.9,'isToday':0,'completeNum':5,'allNum':5}]},"
            + "'tomGoods':{'dayDate':'06-02','goodsList':[{'goodsId':'1004','activityId':'8','name':'Pear',"
            + "'goodsImg':'http://img/g4.jpg','activityPrice':3.5,'isToday':1,'completeNum':0,'allNum':10}]}},"
            + "'tdNews':[{'id':'11','title':'Open on Sunday'}],"
            + "'newGoods':[{'imgSrc':'http://img/ng.jpg','sellPrice':'12.5','oldPrice':'15','url':'1005/2/9','isGoods':0}],"
            + "'newPic':[{'imgSrc':'http://img/np.jpg','url':'http://m/act','isGoods':1}],"
            + "'bigContainer':[{'categoryId':'21','categoryName':'Fruit','backColor':'#FF6600','shortAd':'fresh','longAd':'every day',"
            + "'goodsLists':[{'goodsId':'1006','goodsName':'Grape','imgPath':'http://img/g6.jpg','price':8.0}],"
            + "'pictrueSetList':[{'imgSrc':'http://img/p1.jpg','url':'1007','isGoods':0}]}],"
            + "'ranking':[{'coName':'Top','appRankingGoodses':["
            + "{'goodsId':'2001','goodsImg':'i1','goodsTittle':'One','sellNum':120,'imgSrc':'r1'},"
            + "{'goodsId':'2002','goodsImg':'i2','goodsTittle':'Two','sellNum':90,'imgSrc':'r2'},"
            + "{'goodsId':'2003','goodsImg':'i3','goodsTittle':'Three','sellNum':60,'imgSrc':'r3'},"
            + "{'goodsId':'2004','goodsImg':'i4','goodsTittle':'Four','sellNum':30,'chGoodsId':'2014','chGoodsImg':'c4'},"
            + "{'goodsId':'2005','goodsImg':'i5','goodsTittle':'Five','sellNum':10,'chGoodsId':'2015','chGoodsImg':'c5'}]}],"
            + "'smallContainer':[{'categoryId':'31','categoryName':'Drinks','shortAd':'cold','backColor':'#00AA00',"
            + "'goodsLists':[{'goodsId':'3001','goodsName':'Tea','imgPath':'http://img/t.jpg','price':4.0}]}],"
            + "'newUpPic':[{'imgSrc':'http://img/nu.jpg','url':'3002','isGoods':0}],"
            + "'newUpGoods':[{'goodsId':3003,'goodsName':'Milk','imgPath':'http://img/m.jpg','price':6.5}],"
            + "'couponList':[{'id':41,'couponValue':10.0,'quota':99,'type':'1','useRange':1,'showName':'',"
            + "'allAvable':1,'isUserGet':0,'userUseStatus':0}],"
            + "'productRecommends':[{'goodsId':5001,'goodsName':'Rice','imgSrc':'http://img/r.jpg','price':29.9,"
            + "'backColor':'#3366FF','adContent':'new crop','goods':{'activityId':'0','activityType':'0','price':29.9,"
            + "'name':'Rice','standard':'5kg'}}]"
            + "}}").replace('\'', '"');

    @Test
    public void readsTheSectionsTheHomeScreenShows() {
        JSONObject jsonObject = JSONObject.parseObject(RESPONSE);
        assertEquals(200, jsonObject.getIntValue("resultCode"));
        JSONObject data = jsonObject.getJSONObject("data");
        // data is turned back into a string and parsed again, binding the whole section to
        // HomeDataBean and its nested beans.
        HomeDataBean home = JSON.parseObject(data.toJSONString(), HomeDataBean.class);

        // flash-sale tabs and items: today's item is sold out, tomorrow's is upcoming
        assertEquals("06-01", home.getQuicklyBuy().getTodayGoods().getDayDate());
        assertEquals("06-02", home.getQuicklyBuy().getTomGoods().getDayDate());
        HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean today = home.getQuicklyBuy().getTodayGoods().getGoodsList().get(0);
        assertEquals("Apple", today.getName());
        // Concatenation prints the price as Java does: activityPrice 9.9 gives ¥9.9.
        assertEquals("¥9.9", "¥" + today.getActivityPrice());
        // Sold out means not flagged as today and completeNum at least allNum: isToday is 0, and 5
        // >= 5.
        assertTrue(today.getIsToday() == 0 && today.getCompleteNum() >= today.getAllNum());
        assertEquals("1003", today.getGoodsId());
        assertEquals(1, home.getQuicklyBuy().getTomGoods().getGoodsList().get(0).getIsToday());
        // the whole item goes to the detail page as JSON
        assertEquals("7", JSONObject.parseObject(JSON.toJSON(today).toString()).getString("activityId"));

        HomeDataBean.NavigationBean nav = home.getNavigation().get(0);
        assertEquals(1, nav.getIsGoods());
        assertEquals("1", nav.getUrl());
        assertEquals("Open on Sunday", home.getTdNews().get(0).getTitle());

        // sellPrice is a string and is parsed here: '12.5' gives 12.5.
        assertEquals(12.5, Double.valueOf(home.getNewGoods().get(0).getSellPrice()), 0.001);
        // The url '1005/2/9' splits on '/' into three parts.
        assertEquals(3, home.getNewGoods().get(0).getUrl().split("/").length);
        JSONObject newPic = JSONObject.parseObject(JSON.toJSONString(home.getNewPic().get(0)));
        // isGoods 1 in newPic survives reserialising the bean as JSON.
        assertEquals(Integer.valueOf(1), newPic.getInteger("isGoods"));
        assertEquals("http://m/act", newPic.getString("url"));

        // the home list hands goods and pictures to HomeFragment as JSON strings
        HomeDataBean.BigContainerBean big = home.getBigContainer().get(0);
        assertEquals("#FF6600", big.getBackColor());
        assertEquals("1006", JSONObject.parseObject(JSON.toJSONString(big.getGoodsLists().get(0))).getString("goodsId"));
        // Locale.US keeps the decimal separator as '.', so 8.0 formats as ¥8.00 with two decimals.
        assertEquals("¥8.00", String.format(java.util.Locale.US, "¥%.2f", big.getGoodsLists().get(0).getPrice()));
        JSONObject picture = JSONObject.parseObject(JSON.toJSONString(big.getPictrueSetList().get(0)));
        assertEquals(Integer.valueOf(0), picture.getInteger("isGoods"));
        assertEquals("1007", picture.getString("url"));

        HomeDataBean.RankingBean ranking = home.getRanking().get(0);
        assertEquals("Top", ranking.getCoName());
        assertEquals(5, ranking.getAppRankingGoodses().size());
        // sellNum 120 is spliced into the sales label.
        assertEquals("卖爆120件", "卖爆" + ranking.getAppRankingGoodses().get(0).getSellNum() + "件");
        // Index 3 is the fourth entry, the first with chGoodsId and chGoodsImg set.
        assertEquals("2014", ranking.getAppRankingGoodses().get(3).getChGoodsId());
        assertEquals("c5", ranking.getAppRankingGoodses().get(4).getChGoodsImg());

        assertEquals("31", home.getSmallContainer().get(0).getCategoryId());
        assertEquals("3001", home.getSmallContainer().get(0).getGoodsLists().get(0).getGoodsId());
        assertEquals("3002", home.getNewUpPic().get(0).getUrl());
        // goodsId is the number 3003 in the reply; concatenating it with an empty string gives the
        // text 3003.
        assertEquals("3003", "" + home.getNewUpGoods().get(0).getGoodsId());

        HomeDataBean.CouponListBean coupon = home.getCouponList().get(0);
        // The coupon counts as unclaimed and usable: isUserGet is 0 and allAvable is 1.
        assertTrue(coupon.getIsUserGet() == 0 && coupon.getAllAvable() == 1);
        assertEquals("41", String.valueOf(coupon.getId()));
        // couponValue 10.0 cast to int is 10.
        assertEquals(10, (int) coupon.getCouponValue());
        // quota 99 becomes the threshold label 满99元可用.
        assertEquals("满99元可用", "满" + coupon.getQuota() + "元可用");

        HomeDataBean.ProductRecommendsBean recommend = home.getProductRecommends().get(0);
        assertEquals("5001", "" + recommend.getGoodsId());
        // The nested goods object binds too, with activityId '0' and standard '5kg'.
        assertEquals("0", recommend.getGoods().getActivityId());
        assertEquals("5kg", recommend.getGoods().getStandard());

        // banner and topPic stay raw JSON for the screen
        assertEquals("0", data.getJSONArray("banner").getJSONObject(0).getString("isGoods"));
        // Index 1 is the second topPic entry, the one with url 1002.
        assertEquals("http://img/t2.jpg", data.getJSONArray("topPic").getJSONObject(1).getString("imgSrc"));
    }
}
