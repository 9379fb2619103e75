/*
 * Wraps the stock-inventory network calls and writes their successful payloads into Realm,
 * replacing the rows cached earlier. getLocationParameters and getCurrentInventories return the
 * service observable with a persisting doOnNext step, so nothing is stored until the caller
 * subscribes. The other public calls subscribe themselves on the Android main thread and register
 * the disposable with the activity's composite. They report outcomes through the two listener
 * interfaces or the activity's error handlers. Cached parameters and locations get an expiration
 * time equal to a per-type lifeTime plus a timestamp the caller takes before the request.
 */
package com.zenrarel.stk.inventories.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity;
import com.zenrarel.qualiacmodule.pojo.foundations.CgdApiFoundationsJobsResponse;
import com.zenrarel.qualiacmodule.utils.QlcDisposableObserver;
import com.zenrarel.qualiacmodule.utils.network.CgdResponse;
import com.zenrarel.stk.inventories.api.GetLocationParametersResponsePayload;
import com.zenrarel.stk.inventories.api.IntegrationBody;
import com.zenrarel.stk.inventories.api.SearchArticleResponsePayload;
import com.zenrarel.stk.inventories.api.SearchArticlesBody;
import com.zenrarel.stk.inventories.api.StockService;
import com.zenrarel.stk.inventories.model.InProgressInventory;
import com.zenrarel.stk.inventories.model.LocationParameter;
import com.zenrarel.stk.inventories.model.StkLocation;
import com.zenrarel.stk.inventories.model.StockArticle;
import com.zenrarel.stk.inventories.model.StockLocation;
import com.zenrarel.stk.inventories.model.managers.InProgressInventoryManager;
import com.zenrarel.stk.inventories.model.managers.LocationParameterManager;
import com.zenrarel.stk.inventories.model.managers.StkLocationManager;
import com.zenrarel.stk.inventories.model.managers.StockArticleManager;
import com.zenrarel.stk.inventories.model.managers.StockLocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class StockInventoriesRequestUtils {

    /**
     * Receives the outcome of searchArticleToAdd; onPostSearchArticle calls exactly one of these
     * methods for each successful response body, while HTTP and transport failures go to the
     * activity or the observer instead.
     */
    public interface OnSearchArticlesRequestListener {
        void onNoArticleFoundSearchArticles();

        void onErrorSearchArticles(String error);

        void onNewArticleFound(StockArticle newArticle);

        void onOneArticleFound(String internalNumber);

        /**
         * The caller passes supplierBatch before productionBatch here, the reverse of the order
         * used for the local search.
         */
        void onMultipleArticlesFound(String code, @Nullable String supplierBatch, @Nullable String productionBatch);
    }

    /**
     * noArticles is true when the search payload or its article list is null or empty, and in that
     * case nothing was written to Realm. onPostRefreshArticles is only called for refresh
     * searches, on completion.
     */
    public interface OnSearchInventoriesRequestListener {
        void onPostSearchArticles(SearchArticlesBody searchBody, boolean noArticles, @Nullable String inventoryType);

        void onPostRefreshArticles();
    }

    /**
     * Error results, unsuccessful responses and null bodies or payloads pass through untouched
     * without writing anything. Example: with a timestamp T taken before the call, every stored
     * parameter expires at LocationParameter.lifeTime + T, so the request's latency does not
     * extend the cache.
     */
    public static Observable<Result<CgdResponse<GetLocationParametersResponsePayload>>> getLocationParameters(StockService stockService, long beforeRequestTimeStamp) {
        return stockService.getLocationParameters().doOnNext(
                result -> {
                    if (!result.isError() && result.response() != null) {
                        Response<CgdResponse<GetLocationParametersResponsePayload>> body = result.response();
                        if (body.isSuccessful() && body.body() != null) {
                            CgdResponse<GetLocationParametersResponsePayload> data = body.body();
                            if (data.getPayload() != null) {
                                onPostGetLocationParameters(data.getPayload(), beforeRequestTimeStamp);
                            }
                        }
                    }
                });
    }

    /**
     * Opens its own default Realm and writes all six parameter lists in one transaction, so they
     * are replaced together or not at all. A null list leaves the stored parameters of that type
     * as they were, because deletion only happens per list that is present.
     */
    private static void onPostGetLocationParameters(final GetLocationParametersResponsePayload payload, final long beforeRequest) {
        Realm realm = Realm.getDefaultInstance();
        // Parameter types: 1 alleys, 2 categories, 3 positions, 4 premises, 5 rows, 6 zones
        realm.executeTransaction(currentRealm -> {
            if (payload.getCategories() != null) {
                onPostGetLocationParameters(beforeRequest, currentRealm, LocationParameter.TYPE_CATEGORY, payload.getCategories());
            }

            if (payload.getPremises() != null) {
                onPostGetLocationParameters(beforeRequest, currentRealm, LocationParameter.TYPE_PREMISE, payload.getPremises());
            }

            if (payload.getZones() != null) {
                onPostGetLocationParameters(beforeRequest, currentRealm, LocationParameter.TYPE_ZONE, payload.getZones());
            }

            if (payload.getAlleys() != null) {
                onPostGetLocationParameters(beforeRequest, currentRealm, LocationParameter.TYPE_ALLEY, payload.getAlleys());
            }

            if (payload.getRows() != null) {
                onPostGetLocationParameters(beforeRequest, currentRealm, LocationParameter.TYPE_ROW, payload.getRows());
            }

            if (payload.getPositions() != null) {
                onPostGetLocationParameters(beforeRequest, currentRealm, LocationParameter.TYPE_POSITION, payload.getPositions());
            }
        });
        // Pairs with getDefaultInstance above; the transaction is already committed at this point.
        realm.close();
    }

    /**
     * Must run inside a transaction. Every stored parameter of this type is deleted before the new
     * ones are inserted, so an empty list clears the type entirely. Each parameter is stamped with
     * the type because the payload lists do not carry it, and getParameters filters on it.
     */
    private static void onPostGetLocationParameters(long beforeRequest, Realm realm, int type, List<LocationParameter> parameters) {
        LocationParameterManager manager = LocationParameterManager.INSTANCE;
        RealmResults<LocationParameter> realmResults = manager.getParameters(realm, type);
        realmResults.deleteAllFromRealm();
        for (LocationParameter parameter : parameters) {
            parameter.setParameterType(type);
            parameter.setExpirationTime(LocationParameter.lifeTime + beforeRequest);
            realm.insertOrUpdate(parameter);
        }
    }

    /**
     * Writes into the Realm passed in, on the main thread because of observeOn. With handleError
     * false, both unsuccessful HTTP responses and transport errors are ignored silently and the
     * cached locations are kept.
     */
    public static void getLocations(final BaseAbstractActivity activity, StockService stockService, Realm r,
                                    long beforeRequestTimeStamp, final String warehouse, final String entity,
                                    final boolean handleError) {
        Observable<Result<CgdResponse<List<StkLocation>>>> resultObservable = stockService.getLocations(warehouse, entity);
        activity.getCompositeDisposable().add(resultObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QlcDisposableObserver<Result<CgdResponse<List<StkLocation>>>>(activity, false, false) {
                    @Override
                    public void onNext(Result<CgdResponse<List<StkLocation>>> result) {
                        if (!result.isError()) {
                            if (result.response() != null && result.response().isSuccessful()) {
                                onPostGetLocations(result.response(), r, warehouse, entity, beforeRequestTimeStamp);
                            } else {
                                if (handleError) {
                                    activity.handleError(result.response());
                                }
                            }
                        } else {
                            if (handleError) {
                                onError(result.error());
                            }
                        }
                    }
                }));
    }

    /**
     * A null body or payload leaves existing locations untouched. Stored locations for this
     * warehouse and entity pair are removed through the manager before, and outside, the
     * transaction that inserts the new ones. An empty payload therefore just clears the pair.
     */
    private static void onPostGetLocations(final Response<CgdResponse<List<StkLocation>>> response, Realm r,
                                           final String warehouse, final String entity, final long beforeRequest) {
        final CgdResponse<List<StkLocation>> result = response.body();
        if (result != null && result.getPayload() != null) {
            StkLocationManager locationManager = StkLocationManager.INSTANCE;
            locationManager.deleteLocations(r, warehouse, entity);
            r.executeTransaction(currentRealm -> {
                for (StkLocation location : result.getPayload()) {
                    // Stamps each location with the requested warehouse and entity, which the
                    // payload items are not relied on to carry.
                    location.initWarehouseEntity(warehouse, entity);
                    location.setExpirationTime(StkLocation.lifeTime + beforeRequest);
                    currentRealm.insertOrUpdate(location);
                }
            });
        }
    }

    /**
     * Same pattern as getLocationParameters: persistence happens only on subscription and only for
     * successful, non-null responses; other results pass through unchanged.
     */
    public static Observable<Result<CgdResponse<List<InProgressInventory>>>> getCurrentInventories(StockService stockService) {
        return stockService.getCurrentInventories().doOnNext(
                response -> {
                    if (!response.isError() && response.response() != null) {
                        Response<CgdResponse<List<InProgressInventory>>> body = response.response();
                        if (body.isSuccessful() && body.body() != null) {
                            onPostGetCurrentInventories(body);
                        }
                    }
                });
    }

    /**
     * Reconciles the stored in-progress inventories with the server list. Example: stored {A, B,
     * C}, server returns B and D. B is removed from the set and updated, and D is inserted. The
     * leftover set {A, C} is then deleted. A null payload changes nothing, while an empty list
     * deletes every stored inventory.
     */
    private static void onPostGetCurrentInventories(Response<CgdResponse<List<InProgressInventory>>> body) {
        final CgdResponse<List<InProgressInventory>> inventories = body.body();
        if (inventories != null && inventories.getPayload() != null) {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(
                    currentRealm -> {
                        Set<String> previousInventoriesInternalNumber = InProgressInventoryManager.INSTANCE
                                .getInProgressInventoryInternalNumber(realm);
                        for (InProgressInventory inventory : inventories.getPayload()) {
                            // The identifier computed by initIdentifier is saved on the object and
                            // is also the key removed from the set of stored numbers, so both must
                            // stay the same value.
                            String internalNumber = inventory.initIdentifier();
                            inventory.setIdentifier(internalNumber);
                            // Removing from an empty set would be a no-op anyway; the check only
                            // skips the call.
                            if (previousInventoriesInternalNumber.size() > 0) {
                                previousInventoriesInternalNumber.remove(internalNumber);
                            }
                            currentRealm.insertOrUpdate(inventory);
                        }
                        deletePreviousInventories(realm, previousInventoriesInternalNumber);
                    });
            realm.close();
        }
    }

    /**
     * Must run inside a transaction. A number that no longer resolves to a stored inventory is
     * skipped rather than failing.
     */
    private static void deletePreviousInventories(Realm realm, Set<String> previousInventoriesInternalNumber) {
        for (String previousInternalNumber : previousInventoriesInternalNumber) {
            InProgressInventory inventory = InProgressInventoryManager.INSTANCE
                    .getInProgressInventory(realm, previousInternalNumber);
            if (inventory != null) {
                inventory.deleteFromRealm();
            }
        }
    }

    /**
     * The observer's second flag is the negation of isRefresh. HTTP failures go to handleError and
     * transport failures to handleTechnicalError, unconditionally. Only a non-empty article list
     * reaches onPostGetInventoryArticles; an empty or null list leaves the previously stored
     * articles in place and reports noArticles true.
     */
    public static void searchInventoryArticles(final BaseAbstractActivity activity, StockService stockService,
                                               final OnSearchInventoriesRequestListener inventoryListener,
                                               final SearchArticlesBody searchArticlesBody, boolean isRefresh,
                                               final String inventoryType) {
        Observable<Result<CgdResponse<SearchArticleResponsePayload>>> resultObservable = stockService.searchArticles(searchArticlesBody);
        activity.getCompositeDisposable().add(resultObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QlcDisposableObserver<Result<CgdResponse<SearchArticleResponsePayload>>>(activity, !isRefresh, false) {
                    @Override
                    public void onNext(Result<CgdResponse<SearchArticleResponsePayload>> result) {
                        if (!result.isError()) {
                            if (result.response() != null && result.response().isSuccessful()
                                    && result.response().body() != null) {
                                SearchArticleResponsePayload responsePayload = result.response().body().getPayload();
                                if (responsePayload != null && responsePayload.getArticles() != null && responsePayload.getArticles().size() > 0) {
                                    onPostGetInventoryArticles(responsePayload.getArticles(), searchArticlesBody);
                                    // Both preferences are saved after the Realm write and before
                                    // the listener runs, so the listener sees the values from this
                                    // response.
                                    StockInventoriesUtils.INSTANCE.setUnprocessedArticleSortingPreference(activity, responsePayload.isSortingByUnprocessed());
                                    StockInventoriesUtils.INSTANCE.setDisplayBatchPreference(activity, responsePayload.getDisplayBatch());
                                    inventoryListener.onPostSearchArticles(searchArticlesBody, false, inventoryType);
                                } else {
                                    inventoryListener.onPostSearchArticles(searchArticlesBody, true, inventoryType);
                                }
                            } else {
                                activity.handleError(result.response());
                            }
                        } else {
                            activity.handleTechnicalError(result.error());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isRefresh) {
                            inventoryListener.onPostRefreshArticles();
                        }
                    }
                }));
    }

    /**
     * Precondition: articles is non-empty, which the caller guarantees, because get(0) is read
     * below. Every StockLocation is wiped regardless of warehouse, while articles are only cleared
     * for the searched date, warehouse and entity. Both are then rebuilt in the same transaction.
     */
    private static void onPostGetInventoryArticles(final List<StockArticle> articles, SearchArticlesBody searchArticlesBody) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(currentRealm -> {
            currentRealm.where(StockLocation.class).findAll().deleteAllFromRealm(); // Always recreate locations
            RealmResults<StockArticle> previousInventoryArticles = StockArticleManager.INSTANCE
                    .getArticles(currentRealm, searchArticlesBody.getDate(), searchArticlesBody.getWarehouse(), searchArticlesBody.getEntity());
            previousInventoryArticles.deleteAllFromRealm();
            // Mutates the caller's body, which is later handed to onPostSearchArticles, so the
            // listener receives the description taken from the first article.
            if (TextUtils.isEmpty(searchArticlesBody.getWarehouseDescription())) {
                searchArticlesBody.setWarehouseDescription(articles.get(0).getWarehouseDescription());
            }
            StockLocation location;
            boolean isToBeInventorised;
            for (StockArticle inventoryArticle : articles) {
                // Only articles whose isStock() value equals "O" are stored and attached to a
                // location. The internal number is derived from the sequence number, and processed
                // is true only when a decimal quantity is already present.
                if ((isToBeInventorised = "O".equals(inventoryArticle.isStock()))) {
                    inventoryArticle.setInternalNumber(String.valueOf(inventoryArticle.getSequenceNumber().getLongValue()));
                    inventoryArticle.setProcessed(inventoryArticle.getQuantity() != null && inventoryArticle.getQuantity().getDecimalValue() != null);
                    currentRealm.insertOrUpdate(inventoryArticle);
                }
                StockLocationManager manager = StockLocationManager.INSTANCE;
                // Because all locations were deleted at the start, this lookup can only find a
                // location inserted earlier in this loop. Example: two "O" articles at location L1
                // produce one L1 whose list holds both articles.
                location = manager.getLocation(currentRealm, inventoryArticle.getLocation());
                if (location == null) {
                    location = new StockLocation(inventoryArticle.getLocation(),
                            inventoryArticle.getLocationDescription(), new RealmList<StockArticle>());
                }
                if (isToBeInventorised) {
                    location.getArticles().add(inventoryArticle);
                }
                // Runs for every article, so a location whose articles are all non-"O" is still
                // stored with an empty list.
                currentRealm.insertOrUpdate(location);
            }
        });
        realm.close();
    }

    /**
     * The location-grouping preference is read once, before the request, and used for the whole
     * response.
     */
    public static void searchArticleToAdd(final BaseAbstractActivity activity, StockService stockService,
                                          final OnSearchArticlesRequestListener articlesListener, final Realm r,
                                          final SearchArticlesBody searchArticlesBody,
                                          final boolean isOutOfInventoryValidation, @Nullable final String locationSelected) {
        final boolean isDisplayingLocation = StockInventoriesUtils.INSTANCE.getLocationGroupingPreference(activity);
        Observable<Result<CgdResponse<StockArticle>>> resultObservable = stockService.searchArticle(searchArticlesBody);
        activity.getCompositeDisposable().add(resultObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QlcDisposableObserver<Result<CgdResponse<StockArticle>>>(activity, true, false) {
                    @Override
                    public void onNext(Result<CgdResponse<StockArticle>> stockArticleResult) {
                        if (!stockArticleResult.isError()) {
                            if (stockArticleResult.response() != null && stockArticleResult.response().isSuccessful()
                                    && stockArticleResult.response().body() != null) {
                                onPostSearchArticle(stockArticleResult.response().body(), activity, isDisplayingLocation,
                                        locationSelected, articlesListener, r, searchArticlesBody, isOutOfInventoryValidation);
                            } else {
                                activity.handleError(stockArticleResult.response());
                            }
                        } else {
                            onError(stockArticleResult.error());
                        }
                    }
                }));
    }

    /**
     * Decision order: a null payload means no article; a null code means a new article during
     * out-of-inventory validation, otherwise no article. With a code, the location check comes
     * first and may end with an error message. During out-of-inventory validation the article is
     * always reported as new. Otherwise the count of matching cached articles picks the callback:
     * exactly one, more than one, or none (new article).
     */
    private static void onPostSearchArticle(CgdResponse<StockArticle> body, BaseAbstractActivity activity,
                                            boolean isDisplayingLocation, String locationSelected, OnSearchArticlesRequestListener articlesListener,
                                            Realm r, SearchArticlesBody searchArticlesBody, boolean isOutOfInventoryValidation) {
        StockArticle article = body.getPayload();
        if (article != null) {
            if (article.getCode() != null) {
                String searchArticleErrorMessage = getSearchArticleErrorMessage(activity,
                        article.isManagedLocation(), isDisplayingLocation, locationSelected);
                if (searchArticleErrorMessage != null) {
                    articlesListener.onErrorSearchArticles(searchArticleErrorMessage);
                } else {
                    // Searches the given Realm for cached articles filtered by the selected
                    // location, the search body, the code and both batches.
                    RealmResults<StockArticle> results = StockArticleManager.INSTANCE.searchArticles(r, locationSelected,
                            0, true, searchArticlesBody, article.getCode(), article.getProductionBatch(), article.getSupplierBatch());
                    if (isOutOfInventoryValidation) {
                        articlesListener.onNewArticleFound(article);
                    } else {
                        if (results.size() == 1) {
                            // With exactly one match, only that cached article's internal number
                            // is passed on, not the server article.
                            articlesListener.onOneArticleFound(results.first().getInternalNumber());
                        } else if (results.size() > 1) {
                            articlesListener.onMultipleArticlesFound(article.getCode(), article.getSupplierBatch(),
                                    article.getProductionBatch());
                        } else {
                            articlesListener.onNewArticleFound(article);
                        }
                    }
                }
            } else {
                if (isOutOfInventoryValidation) {
                    articlesListener.onNewArticleFound(article);
                } else {
                    articlesListener.onNoArticleFoundSearchArticles();
                }
            }
        } else {
            articlesListener.onNoArticleFoundSearchArticles();
        }
    }

    /**
     * Returns null unless grouping by location is on and a location is selected. Example: selected
     * location other than DEFAULT_LOCATION_CODE with an unmanaged article gives the error for
     * false. The default location with a managed article gives the error for true. The two
     * consistent combinations give null.
     */
    @Nullable
    public static String getSearchArticleErrorMessage(final Context context, final boolean isManagedLocation,
                                                      final boolean isDisplayingLocation,
                                                      @Nullable final String locationSelected) {
        if (isDisplayingLocation && locationSelected != null) {
            if (!locationSelected.equals(StockLocation.DEFAULT_LOCATION_CODE) && !isManagedLocation) {
                return context.getString(StockInventoriesUtils.INSTANCE.getArticleManageLocationError(false));
            } else if (locationSelected.equals(StockLocation.DEFAULT_LOCATION_CODE) && isManagedLocation) {
                return context.getString(StockInventoriesUtils.INSTANCE.getArticleManageLocationError(true));
            }
        }
        return null;
    }

    /**
     * Posts the inventory's warehouse, entity, date and type. On a successful HTTP response, the
     * response body is not inspected. The stored inventory is re-fetched by identifier inside a
     * new transaction and flagged as integrating. If it is no longer stored, nothing changes.
     */
    public static void integrateInventory(final BaseAbstractActivity activity, StockService stockService, final InProgressInventory inProgressInventory) {
        Observable<Result<CgdApiFoundationsJobsResponse>> resultObservable = stockService.integrate(new IntegrationBody(inProgressInventory.getWarehouse(),
                inProgressInventory.getEntity(), inProgressInventory.getDate(), inProgressInventory.getType()));

        activity.getCompositeDisposable().add(resultObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QlcDisposableObserver<Result<CgdApiFoundationsJobsResponse>>(activity, true, false) {
                    @Override
                    public void onNext(Result<CgdApiFoundationsJobsResponse> result) {
                        if (!result.isError()) {
                            if (result.response() != null && result.response().isSuccessful()) {
                                final Realm realm = Realm.getDefaultInstance();
                                realm.executeTransaction(currentRealm -> {
                                    InProgressInventory inventory = InProgressInventoryManager
                                            .INSTANCE.getInProgressInventory(realm, inProgressInventory.getIdentifier());
                                    if (inventory != null) {
                                        inventory.setIntegrationInProgress(true);
                                    }
                                });
                                realm.close();
                            } else {
                                activity.handleError(result.response());
                            }
                        } else {
                            onError(result.error());
                        }
                    }
                }));
    }
}
