package app.net;

import com.google.gson.JsonObject;
import com.hr.guess.model.Datum;
import com.hr.guess.model.HelpBean;
import com.hr.guess.model.LiveGuessBaen;
import com.hr.guess.model.MessageBean;
import com.hr.guess.model.UpDateInfo;
import com.hr.guess.model.home.Competition;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.ReviewInfo;
import com.hr.guess.model.home.WtoutiaoInfo;
import com.hr.guess.model.video.Information;
import com.hr.guess.model.video.VideoInfo;
import com.hr.guess.rest.ResponseDto;
import com.hr.guess.view.bean.AcceptCenterBean;
import com.hr.guess.view.bean.BankCardInfoBean;
import com.hr.guess.view.bean.DeliveryAddressResponse;
import com.hr.guess.view.bean.DouYaBean;
import com.hr.guess.view.bean.ForRecordBean;
import com.hr.guess.view.bean.ForRecordDetailBean;
import com.hr.guess.view.bean.KeDouBean;
import com.hr.guess.view.bean.MyGuessListBean;
import com.hr.guess.view.bean.MyOrderDetailBean;
import com.hr.guess.view.bean.MyOrderListBean;
import com.hr.guess.view.bean.ProductDetailBean;
import com.hr.guess.view.bean.RankingListBean;
import com.hr.guess.view.bean.RateBean;
import com.hr.guess.view.bean.ShoppingIndexBean;
import com.hr.guess.view.bean.UpdateFileBean;
import com.hr.guess.view.bean.UserInfoBean;
import com.hr.guess.view.bean.VipCenterLeavlBean;
import com.hr.guess.view.bean.WxSginResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls. Each is POST {base URL}{method name}; a map or JsonObject travels as the JSON
 * body (with "uuid" and "sign" where the caller put them), the phone of sendRegMsg as the query
 * parameter "mobile". The answer is a ResponseDto whose data is the type named here.
 */
public interface ApiService {

    @POST("sendRegMsg")
    Observable<ResponseDto<Object>> sendRegMsg(@Query("mobile") String mobile);

    @POST("Login")
    Observable<ResponseDto<UserInfoBean>> Login(@Body Map params);

    @POST("register")
    Observable<ResponseDto<UserInfoBean>> register(@Body Map params);

    @POST("getPassword")
    Observable<ResponseDto<Object>> getPassword(@Body Map params);

    @POST("updatePassword")
    Observable<ResponseDto<Object>> updatePassword(@Body Map params);

    @POST("changeMobile")
    Observable<ResponseDto<Object>> changeMobile(@Body Map params);

    @POST("getuserbaseinfo")
    Observable<ResponseDto<UserInfoBean>> getuserbaseinfo(@Body Map params);

    @POST("updateMember")
    Observable<ResponseDto<Object>> updateMember(@Body Map params);

    @POST("updateMemberAvatar")
    Observable<ResponseDto<UpdateFileBean>> updateMemberAvatar(@Body Map params);

    @POST("idcardVerifys")
    Observable<ResponseDto<Object>> idcardVerifys(@Body Map params);

    @POST("getusergrade")
    Observable<ResponseDto<VipCenterLeavlBean>> getusergrade(@Body Map params);

    @POST("http_login")
    Observable<ResponseDto<Object>> http_login(@Body JsonObject body);

    @POST("http_logout")
    Observable<ResponseDto<Object>> http_logout(@Body JsonObject body);

    @POST("getNotices")
    Observable<ResponseDto<List<MessageBean>>> getNotices(@Body Map params);

    @POST("gethelplist")
    Observable<ResponseDto<List<HelpBean>>> gethelplist();

    @POST("appVision")
    Observable<ResponseDto<UpDateInfo>> appVision(@Body Map params);

    @POST("getMatchDataList")
    Observable<ResponseDto<Competition>> getMatchDataList(@Body Map params);

    @POST("getMatchDataEndList")
    Observable<ResponseDto<Competition>> getMatchDataEndList(@Body Map params);

    @POST("getMatchDataByGameId")
    Observable<ResponseDto<List<GamesListBean>>> getMatchDataByGameId(@Body Map params);

    @POST("getGameDataDetail")
    Observable<ResponseDto<ReviewInfo>> getGameDataDetail(@Body Map params);

    @POST("getLiveDataDetail")
    Observable<ResponseDto<LiveGuessBaen>> getLiveDataDetail(@Body Map params);

    @POST("doBet")
    Observable<ResponseDto<String>> doBet(@Body Map params);

    @POST("getBettingDateList")
    Observable<ResponseDto<List<MyGuessListBean>>> getBettingDateList(@Body Map params);

    @POST("getBettingDataDetail")
    Observable<ResponseDto<MyGuessListBean>> getBettingDataDetail(@Body Map params);

    @POST("getIndexDataList")
    Observable<ResponseDto<WtoutiaoInfo>> getIndexDataList(@Body Map params);

    @POST("getNewsDataList")
    Observable<ResponseDto<Information>> getNewsDataList(@Body Map params);

    @POST("getVideoDataList")
    Observable<ResponseDto<VideoInfo>> getVideoDataList(@Body Map params);

    @POST("getSpecialDataList")
    Observable<ResponseDto<List<Datum>>> getSpecialDataList(@Body Map params);

    @POST("getShoppingIndex")
    Observable<ResponseDto<AcceptCenterBean>> getShoppingIndex(@Body Map params);

    @POST("getGoodsList")
    Observable<ResponseDto<ShoppingIndexBean>> getGoodsList(@Body Map params);

    @POST("getGoodsModel")
    Observable<ResponseDto<ProductDetailBean>> getGoodsModel(@Body Map params);

    @POST("myAddressList")
    Observable<ResponseDto<ArrayList<DeliveryAddressResponse>>> myAddressList(@Body Map params);

    @POST("addAddress")
    Observable<ResponseDto<Object>> addAddress(@Body Map params);

    @POST("updateAddress")
    Observable<ResponseDto<Object>> updateAddress(@Body Map params);

    @POST("deleteAddress")
    Observable<ResponseDto<Object>> deleteAddress(@Body Map params);

    @POST("addorder")
    Observable<ResponseDto<Object>> addorder(@Body JsonObject body);

    @POST("getorderlist")
    Observable<ResponseDto<List<MyOrderListBean>>> getorderlist(@Body Map params);

    @POST("getgoodsorderinfo")
    Observable<ResponseDto<MyOrderDetailBean>> getgoodsorderinfo(@Body Map params);

    @POST("pointsexchangefry")
    Observable<ResponseDto<Object>> pointsexchangefry(@Body Map params);

    @POST("getuserfryflow")
    Observable<ResponseDto<KeDouBean>> getuserfryflow(@Body Map params);

    @POST("getuserpointsflow")
    Observable<ResponseDto<DouYaBean>> getuserpointsflow(@Body Map params);

    @POST("rankingList")
    Observable<ResponseDto<RankingListBean>> rankingList();

    @POST("couponList")
    Observable<ResponseDto<JsonObject>> couponList(@Body Map params);

    @POST("postCoupon")
    Observable<ResponseDto<Object>> postCoupon(@Body Map params);

    @POST("aliPay")
    Observable<ResponseDto<String>> aliPay(@Body Map params);

    @POST("wxPpay")
    Observable<ResponseDto<WxSginResponse>> wxPpay(@Body Map params);

    @POST("getRate")
    Observable<ResponseDto<List<RateBean>>> getRate();

    @POST("getBindCardList")
    Observable<ResponseDto<List<BankCardInfoBean>>> getBindCardList(@Body Map params);

    @POST("bindCard")
    Observable<ResponseDto<Object>> bindCard(@Body Map params);

    @POST("updateBankCardDefault")
    Observable<ResponseDto<Object>> updateBankCardDefault(@Body Map params);

    @POST("unBindCard")
    Observable<ResponseDto<Object>> unBindCard(@Body Map params);

    @POST("exchangeGold")
    Observable<ResponseDto<Object>> exchangeGold(@Body Map params);

    @POST("addGoldOrder")
    Observable<ResponseDto<Object>> addGoldOrder(@Body JsonObject body);

    @POST("goldOrderList")
    Observable<ResponseDto<List<ForRecordBean>>> goldOrderList(@Body Map params);

    @POST("goldOrderDetail")
    Observable<ResponseDto<ForRecordDetailBean>> goldOrderDetail(@Body Map params);
}
