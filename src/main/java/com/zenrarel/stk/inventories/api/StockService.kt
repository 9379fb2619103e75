/*
 * Declares the Retrofit calls to the stock inventory backend. Each call returns an RxJava 2
 * Observable of Retrofit Result, so HTTP and network failures arrive as a Result value, not as
 * onError. Most payloads are wrapped in CgdResponse, but integrate returns the foundations jobs
 * response directly. Search, save and delete calls take the body classes from this package.
 */
package com.zenrarel.stk.inventories.api

import com.zenrarel.qualiacmodule.pojo.foundations.CgdApiFoundationsJobsResponse
import com.zenrarel.qualiacmodule.utils.network.CgdResponse
import com.zenrarel.stk.inventories.model.InProgressInventory
import com.zenrarel.stk.inventories.model.StkLocation
import com.zenrarel.stk.inventories.model.StockArticle
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface StockService {

    @GET("mobile/stock/stocksInventories/searchCurrentInventories")
    fun getCurrentInventories(): Observable<Result<CgdResponse<List<InProgressInventory>>>>

    /**
     * Both query parameters are non-null strings.
     */
    @GET("mobile/stock/locations")
    fun getLocations(
        @Query("warehouse") warehouse: String,
        @Query("entity") entity: String
    ): Observable<Result<CgdResponse<List<StkLocation>>>>

    @GET("mobile/stock/locationParameters")
    fun getLocationParameters(): Observable<Result<CgdResponse<GetLocationParametersResponsePayload>>>

    /**
     * Returns a single StockArticle, while searchArticles below returns the full payload with
     * display flags.
     */
    @POST("mobile/stock/item/search")
    fun searchArticle(@Body body: SearchArticlesBody): Observable<Result<CgdResponse<StockArticle>>>

    @POST("mobile/stock/stocksInventories/items/search")
    fun searchArticles(@Body body: SearchArticlesBody): Observable<Result<CgdResponse<SearchArticleResponsePayload>>>

    @POST("mobile/stock/stocksInventories")
    fun postArticle(@Body body: ArticlesListBody): Observable<Result<CgdResponse<PutArticleResponsePayload>>>

    /**
     * Takes the same body and response type as postArticle; only the HTTP method differs.
     */
    @PUT("mobile/stock/stocksInventories")
    fun putArticle(@Body body: ArticlesListBody): Observable<Result<CgdResponse<PutArticleResponsePayload>>>

    @HTTP(method = "DELETE", path = "mobile/stock/stocksInventories/items", hasBody = true)
    fun deleteArticles(@Body body: DeleteArticlesBody): Observable<Result<CgdResponse<SearchArticleResponsePayload>>>

    @POST("mobile/stock/stocksInventories/integration")
    fun integrate(@Body body: IntegrationBody): Observable<Result<CgdApiFoundationsJobsResponse>>
}
