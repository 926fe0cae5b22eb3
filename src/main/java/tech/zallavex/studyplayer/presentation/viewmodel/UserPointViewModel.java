/*
 * Fetches and updates a user's check-in points through a Retrofit API and publishes each result to
 * LiveData for the UI to observe. Each public request method enqueues one asynchronous call on the
 * shared checkinPointApi proxy and returns at once. The response callback then writes to one of
 * four LiveData fields, which are read through the matching getters. getPoint and exchangeBenefit
 * both write Resource wrappers into pointResponse, so its observers see the balance from whichever
 * call finishes last. The two list requests fall back to an empty list on any failure, while
 * updateRecordPoint leaves its LiveData untouched and only logs.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.checkin.CheckinPointApi;
import tech.zallavex.studyplayer.data.server.checkin.PointExchangeReqDto;
import tech.zallavex.studyplayer.data.server.checkin.PointExchangeResDto;
import tech.zallavex.studyplayer.data.server.checkin.PointRecordReqDto;
import tech.zallavex.studyplayer.data.server.checkin.PointRecordResDto;
import tech.zallavex.studyplayer.data.server.checkin.PointResDto;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.StringHelper;

public final class UserPointViewModel extends ViewModel {
    private static final String TAG = "UserLevelViewModel";
    /**
     * Single shared instance of the nested Companion class, which holds no state.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Holds a success Resource wrapping the PointResDto, or an error Resource. Both getPoint and
     * exchangeBenefit write here, so one observer follows the current balance after either call.
     */
    private final MutableLiveData<Resource<?>> pointResponse = new MutableLiveData<>();
    /**
     * Check-in records from getRecordDates. An empty list is posted on any failure, so an empty
     * value can mean either no records or a failed request.
     */
    private final MutableLiveData<List<PointRecordResDto>> checkinRecordResponse = new MutableLiveData<>();
    /**
     * Exchange history from getExchangeHistory, with the same empty-list fallback on failure.
     */
    private final MutableLiveData<List<PointExchangeResDto>> exchangeHistoryResponse = new MutableLiveData<>();
    /**
     * Set only when updateRecordPoint fully succeeds; a failed update leaves the previous value in
     * place.
     */
    private final MutableLiveData<PointResDto> updateRecordPointResult = new MutableLiveData<>();
    private final CheckinPointApi checkinPointApi;

    public UserPointViewModel() {
        // Retrofit builds the CheckinPointApi proxy once here, and every request method reuses it
        // for the life of this ViewModel.
        final CheckinPointApi retrofitService = (CheckinPointApi) RetrofitClient.getClient().create(CheckinPointApi.class);
        this.checkinPointApi = (CheckinPointApi) retrofitService;
    }

    public final MutableLiveData<Resource<?>> getPoinrRes() {
        return this.pointResponse;
    }

    public final MutableLiveData<List<PointRecordResDto>> getCheckinRecordRes() {
        return this.checkinRecordResponse;
    }

    public final MutableLiveData<List<PointExchangeResDto>> getExchangeHistoryRes() {
        return this.exchangeHistoryResponse;
    }

    public final MutableLiveData<PointResDto> getUpdateRecordPointResult() {
        return this.updateRecordPointResult;
    }

    public final void getPoint(long userId) {
        CheckinPointApi checkinPointApi = this.checkinPointApi;
        Call<ResponseWrapper<PointResDto>> resCall = checkinPointApi.getPoint(userId);
        resCall.enqueue(new Callback<ResponseWrapper<PointResDto>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<PointResDto>> call, Response<ResponseWrapper<PointResDto>> response) {
                // Calling getClass() on each argument throws NullPointerException if it is null,
                // so it acts as a null check before the response is read.
                call.getClass();
                response.getClass();
                // Success needs all three conditions: an HTTP status in 200..299, a non-null body
                // and the wrapper's own success flag. For example, HTTP 200 with isSuccess false
                // falls through to the error value.
                if (response.raw().isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // setValue must run on the main thread, which holds here because Retrofit on
                    // Android delivers callbacks there. The list requests use postValue, which
                    // works from any thread.
                    pointResponse.setValue(Resource.success(((ResponseWrapper<PointResDto>) response.body()).getData()));
                    return;
                }
                pointResponse.setValue(Resource.error("获取数据失败"));
            }

            @Override
            public void onFailure(Call<ResponseWrapper<PointResDto>> call, Throwable throwable) {
                call.getClass();
                throwable.getClass();
                // Network or conversion failures are passed to StringHelper.reportError together
                // with pointResponse, instead of the fixed error message used for a rejected
                // response.
                StringHelper.reportError(throwable, pointResponse);
            }
        });
    }

    public final void getRecordDates(PointRecordReqDto reqDto) {
        // Null check on reqDto, so a null request throws before any call is enqueued.
        reqDto.getClass();
        CheckinPointApi checkinPointApi = this.checkinPointApi;
        Call<ResponseWrapper<List<PointRecordResDto>>> resCall = checkinPointApi.getRecordDates(reqDto);
        resCall.enqueue(new Callback<ResponseWrapper<List<PointRecordResDto>>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<List<PointRecordResDto>>> call, Response<ResponseWrapper<List<PointRecordResDto>>> response) {
                call.getClass();
                response.getClass();
                if (response.raw().isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<PointRecordResDto> dates = ((ResponseWrapper<List<PointRecordResDto>>) response.body()).getData();
                    checkinRecordResponse.postValue(dates);
                    return;
                }

                // A non-2xx status, a null body or a rejected wrapper all post a fresh empty list
                // rather than leaving the old records showing.
                checkinRecordResponse.postValue(new ArrayList<PointRecordResDto>());
            }

            @Override
            public void onFailure(Call<ResponseWrapper<List<PointRecordResDto>>> call, Throwable throwable) {
                call.getClass();
                throwable.getClass();
                // Transport failures also post an empty list, so observers cannot tell them apart
                // from a server reply with no records.
                checkinRecordResponse.postValue(new ArrayList<PointRecordResDto>());
            }
        });
    }

    public final void getExchangeHistory(long userId) {
        CheckinPointApi checkinPointApi = this.checkinPointApi;
        Call<ResponseWrapper<List<PointExchangeResDto>>> resCall = checkinPointApi.getExchangeHistory(userId);
        resCall.enqueue(new Callback<ResponseWrapper<List<PointExchangeResDto>>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<List<PointExchangeResDto>>> call, Response<ResponseWrapper<List<PointExchangeResDto>>> response) {
                call.getClass();
                response.getClass();
                // Same three-part success test as getPoint; on success, the server's list is
                // posted as returned.
                if (response.raw().isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<PointExchangeResDto> dates = ((ResponseWrapper<List<PointExchangeResDto>>) response.body()).getData();
                    exchangeHistoryResponse.postValue(dates);
                    return;
                }

                exchangeHistoryResponse.postValue(new ArrayList<PointExchangeResDto>());
            }

            @Override
            public void onFailure(Call<ResponseWrapper<List<PointExchangeResDto>>> call, Throwable throwable) {
                call.getClass();
                throwable.getClass();
                // As with the check-in records, a network error yields an empty history list.
                exchangeHistoryResponse.postValue(new ArrayList<PointExchangeResDto>());
            }
        });
    }

    public final void updateRecordPoint(PointRecordReqDto reqDto) {
        reqDto.getClass();
        CheckinPointApi checkinPointApi = this.checkinPointApi;
        Call<ResponseWrapper<PointResDto>> resCall = checkinPointApi.updateRecordPoint(reqDto);
        resCall.enqueue(new Callback<ResponseWrapper<PointResDto>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<PointResDto>> call, Response<ResponseWrapper<PointResDto>> response) {
                call.getClass();
                response.getClass();
                // Only a fully successful response posts a value. Otherwise nothing is written,
                // and observers keep the earlier result.
                if (response.raw().isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    ResponseWrapper<PointResDto> resWrap = response.body();
                    getUpdateRecordPointResult().postValue(resWrap.getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<PointResDto>> call, Throwable throwable) {
                call.getClass();
                throwable.getClass();
                // Failures are only logged, with the network error text from ErrorHandler under
                // the "UserLevelViewModel" tag. No LiveData changes, so the UI receives no signal.
                StringHelper.logFailure("updateRecordPoint failed, reason: ", ErrorHandler.getNetworkError(throwable), "UserLevelViewModel");
            }
        });
    }

    /**
     * The balance returned after the exchange goes into pointResponse, the same LiveData that
     * getPoint fills, so a screen showing points updates from either call.
     */
    public final void exchangeBenefit(PointExchangeReqDto reqDto) {
        CheckinPointApi checkinPointApi = this.checkinPointApi;
        Call<ResponseWrapper<PointResDto>> resCall = checkinPointApi.exchangeBenefit(reqDto);
        resCall.enqueue(new Callback<ResponseWrapper<PointResDto>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<PointResDto>> call, Response<ResponseWrapper<PointResDto>> response) {
                call.getClass();
                response.getClass();
                if (response.raw().isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    pointResponse.setValue(Resource.success(((ResponseWrapper<PointResDto>) response.body()).getData()));
                    return;
                }
                pointResponse.setValue(Resource.error("获取数据失败"));
            }

            @Override
            public void onFailure(Call<ResponseWrapper<PointResDto>> call, Throwable throwable) {
                call.getClass();
                throwable.getClass();
                StringHelper.reportError(throwable, pointResponse);
            }
        });
    }

    /**
     * Holds no state. The public constructor ignores its marker argument and delegates to the
     * private no-argument constructor.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

    }
}
