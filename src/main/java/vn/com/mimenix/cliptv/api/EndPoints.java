/*
 * Retrofit declaration of the streaming app's HTTP API, one method per call, with paths relative
 * to a base URL. Most methods return an RxJava Observable that wraps the server's VegaObject
 * envelope, typed with the model the caller expects. autoLogin is the exception and returns a
 * Retrofit Call. Several paths are declared more than once with different result types, so the
 * same JSON can be read into whichever model a screen needs. Paged lists take limit and offset
 * query parameters, and most calls send the X-Api-Version header.
 */
package vn.com.mimenix.cliptv.api;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.model.VegaObjectList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.CollectionFilmObject;
import vn.com.mimenix.cliptv.model.Detail;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.DetailShowObject;
import vn.com.mimenix.cliptv.model.Favorite;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.FingerPrinting;
import vn.com.mimenix.cliptv.model.ForceUpdate;
import vn.com.mimenix.cliptv.model.Genre;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ListItemDetail;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.LoginHistory;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Notify;
import vn.com.mimenix.cliptv.model.PaymentChangeInfo;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.PaymentTransaction;
import vn.com.mimenix.cliptv.model.Policy;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SearchHeader;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.model.TotalNotifiMenu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.model.WatchedHistory;

public interface EndPoints {

    /**
     * When this is used as the Retrofit base URL, the trailing slash is required, since Retrofit
     * rejects a base URL that does not end in one. The paths below have no leading slash, so they
     * resolve under this host root.
     */
    String API_ENDPOINT = "https://api.streaming.example/";

    /**
     * Form fields come from the map, and the path itself also carries a fixed dev=1 query
     * parameter. Retrofit throws IllegalArgumentException if the map holds a null key or value.
     */
    @Headers("X-Api-Version: 1.0.1")
    @FormUrlEncoded
    @POST("app/account/auth_for_box?dev=1")
    Observable<VegaObject<Account>> logIn(@FieldMap Map<String, String> data);

    /**
     * The caller builds the body, so the caller also picks the content type. The result is a Call,
     * not an Observable: it runs only through execute(), which blocks, or enqueue(). doLogin posts
     * to the same path with form fields instead.
     */
    @Headers({"X-Api-Version: 1.0.1"})
    @POST("app/account/auth")
    Call<VegaObject<Account>> autoLogin(@Body RequestBody params);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/account")
    Observable<VegaObject<Account>> profile();

    /**
     * Returns the reasons offered for cancelling a package as plain strings.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/common/cancel_package_reason")
    Observable<VegaObject<ArrayList<String>>> questionList();

    /**
     * Uses the raw VegaObject with no type argument, so only the envelope is of interest and no
     * body is sent.
     */
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/account/logout")
    Observable<VegaObject> logOut();

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/main")
    Observable<VegaObject<List<Menu>>> mainMenu();

    /**
     * Retrofit converts the int id to text and substitutes it into {id}; for example, 7 gives
     * app/menu/7/subs.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/{id}/subs")
    Observable<VegaObject<List<Menu>>> menuSub(@Path("id") int id);

    /**
     * This call sends no version header and has no VegaObject envelope, so the response must be a
     * bare JSON array of menus.
     */
    @GET("app/menu_film.json")
    Observable<List<Menu>> menuFilm();

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel")
    Observable<VegaObject<List<Channel>>> tvAllChannel();

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/live_follow_provider/subs")
    Observable<VegaObject<List<Menu>>> liveTvMenuByProvider();

    /**
     * tvWatchAgain, filmList and programList share this path and these parameters. The server
     * returns whatever the menu holds, so the caller must choose the method whose model matches
     * that menu. For example, limit 20 and offset 40 send limit=20&offset=40.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/{id}/contents")
    Observable<VegaObject<List<Channel>>> tvChannels(@Path("id") int id,
                                                     @Query("limit") int limit,
                                                     @Query("offset") int offset);

    /**
     * Fetches one live channel by id.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel/{id}")
    Observable<VegaObject<Channel>> tvChannelDetail(@Path("id") int id);

    /**
     * tvProgramDetail1 uses the same path but reads the data as TvProgram rather than
     * ScheduleData.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel_schedule/{id}")
    Observable<VegaObject<ScheduleData>> tvProgramDetail(@Path("id") int id);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/{id}/contents")
    Observable<VegaObject<List<TvProgram>>> tvWatchAgain(@Path("id") int id,
                                                         @Query("limit") int limit,
                                                         @Query("offset") int offset);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel_schedule/{id}")
    Observable<VegaObject<TvProgram>> tvProgramDetail1(@Path("id") int id);

    /**
     * Here the day is sent as a String. tvWatchAgainProgramInDay sends its day as a long.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel_schedule/lists")
    Observable<VegaObject<List<TvProgram>>> tvProgramInDay(@Query("live_channel_id") int liveChannelId,
                                                           @Query("day") String day,
                                                           @Query("limit") int limit,
                                                           @Query("offset") int offset);

    /**
     * Schedule days come back as Long values. The order of the annotations does not matter to
     * Retrofit.
     */
    @GET("app/live_channel/{id}/schedule_days")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<Long>>> tvTimeSchedules(@Path("id") int idChannel,
                                                       @Query("limit") int limit,
                                                       @Query("offset") int offset);

    /**
     * Like tvSingles, this sends no version header and expects a bare JSON array of cards with no
     * envelope.
     */
    @GET("app/film_series.json")
    Observable<List<Card>> tvSeries();

    @GET("app/film_singles.json")
    Observable<List<Card>> tvSingles();

    /**
     * The mobile number is sent as a single form-encoded field.
     */
    @FormUrlEncoded
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/account/trial_subscribe")
    Observable<VegaObject> checkTrial(@Field("mobile") String mobile);

    /**
     * Fetches one show by id.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/show/{id}")
    Observable<VegaObject<Program>> programDetail(@Path("id") int id);

    /**
     * filmSeriesFilmInSeasonOnlyId calls the same path but reads the data as a single object
     * instead of a list.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObject<List<DetailFilmObject>>> filmSeriesFilmInSeason(@Path("id") int id,
                                                                          @Query("limit") int limit,
                                                                          @Query("offset") int offset);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObject<DetailFilmObject>> filmSeriesFilmInSeasonOnlyId(@Path("id") int id,
                                                                          @Query("limit") int limit,
                                                                          @Query("offset") int offset);

    /**
     * Fetches seasons for a film; programSeason does the same for a show.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/film/{id}/seasons")
    Observable<VegaObject<ListSeason>> filmSeriesSeason(@Path("id") int id);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/show/{id}/seasons")
    Observable<VegaObject<ListSeason>> programSeason(@Path("id") int id);

    /**
     * Uses the same clips path, read as one DetailShowObject.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObject<DetailShowObject>> programSeasonOnlyId(@Path("id") int id,
                                                                 @Query("limit") int limit,
                                                                 @Query("offset") int offset);

    /**
     * The id is a StringBuilder. Retrofit turns it into path text with toString() and then
     * URL-encodes it.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObject<List<DetailShowObject>>> programInSeason(@Path("id") StringBuilder id,
                                                                   @Query("limit") int limit,
                                                                   @Query("offset") int offset);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/{id}/contents")
    Observable<VegaObject<List<Film>>> filmList(@Path("id") int id,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    /**
     * Unlike the menu calls, the id here is a query parameter, not part of the path.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/film/may_be_enjoy")
    Observable<VegaObject<List<Film>>> filmSuggest(@Query("id") int id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * This is the show counterpart of filmSuggest, with the same three query parameters.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/show/may_be_enjoy")
    Observable<VegaObject<List<Program>>> programSuggest(@Query("id") int id, @Query("limit") int limit, @Query("offset") int offset);

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/menu/{id}/contents")
    Observable<VegaObject<List<Program>>> programList(@Path("id") int id,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset);

    /**
     * Fetches one film by id.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/film/{id}")
    Observable<VegaObject<Film>> filmDetail(@Path("id") int id);

    /**
     * listHomeMenu calls the same path but adds an id query parameter.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/home")
    Observable<VegaObject<List<HomeRowObject>>> listHome();

    @Headers("X-Api-Version: 1.0.1")
    @GET("app/home")
    Observable<VegaObject<List<HomeRowObject>>> listHomeMenu(@Query("id") int id);

    /**
     * Uses the recommendation path, with the same row model as the home page.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/home/recommendation")
    Observable<VegaObject<List<HomeRowObject>>> listRecommendation();

    //favorite
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/favorite/exists")
    Observable<VegaObject<List<Suggest>>> getFavourite(@Query("contents") String contents);

    /**
     * Three declarations share app/favorite/lists with the same parameters and differ only in the
     * model read from the data.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/favorite/lists")
    Observable<VegaObject<List<FavoriteObject>>> getListFavourite(@Query("type") String type,
                                                                  @Query("limit") int limit,
                                                                  @Query("offset") int offset);

    /**
     * Reads the data as channels.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/favorite/lists")
    Observable<VegaObject<List<Channel>>> getListFavouriteDetail(@Query("type") String type,
                                                                 @Query("limit") int limit,
                                                                 @Query("offset") int offset);

    /**
     * Reads the data as HomeObject items.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/favorite/lists")
    Observable<VegaObject<List<HomeObject>>> getListFavoDetail(@Query("type") String type,
                                                               @Query("limit") int limit,
                                                               @Query("offset") int offset);

    //check vote
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/vote/check")
    Observable<VegaObject> checkVote(@Query("id") int id,
                                     @Query("type") String type);

    //vote post
    @Headers("X-Api-Version: 1.0.1")
    @FormUrlEncoded
    @POST("app/vote")
    Observable<VegaObject> voteFilm(@Field("id") int id,
                                    @Field("type") String type,
                                    @Field("action") String action);

    //add favourite
    @Headers("X-Api-Version: 1.0.1")
    @FormUrlEncoded
    @POST("app/favorite/make")
    Observable<VegaObject> favourite(@Field("content_id") int id,
                                     @Field("content_type") Type type,
                                     @Field("action") String action);

    //favorite
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/favorite/lists")
    Observable<VegaObject<List<Favorite>>> getFavoriteList(@Query("type") Type type,
                                                           @Query("limit") int limit,
                                                           @Query("offset") int offset);

    /**
     * Type is not a String. Unless a registered converter supplies a string conversion, Retrofit
     * sends its toString() value as type.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/favorite/lists")
    Observable<VegaObject<List<Channel>>> getFavoriteChannels(@Query("type") Type type,
                                                              @Query("limit") int limit,
                                                              @Query("offset") int offset);

    //history
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/history/exists")
    Observable<VegaObject<ArrayList<Suggest>>> getHisDuration(@Query("contents") String contents);

    /**
     * Reads the paged watch history. WatchedRequest targets the same path through the BaseRequest
     * classes.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/history")
    Observable<VegaObject<List<WatchedHistory>>> getWatchedHistory(@Query("limit") int limit,
                                                                   @Query("offset") int offset);

    /**
     * Reads the clips path into a Detail wrapper and sends no paging parameters.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObject<Detail<List<ListItemDetail>>>> getListDetail(@Path("id") int id);

    /**
     * This uses the VegaObjectList envelope instead of VegaObject and sends no paging.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObjectList<Clip>> clipInSeason(@Path("id") int id);

    /**
     * Reads the same path into VegaObjectList of Program, with paging.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/lists/{id}/clips")
    Observable<VegaObjectList<Program>> programInSeasonx(@Path("id") int id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Fetches one clip by id.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/clip/{id}")
    Observable<VegaObject<Clip>> clipDetail(@Path("id") int id);

    /**
     * Reads the clips related to a given clip.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/clip/{id}/relate")
    Observable<VegaObject<List<Clip>>> clipRelate(@Path("id") int id);

    /**
     * Fetches the policy text object.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/info/policy")
    Observable<VegaObject<Policy>> policy();

    /**
     * Sends the app version and OS as query parameters and reads only the envelope.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/info/status")
    Observable<VegaObject> getStatusPayment(@Query("version") String name, @Query("os") String os);


    /**
     * Same path as autoLogin, but the fields are form-encoded from a map, so null keys or values
     * throw in Retrofit.
     */
    @FormUrlEncoded
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/account/auth")
    Observable<VegaObject<Account>> doLogin(@FieldMap Map<String, String> params);

    /**
     * The keyword goes into the query string, and Retrofit URL-encodes it.
     */
    @GET("app/search/suggest")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<SearchObject>>> searchSuggest(@Query("keyword") String keyword);

    /**
     * searchListDetail sends identical parameters but reads SearchObject items instead of
     * SearchHeader groups.
     */
    @GET("app/search")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<SearchHeader>>> searchList(@Query("keyword") String keyword, @Query("type") String type, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Reads flat SearchObject items.
     */
    @GET("app/search")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<SearchObject>>> searchListDetail(@Query("keyword") String keyword, @Query("type") String type, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Reads a paged list of featured channels.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel/features")
    Observable<VegaObject<List<Channel>>> tvHotChannels(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Reads a paged list of featured programs.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/live_channel_schedule/features")
    Observable<VegaObject<List<TvProgram>>> tvFeatures(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Takes the same version and os parameters as getStatusPayment but reads a ForceUpdate model.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/info/force_update")
    Observable<VegaObject<ForceUpdate>> checkForceUpdate(@Query("version") String name, @Query("os") String os);

    /**
     * The path keeps its trailing slash exactly as written, and the id goes in the query.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/notify/view/")
    Observable<VegaObject<Notify>> getNotifyInfo(@Query("id") int id);

    /**
     * The single query parameter is named version.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/package")
    Observable<VegaObject<List<PaymentPackage>>> paymentPackages(@Query("version") String Version);

    /**
     * Content id, type and duration are posted as form fields, with duration as an int.
     */
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/history/track")
    @FormUrlEncoded
    Observable<VegaObject> historyTrack(@Field("content_id") int content_id,
                                        @Field("content_type") String content_type,
                                        @Field("duration") int duration);

    /**
     * The Java parameter is named type, but it is sent as the form field action.
     */
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/history/remove")
    @FormUrlEncoded
    Observable<VegaObject> removeItemWatchHistory(@Field("id") int id,
                                                  @Field("action") String type);

    /**
     * Lists channels that have recordings.
     */
    @GET("app/live_channel_record")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<Channel>>> tvLoggedChannels();

    /**
     * Recording days come back as strings, whereas the schedule_days calls return Long values.
     */
    @GET("app/live_channel_record/{id}/days")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<String>>> tvLoggedTimes(@Path("id") int id);

    /**
     * Reads the days that have recordings for a channel, as Long values.
     */
    @GET("app/live_channel_schedule/record_days")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<Long>>> tvWatchAgainTimeSchedules(@Query("live_channel_id") int id,
                                                                 @Query("limit") int limit,
                                                                 @Query("offset") int offset);

    /**
     * Here the day is a long query value, unlike the String day in tvProgramInDay.
     */
    @GET("app/live_channel_schedule/records")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<TvProgram>>> tvWatchAgainProgramInDay(@Query("live_channel_id") int id,
                                                                     @Query("day") long time,
                                                                     @Query("limit") int limit,
                                                                     @Query("offset") int offset);

    /**
     * The date is substituted into the path and URL-encoded. A slash inside it would become %2F,
     * not a new path segment.
     */
    @GET("app/live_channel_record/{id}/day/{date}")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<TvProgram>>> tvLoggedPrograms(@Path("id") int id,
                                                             @Path("date") String date);

    /**
     * The category id is sent as a query parameter.
     */
    @GET("app/slider/get_by_category")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<SlideShow>>> getSlide(@Query("id") int id);

    /**
     * Sends the package id together with the app version.
     */
    @GET("app/payment/suggest_duration")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<SuggestPackage>>> getSuggestPackage(@Query("id") int id, @Query("version") String version);

    /**
     * This call sends no version header and uses the auth/ path rather than app/. The five values
     * are sent as separate form fields.
     */
    @POST("auth/validate")
    @FormUrlEncoded
    Observable<VegaObject> validateDevice(@Field("platform") String platform,
                                          @Field("device_id") String device_id,
                                          @Field("version") String version,
                                          @Field("sign") String sign,
                                          @Field("os") String os);

    /**
     * Posts device fields from a map and reads an Account from the reply.
     */
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/device/exist")
    @FormUrlEncoded
    Observable<VegaObject<Account>> checkPushNotification(@FieldMap Map<String, String> params);

    /**
     * Takes the same kind of field map and reads only the envelope.
     */
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/device/subscribe")
    @FormUrlEncoded
    Observable<VegaObject> registerPushNotification(@FieldMap Map<String, String> params);

    /**
     * Reads the available payment methods.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/payment/methods")
    Observable<VegaObject<ArrayList<PaymentMethod>>> PaymentMethods();

    /**
     * logType is the whole form field map for the package action, not a single value.
     */
    @Headers("X-Api-Version: 1.0.1")
    @POST("app/account/package_action")
    @FormUrlEncoded
    Observable<VegaObject<Account>> accountPayment(@FieldMap Map<String, String> logType);

    /**
     * Reads a paged list of notifications.
     */
    @GET("app/notify")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<ArrayList<Notify>>> getNotify(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Uses the CollectionFilmObject envelope instead of VegaObject.
     */
    @GET("app/collection/detail")
    @Headers("X-Api-Version: 1.0.1")
    Observable<CollectionFilmObject<List<Channel>>> getCollectionDetailList(@Query("id") int id,
                                                                            @Query("limit") int limit,
                                                                            @Query("offset") int offset);

    /**
     * Reads only the raw envelope, so the caller must pull the stream data out of it.
     */
    @GET("app/get_streams")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject> getStream(@Query("content_id") int content_id, @Query("content_type") String type);

    /**
     * Reads the genres offered for filtering.
     */
    @GET("app/film/filter")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<Genre>>> getFilter();

    /**
     * Each map entry becomes a query parameter; for example, {genre=3} gives ?genre=3. A null key
     * or value throws.
     */
    @GET("app/film/get_list_film")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<List<Channel>>> getFilterResult(@QueryMap Map<String, String> params);


    /**
     * This state change is sent as a GET, with is_read passed as an int.
     */
    @GET("app/notify/update")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject> getUpdateStatusNoti(@Query("id") int itemId, @Query("is_read") int isread);

    /**
     * Reads the notification count.
     */
    @GET("app/notify/count")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<TotalNotifiMenu>> getCountNotifiMenu();


    /**
     * The package id is sent as a String.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/payment/change_package_confirm")
    Observable<VegaObject<PaymentChangeInfo>> paymentChangeInfo(@Query("new_package_id") String packageId);

    /**
     * Reads paged transaction history.
     */
    @Headers("X-Api-Version: 1.0.1")
    @GET("app/transaction_histories")
    Observable<VegaObject<ArrayList<PaymentTransaction>>> paymentHistory(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Reads paged login history.
     */
    @GET("app/account/login_history")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<ArrayList<LoginHistory>>> loginHistory(@Query("limit") int limit, @Query("offset") int offset);


    /**
     * This call sends no version header, uses the auth/ path, and the data is a single string.
     */
    @GET("auth/get_random_key")
    Observable<VegaObject<String>> getRandomKey();

    /**
     * Uses the smart_tv path, outside the app/ prefix.
     */
    @GET("smart_tv/common/cfpt")
    @Headers("X-Api-Version: 1.0.1")
    Observable<VegaObject<FingerPrinting>> FingerPrinting();

}
