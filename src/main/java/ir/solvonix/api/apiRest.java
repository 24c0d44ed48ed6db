/*
 * Declares a Retrofit service interface: Retrofit builds the implementation at runtime, and each
 * method becomes one HTTP request whose response the configured converter turns into entity
 * objects. There are two families of endpoint. Most of the first family take a caller-supplied
 * leading path segment ({user} or {api}) and call PHP scripts selected by an action query value.
 * The second family uses paths that end in a fixed key segment. The interface holds no state, so
 * any order between calls, such as logging in before rating, is left to the callers.
 */
package ir.solvonix.api;

import ir.solvonix.entity.Actor;
import ir.solvonix.entity.ApiResponse;
import ir.solvonix.entity.Category;
import ir.solvonix.entity.Channel;
import ir.solvonix.entity.Comment;
import ir.solvonix.entity.CommentCount;
import ir.solvonix.entity.Country;
import ir.solvonix.entity.Data;
import ir.solvonix.entity.Genre;
import ir.solvonix.entity.Imdb;
import ir.solvonix.entity.Language;
import ir.solvonix.entity.Mazmoon;
import ir.solvonix.entity.MsgModel;
import ir.solvonix.entity.PicModel;
import ir.solvonix.entity.PicModel2;
import ir.solvonix.entity.PlayListModel;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.ReplyComment;
import ir.solvonix.entity.Season;
import ir.solvonix.entity.ShopModel;
import ir.solvonix.entity.ShopModel2;
import ir.solvonix.entity.Takhfif;
import ir.solvonix.entity.VideoModel;
import ir.solvonix.entity.Zarinpal;
import ir.solvonix.entity.entity_colec2;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the base URL given when the Retrofit instance is built, so one
 * interface can target any host. Each method returns an unexecuted Call, run with execute or
 * enqueue; a Call runs only once and must be cloned to repeat it.
 */
public interface apiRest {

    @GET("{user}/newapi/like.php?action=all-actor&pageno=1")
    Call<List<Actor>> getActors (@Path("user") String user,
                                    @Query("pageno") Integer pageno
    );
    @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=starsearch&q=&pageno=")
    Call<List<Actor>> getActors_search (@Path("user") String user,
                                           @Query("pageno") Integer pageno,
                                           @Query("q") String q
    );
    @GET("{user}/newapi/like.php?action=colection&pageno=1")
    Call<List<entity_colec2>> getentity_colec2 (@Path("user") String user,
                                                @Query("pageno") Integer pageno
    );
    /**
     * Both uid and pageno are boxed Integers, so either may be null, and a null one contributes
     * nothing beyond the template's empty pair.
     */
    @GET("{api}/newapi/like.php?action=show-my-list&uid=&pageno=")
    Call<List<PlayListModel>> getmyPlayList (@Path("api") String api,
                                             @Query("uid") Integer uid,
                                             @Query("pageno") Integer pageno
    );
    /**
     * The reply is handed back as a raw String rather than parsed into an entity, which requires a
     * converter able to produce String.
     */
    @GET("{api}/newapi/like.php?action=addmovielist&listid=&vidid=")
    Call<String> addToPlayList (@Path("api") String api,
                                         @Query("listid") Integer listid,
                                         @Query("vidid") Integer vidid
    );
    /**
     * Integer pv is written with its decimal form, so 1 becomes "1". The liked value is fixed at 0
     * in the template and cannot be set through this method.
     */
    @GET("{api}/newapi/like.php?action=addlist&uid=&name=&pv=&liked=0&note=")
    Call<String> createPlayList (@Path("api") String api,
                              @Query("name") String name,
                              @Query("uid") Integer uid,
                              @Query("pv") Integer pv,
                              @Query("note") String note
    );
    @GET("{api}/newapi/like.php?action=show-list_fav&listid=&pageno=")
    Call<List<VideoModel>> showVideoInPlayList (@Path("api") String api,
                                       @Query("listid") Integer listid,
                                       @Query("pageno") Integer pageno
    );
    @GET("{api}/newapi/like.php?action=showlist&pageno=")
    Call<List<PlayListModel>> getPlayList (@Path("api") String api,
                                          @Query("pageno") Integer pageno
    );
    /**
     * id is a primitive int, so unlike the boxed parameters it can never be null and is always
     * sent.
     */
    @GET("{api}/newapi/like.php?action=delete-list&id=")
    Call<List<PlayListModel>> deletePlayList (@Path("api") String api,
                                           @Query("id") int id
    );
    @GET("{api}/newapi/like.php?action=delete-fav&id=")
    Call<List<PlayListModel>> deleteVideoInPlayList (@Path("api") String api,
                                              @Query("id") int id
    );
    /**
     * These three take no arguments and no key. Their relative paths resolve under whatever path
     * the base URL ends with.
     */
    @GET("api-user/msg.php")
    Call<List<MsgModel>> showMsg();
    @GET("api-user/ads.php")
    Call<List<MsgModel>> showAds();
    @GET("api-user/vidads.php")
    Call<List<MsgModel>> adsVideo();
    @FormUrlEncoded
    @POST("user/register/YOUR_API_KEY/")
    Call<ApiResponse> register(
            @Field("username") String name,
            @Field("password") String password,
            @Field("token_notif") String token,
            @Field("image") String img

    );

    @FormUrlEncoded
    @POST("user/resetpassword/YOUR_API_KEY/")
    Call<ApiResponse> resetPassword(
            @Field("mobile") String mobile

    );

    /**
     * The parameter is called mobile in Java but is sent as phone_number; only the annotation
     * value reaches the server.
     */
    @FormUrlEncoded
    @POST("user/sendcode/YOUR_API_KEY/")
    Call<ApiResponse> sendCode(
            @Field("phone_number") String mobile

    );

    /**
     * The request carries only the code itself, with no phone number or user id beside it.
     */
    @FormUrlEncoded
    @POST("user/checkcode/YOUR_API_KEY/")
    Call<ApiResponse> verifyCheckCode(
            @Field("check_code") String check_code

    );

    /**
     * The Java parameter text is sent under the key message.
     */
    @FormUrlEncoded
    @POST("support/add/YOUR_API_KEY/")
    Call<ApiResponse> addSupport(
            @Field("email") String email,
            @Field("name") String name,
            @Field("message") String text

    );
    /**
     * The list endpoints here take no arguments, so the whole path, including its last segment, is
     * fixed.
     */
    @GET("category/all/YOUR_API_KEY/")
    Call<List<Category>>getCategoriesList();

    @GET("country/all/YOUR_API_KEY/")
    Call<List<Country>> getCountiesList();

    @GET("genre/all/YOUR_API_KEY/")
    Call<List<Genre>> getGenreList();

    /**
     * Both values go into the path. For example, page 2 and search "tom" give
     * actor/all/2/tom/YOUR_API_KEY/, and a space in search is percent-encoded.
     */
    @GET("actor/all/{page}/{search}/YOUR_API_KEY/")
    Call<List<Actor>> getActorsList(@Path("page") Integer page,
                                   @Path("search") String search );

    /**
     * The device token travels in the URL of a GET, percent-encoded as one segment.
     */
    @GET("device/{tkn}/YOUR_API_KEY/")
    Call<ApiResponse> addDevice(@Path("tkn") String tkn);

    /**
     * The token passed as tkn is sent in the token_notif field, the same field name that register
     * uses.
     */
    @FormUrlEncoded
    @POST("user/login/YOUR_API_KEY/")
    Call<ApiResponse> login(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("token_notif") String tkn

    );

    /**
     * The id and both passwords are sent as path segments of a GET URL. Each is percent-encoded,
     * so a "/" in a password arrives as %2F and does not split the path; {new_} binds to the
     * newPassword argument.
     */
    @GET("user/password/{id}/{old}/{new_}/YOUR_API_KEY/")
    Call<ApiResponse> changePassword(
            @Path("id") String user,
            @Path("old") String old,
            @Path("new_") String newPassword);

    /**
     * The action is fixed in the template, and only pageno varies, which is appended as a query
     * pair.
     */
    @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=new&pageno=")
    Call<List<Imdb>> New(
            @Path("user") String user,
            @Query("pageno") Integer pageno);
    @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=mazmon&pageno=")
    Call<List<Mazmoon>> getMazmoon(
            @Path("user") String user,
            @Query("pageno") Integer pageno);

    /**
     * code is a String query value and is percent-encoded by Retrofit before it is appended.
     */
    @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=takhfif&code=")
    Call<List<Takhfif>> takhfif(
            @Path("user") String user,
            @Query("code") String code);

        /**
         * This has the same shape as New, with only the fixed action value differing.
         */
        @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=share&pageno=")
    Call<List<Imdb>> Share(
            @Path("user") String user,
            @Query("pageno") Integer pageno);

    /**
     * Only the leading segment varies; the action and key are fixed in the template.
     */
    @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=zarintoken")
    Call<List<Zarinpal>> Zarinpal(
            @Path("user") String user);
    @GET("")
    Call<String> replyComment(
            @Path("user") String user,
            @Query("cid") Integer cid,
            @Query("uid") Integer uid,
            @Query("pasokh") String pasokh
    );
    @GET("")
    Call<List<CommentCount>> replyComment_count(
            @Path("user") String user,
            @Query("cid") Integer cid
    );
    /**
     * cid is a boxed Integer, so a null value adds no pair beyond the template's empty cid=.
     */
    @GET("{user}/filmahang/star.php?key=YOUR_KEY&action=pasokh&cid=")
    Call<List<ReplyComment>> replyComment_list(
            @Path("user") String user,
            @Query("cid") Integer cid
    );

    @GET("api-user/shop.php")
    Call<List<ShopModel>> shop();

    /**
     * shop2 calls a separate script and maps the reply to ShopModel2, not ShopModel.
     */
    @GET("api-user/shop2.php")
    Call<List<ShopModel2>> shop2();

    @GET("api-user/pic.php?key=YOUR_KEY")
    Call<List<PicModel>> showpic();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative showpic path above.
     */
    @GET("/api-user/pic2.php?key=YOUR_KEY")
    Call<List<PicModel2>> showpic2();

    /**
     * All three filters are path segments, so a null genre or page throws before any request is
     * made. For example, genre 0, order "created" and page 1 give
     * movie/by/filtres/0/created/1/YOUR_API_KEY/.
     */
    @GET("movie/by/filtres/{genre}/{order}/{page}/YOUR_API_KEY/")
    Call<List<Poster>> getMoviesByFiltres(
            @Path("genre") Integer genre,
            @Path("order") String order,
            @Path("page") Integer page
    );

    /**
     * This uses the same segment layout as getMoviesByFiltres, but under serie.
     */
    @GET("serie/by/filtres/{genre}/{order}/{page}/YOUR_API_KEY/")
    Call<List<Poster>> getSeriesByFiltres(
            @Path("genre") Integer genre,
            @Path("order") String order,
            @Path("page") Integer page
    );

    /**
     * This adds a country segment between genre and order and returns both kinds of poster on one
     * endpoint.
     */
    @GET("poster/by/filtres/{genre}/{country}/{order}/{page}/YOUR_API_KEY/")
    Call<List<Poster>> getPostersByFiltres(
            @Path("genre") Integer genre,
            @Path("country") Integer country,
            @Path("order") String order,
            @Path("page") Integer page
    );

    /**
     * The channel filter takes a category and a country but has no order segment, unlike the
     * poster filters.
     */
    @GET("channel/by/filtres/{category}/{country}/{page}/YOUR_API_KEY/")
    Call<List<Channel>> getChannelsByFiltres(
            @Path("category") Integer category,
            @Path("country") Integer country,
            @Path("page") Integer page
    );

    /**
     * This returns a single Channel object rather than a list; the method name is kept as written.
     */
    @GET("channel/by/{id}/YOUR_API_KEY/")
    Call<Channel> geChannelById(
            @Path("id") Integer id
    );

    @GET("comments/by/channel/{id}/YOUR_API_KEY/")
    Call<List<Comment>> getCommentsByChannel(
            @Path("id") Integer id
    );

    /**
     * genres is passed as one String segment, not a list, so any joining of several values happens
     * before the call.
     */
    @GET("movie/random/{genres}/YOUR_API_KEY/")
    Call<List<Poster>> getRandomMoivies(
            @Path("genres") String genres
    );

    @GET("comments/by/poster/{id}/YOUR_API_KEY/")
    Call<List<Comment>> getCommentsByPoster(
            @Path("id") Integer id
    );

    /**
     * The subtitle lookups differ only in whether the id is a movie id or an episode id.
     */
    @GET("subtitles/by/movie/{id}/YOUR_API_KEY/")
    Call<List<Language>> getSubtitlesByPoster(
            @Path("id") Integer id
    );

    @GET("subtitles/by/episode/{id}/YOUR_API_KEY/")
    Call<List<Language>> getSubtitlesByEpisode(
            @Path("id") Integer id
    );

    @GET("channel/random/{categories}/YOUR_API_KEY/")
    Call<List<Channel>> getRandomChannel(
            @Path("categories") String categories
    );

    /**
     * This returns a single Poster, not a list.
     */
    @GET("movie/by/{id}/YOUR_API_KEY/")
    Call<Poster> getPosterById(
            @Path("id") Integer id
    );

    @GET("season/by/serie/{id}/YOUR_API_KEY/")
    Call<List<Season>> getSeasonsBySerie(
            @Path("id") Integer id
    );

    @GET("role/by/poster/{id}/YOUR_API_KEY/")
    Call<List<Actor>> getRolesByPoster(
            @Path("id") Integer id
    );

    @GET("movie/by/actor/{id}/YOUR_API_KEY/")
    Call<List<Poster>> getPosterByActor(
            @Path("id") Integer id
    );

    /**
     * user and key go in the form body, in addition to the fixed key segment of the path. The
     * float rate is written with its decimal form, so 3.5f is sent as value=3.5.
     */
    @FormUrlEncoded
    @POST("rate/channel/add/YOUR_API_KEY/")
    Call<ApiResponse> addChannelRate(@Field("user") String user, @Field("key") String key, @Field("channel") Integer channelID, @Field("value") float rate);

    /** Add view for channel
     * @param channel_id Channel id
     * @return Number of view
     */
    @FormUrlEncoded
    @POST("channel/add/view/YOUR_API_KEY/")
    Call<Integer> addChannelView(@Field("id") Integer channel_id);

    /** Add share for channel
     * @param channel_id Channel id
     * @return Number of share
     */
    @FormUrlEncoded
    @POST("channel/add/share/YOUR_API_KEY/")
    Call<Integer> addChannelShare(@Field("id") Integer channel_id);

    /** Add comment for channel
     */

    @FormUrlEncoded
    @POST("comment/channel/add/YOUR_API_KEY/")
    Call<ApiResponse> addChannelComment(@Field("user") String user, @Field("key") String key, @Field("id") Integer channelID, @Field("comment") String comment);


    /**
     * This has the same field layout as addChannelRate, except that the target id is sent as
     * poster instead of channel.
     */
    @FormUrlEncoded
    @POST("rate/poster/add/YOUR_API_KEY/")
    Call<ApiResponse> addPosterRate(@Field("user") String user, @Field("key") String key, @Field("poster") Integer posterID, @Field("value") float rate);

    /** Add view for movie
     * @param movie_id Movie id
     * @return Number of view
     */
    @FormUrlEncoded
    @POST("movie/add/view/YOUR_API_KEY/")
    Call<Integer> addMovieView(@Field("id") Integer movie_id);

    /** Add view for episode
     * @param episode_id Episode id
     * @return Number of view
     */
    @FormUrlEncoded
    @POST("episode/add/view/YOUR_API_KEY/")
    Call<Integer> addEpisodeView(@Field("id") Integer episode_id);

    /** Add comment for poster
     */
    @FormUrlEncoded
    @POST("comment/poster/add/YOUR_API_KEY/")
    Call<ApiResponse> addPosterComment(@Field("user") String user, @Field("key") String key, @Field("id") Integer posterID, @Field("comment") String comment);

    /** Add download for movie
     * @param movie_id Movie id
     * @return Number of download
     */
    @FormUrlEncoded
    @POST("movie/add/download/YOUR_API_KEY/")
    Call<Integer> addMovieDownload(@Field("id") Integer movie_id);

    /** Add download for episode
     * @param episode_id Episode id
     * @return Number of download
     */
    @FormUrlEncoded
    @POST("episode/add/download/YOUR_API_KEY/")
    Call<Integer> addEpisodeDownload(@Field("id") Integer episode_id);

    /** Add share for movie
     * @param movie_id Movie id
     * @return Number of share
     */
    @FormUrlEncoded
    @POST("poster/add/share/YOUR_API_KEY/")
    Call<Integer> addPosterShare(@Field("id") Integer movie_id);

    /**
     * The Java argument uid binds to the {user} placeholder. Both are Integer path segments, so a
     * null value throws before sending.
     */
    @GET("version/check/{code}/{user}/YOUR_API_KEY/")
    Call<ApiResponse> check(@Path("code") Integer code, @Path("user") Integer uid);

    /**
     * These shortcut methods fix the genre number and sort order in the path and leave only the
     * page free, so each matches a filter call with those arguments preset.
     */
    @GET("serie/by/filtres/3/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> anime_create(
            @Path("pageno") Integer pageno);

    /**
     * For example, imdb(2) requests the same URL as getMoviesByFiltres(0, "imdb", 2), namely
     * movie/by/filtres/0/imdb/2/YOUR_API_KEY/.
     */
    @GET("movie/by/filtres/0/imdb/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> imdb(
            @Path("pageno") Integer pageno);

    @GET("movie/by/filtres/0/views/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> dmovie_create(
            @Path("pageno") Integer pageno);


    /**
     * The year ordering uses the same genre 0 as the imdb and views shortcuts, and only the order
     * segment differs.
     */
    @GET("movie/by/filtres/0/year/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> lastmovie_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/0/imdb/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> imdbSerial(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/0/views/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> dseryal_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/0/year/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> lastseryal_create(
            @Path("pageno") Integer pageno);

    /**
     * This is the movie counterpart of the serie shortcuts below, with the same genre number and
     * the created ordering.
     */
    @GET("movie/by/filtres/38/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> indiamovie_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/38/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> indian_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/38/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> india_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/36/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> korean_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/37/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> chinese_create(
            @Path("pageno") Integer pageno);

    @GET("serie/by/filtres/35/created/{pageno}/YOUR_API_KEY/")
    Call<List<Poster>> turk_create(
            @Path("pageno") Integer pageno);

    //buy
    @FormUrlEncoded
    @POST("user/buysubscribe/YOUR_API_KEY/")
    Call<ApiResponse> buySubscribe(@Field("user") String user, @Field("key") String key, @Field("days") String days, @Field("extension") String extension,  @Field("pay_token") String payToken);

    /**
     * amount is a String and is sent exactly as the caller formats it, with no numeric conversion
     * in this layer.
     */
    @FormUrlEncoded
    @POST("user/paygateway/YOUR_API_KEY/")
    Call<ApiResponse> buyByPayGateway(@Field("user") String user, @Field("key") String key, @Field("amount") String amount);

    /**
     * Multipart POST: the file part carries its own name and headers. The id, key and name parts
     * go through the Retrofit instance's request body converter, so their encoding depends on that
     * converter.
     */
    @Multipart
    @POST("user/edit/YOUR_API_KEY/")
    Call<ApiResponse> editProfile(@Part MultipartBody.Part file, @Part("id") Integer id, @Part("key") String key, @Part("name") String name);


    //packages
    @GET("package/all/YOUR_API_KEY/")
    Call<List<ir.solvonix.entity.Package>> getPackageList();

    //Search
    @GET("search/{query}/YOUR_API_KEY/")
    Call<Data> searchData(@Path("query") String query);
    
    /**
     * This returns a single Data object, the same type as searchData, from a fixed path with no
     * parameters.
     */
    @GET("first/YOUR_API_KEY/")
    Call<Data> homeData();
}
