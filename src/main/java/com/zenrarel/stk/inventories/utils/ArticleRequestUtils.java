/*
 * Sends article update, create and delete requests through StockService and copies each successful
 * server answer into the local Realm store, then notifies a listener. Each public method observes
 * its call on the Android main thread and registers the subscription with the activity's composite
 * disposable. Inside onNext there are three outcomes. A transport failure goes to onError, and an
 * unsuccessful HTTP response goes to activity.handleError. Only a successful response reaches a
 * Realm write. The update and add paths write through the caller's Realm, while the delete path
 * opens and closes the default instance itself.
 */
package com.zenrarel.stk.inventories.utils;

import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity;
import com.zenrarel.qualiacmodule.utils.QlcDisposableObserver;
import com.zenrarel.qualiacmodule.utils.network.CgdResponse;
import com.zenrarel.stk.inventories.api.ArticlesListBody;
import com.zenrarel.stk.inventories.api.DeleteArticlesBody;
import com.zenrarel.stk.inventories.api.PutArticleResponsePayload;
import com.zenrarel.stk.inventories.api.SearchArticleResponsePayload;
import com.zenrarel.stk.inventories.api.StockService;
import com.zenrarel.stk.inventories.model.StockArticle;
import com.zenrarel.stk.inventories.model.StockLocation;
import com.zenrarel.stk.inventories.model.managers.StockArticleManager;
import com.zenrarel.stk.inventories.model.managers.StockLocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import javax.annotation.Nullable;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

import timber.log.Timber;

public class ArticleRequestUtils {

    /**
     * Sends the article wrapped in an ArticlesListBody via putArticle. When the server returns at
     * least one article, the first one is merged into the local copy and saved. The listener is
     * not called when the body is null or the returned list is null or empty. showProgressDialog
     * is passed straight to QlcDisposableObserver.
     */
    public static void updateArticle(final BaseAbstractActivity activity,
                                     final StockService stockInventoriesService,
                                     final OnUpdateArticleRequestListener listener,
                                     final Realm realm,
                                     final StockArticle article,
                                     final boolean showProgressDialog) {

        Observable<Result<CgdResponse<PutArticleResponsePayload>>> call =
                stockInventoriesService.putArticle(new ArticlesListBody(article));

        // Results are delivered on the main thread because the caller's Realm and the listener are
        // used inside onNext. A Realm instance can only be used on the thread that opened it.
        activity.getCompositeDisposable().add(call.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QlcDisposableObserver<Result<CgdResponse<PutArticleResponsePayload>>>(activity, showProgressDialog) {

                    @Override
                    public void onNext(Result<CgdResponse<PutArticleResponsePayload>> cgdResponseResult) {

                        // Retrofit's Result reports isError() when the call failed without any
                        // HTTP response. In that case error() holds the cause.
                        if (!cgdResponseResult.isError()) {
                            if (cgdResponseResult.response() != null && cgdResponseResult.response().isSuccessful()) {

                                CgdResponse<PutArticleResponsePayload> cgdResponse = cgdResponseResult.response().body();

                                if (cgdResponse != null && cgdResponse.getPayload().getArticles() != null && cgdResponse.getPayload().getArticles().size() > 0) {

                                    realm.executeTransaction(currentRealm -> {
                                        // Only the first article in the response is used, combined
                                        // with the local article by updateFromJson before being
                                        // written.
                                        StockArticle updatedArticle = StockArticle.Companion.updateFromJson(currentRealm, article, cgdResponse.getPayload().getArticles().get(0));
                                        currentRealm.insertOrUpdate(updatedArticle);
                                    });

                                    // executeTransaction runs synchronously, so the listener is
                                    // called after the write has been committed.
                                    listener.onPostUpdateArticle();
                                }


                            } else {
                                // Covers both a missing response and a non-2xx status; the
                                // listener is not called in either case.
                                activity.handleError(cgdResponseResult.response());

                            }
                        } else {
                            // Sends transport failures down the observer's own error path, the
                            // same one a stream error would take.
                            onError(cgdResponseResult.error());
                        }
                    }
                }));

    }

    /**
     * Creates the article on the server via postArticle, always with the progress dialog enabled.
     * A non-null selectedStockLocationLocalIdentifier links the saved article to that local stock
     * location. oneMore is not used here and is only handed back to the listener.
     */
    public static void postArticle(final BaseAbstractActivity activity,
                                   final StockService stockInventoriesService,
                                   final OnAddArticleRequestListener listener,
                                   final Realm realm,
                                   final StockArticle article,
                                   @Nullable final String selectedStockLocationLocalIdentifier,
                                   final boolean oneMore) {

        Observable<Result<CgdResponse<PutArticleResponsePayload>>> call =
                stockInventoriesService.postArticle(new ArticlesListBody(article));

        activity.getCompositeDisposable().add(call.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QlcDisposableObserver<Result<CgdResponse<PutArticleResponsePayload>>>(activity, true) {

                    @Override
                    public void onNext(Result<CgdResponse<PutArticleResponsePayload>> cgdResponseResult) {

                        if (!cgdResponseResult.isError()) {
                            if (cgdResponseResult.response() != null && cgdResponseResult.response().isSuccessful()) {

                                onPostPostArticle(cgdResponseResult.response(),
                                        realm, article, selectedStockLocationLocalIdentifier,
                                        listener, oneMore);

                            } else {
                                activity.handleError(cgdResponseResult.response());

                            }
                        } else {
                            onError(cgdResponseResult.error());
                        }
                    }
                }));

    }

    /**
     * Applies the server's answer to a newly posted article inside one Realm transaction. Nothing
     * is written and the listener is not called when the body is null or its article list is null
     * or empty.
     */
    private static void onPostPostArticle(Response<CgdResponse<PutArticleResponsePayload>> response,
                                          Realm realm,
                                          StockArticle article,
                                          @Nullable String selectedStockLocationLocalIdentifier,
                                          OnAddArticleRequestListener listener,
                                          boolean oneMore) {

        CgdResponse<PutArticleResponsePayload> cgdResponse = response.body();

        if (cgdResponse != null && cgdResponse.getPayload().getArticles() != null && cgdResponse.getPayload().getArticles().size() > 0) {

            realm.executeTransaction(currentRealm -> {
                StockArticle responseArticle = cgdResponse.getPayload().getArticles().get(0);
                StockArticle newArticle = StockArticle.Companion.updateFromJson(currentRealm,
                        article, responseArticle);

                // For example, a returned sequence number whose long value is 42 sets
                // internalNumber to "42". When the sequence number is null, both fields keep
                // whatever updateFromJson produced.
                if (responseArticle.getSequenceNumber() != null) {
                    newArticle.setSequenceNumber(responseArticle.getSequenceNumber());

                    // For add operation, the internal number is the sequence number
                    newArticle.setInternalNumber(String.valueOf(responseArticle.getSequenceNumber().getLongValue()));
                }

                // The article is stored even when no location was selected or the location lookup
                // finds nothing.
                currentRealm.insertOrUpdate(newArticle);

                // A null identifier means no location was chosen. An identifier that matches no
                // stored location is ignored without error.
                if (selectedStockLocationLocalIdentifier != null) {
                    StockLocation stockLocation = StockLocationManager.INSTANCE.getLocation(currentRealm, selectedStockLocationLocalIdentifier);
                    if (stockLocation != null) {
                        stockLocation.getArticles().add(newArticle);
                    }
                }

                // Unlike the update path, the listener here runs inside the transaction, before it
                // commits.
                listener.onPostAddArticle(oneMore);
            });

        }

    }

    /**
     * Deletes the listed articles on the server and then locally. When the sequence-number list is
     * null or empty, no request is sent and the listener is never called.
     */
    public static void deleteArticles(final BaseAbstractActivity activity,
                                      final StockService stockInventoriesService,
                                      final OnDeleteArticlesRequestListener listener,
                                      final DeleteArticlesBody deleteArticlesBody) {

        if (deleteArticlesBody.getArticlesSequenceNumber() != null && deleteArticlesBody.getArticlesSequenceNumber().size() > 0) {
            Observable<Result<CgdResponse<SearchArticleResponsePayload>>> call =
                    stockInventoriesService.deleteArticles(deleteArticlesBody);

            Disposable disposable = call.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new QlcDisposableObserver<Result<CgdResponse<SearchArticleResponsePayload>>>(activity, true, false) {

                        @Override
                        public void onNext(Result<CgdResponse<SearchArticleResponsePayload>> searchArticleResponseResult) {

                            if (!searchArticleResponseResult.isError()) {
                                if (searchArticleResponseResult.response() != null && searchArticleResponseResult.response().isSuccessful()) {
                                    onPostDeleteArticles(deleteArticlesBody, listener);

                                } else {
                                    activity.handleError(searchArticleResponseResult.response());

                                }
                            } else {
                                onError(searchArticleResponseResult.error());
                            }
                        }
                    });
            // The subscription is kept in a local first and then registered with the activity,
            // just as the other two methods register theirs.
            activity.getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Opens its own default Realm in try-with-resources, so it is closed after the transaction.
     * Any exception, including one thrown by the listener, is logged through Timber and not
     * rethrown.
     */
    private static void onPostDeleteArticles(DeleteArticlesBody deleteArticlesBody,
                                             OnDeleteArticlesRequestListener listener) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(currentRealm -> {
                for (DeleteArticlesBody.StockArticleDeleteSequenceNumber stockArticleDeleteSequenceNumber : deleteArticlesBody.getArticlesSequenceNumber()) {
                    // realm here is the same instance as currentRealm, because executeTransaction
                    // passes itself to the lambda. The long sequence number is narrowed with
                    // intValue(), so for example 4294967297 is looked up as 1.
                    StockArticle article = StockArticleManager.INSTANCE.getArticle(realm, stockArticleDeleteSequenceNumber.getSequenceNumber().getLongValue().intValue());
                    // Articles not found locally are skipped without error.
                    if (article != null) {
                        article.deleteFromRealm();
                    }
                }
                // Reports how many deletions were requested, not how many were found locally. For
                // example, with three sequence numbers and one missing article, the listener still
                // receives 3.
                listener.onPostDeleteArticles(deleteArticlesBody.getArticlesSequenceNumber().size());
            });

        } catch (Exception e) {
            Timber.e(e, e.toString());
        }
    }

    /**
     * Callback used by updateArticle after the returned article has been saved locally.
     */
    public interface OnUpdateArticleRequestListener {
        void onPostUpdateArticle();
    }

    /**
     * numberOfDeletion is the size of the request's sequence-number list.
     */
    public interface OnDeleteArticlesRequestListener {
        void onPostDeleteArticles(int numberOfDeletion);
    }

    /**
     * oneMore is the flag the caller passed to postArticle, returned unchanged.
     */
    public interface OnAddArticleRequestListener {
        void onPostAddArticle(boolean oneMore);
    }
}
