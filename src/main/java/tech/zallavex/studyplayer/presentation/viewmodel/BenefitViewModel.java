/*
 * Reads and updates benefit data through the server and reports both operations into a single
 * LiveData of Resource. getBenefit fetches by id and updateBenefit sends a request DTO. Each
 * enqueues asynchronously and sets either a success with the returned BenefitResponseDto or a
 * generic error, while transport failures go to ResponseHelper. Because both share the LiveData,
 * the last reply to arrive decides what observers see.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import tech.zallavex.studyplayer.data.server.BenefitOperaterApi;
import tech.zallavex.studyplayer.data.server.BenefitRequestDto;
import tech.zallavex.studyplayer.data.server.BenefitResponseDto;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ResponseHelper;

public class BenefitViewModel extends ViewModel {
    private final BenefitOperaterApi benefitOperaterService;
    /**
     * Shared by getBenefit and updateBenefit; if both are in flight, their replies may arrive in
     * either order and the later one wins.
     */
    private MutableLiveData<Resource<?>> BenefitResponse;
    private final static String TAG = "BenefitViewModel";

    public BenefitViewModel() {
        BenefitResponse = new MutableLiveData<>();
        benefitOperaterService = RetrofitClient.getClient().create(BenefitOperaterApi.class);
    }

    public LiveData<Resource<?>> getBenefitRes() {
        return BenefitResponse;
    }

    public void getBenefit(Long authorizationId) {
        Call<ResponseWrapper<BenefitResponseDto>> call = benefitOperaterService.getBenefit(authorizationId);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NotNull Call<ResponseWrapper<BenefitResponseDto>> call,
                    @NotNull Response<ResponseWrapper<BenefitResponseDto>> response) {
                okhttp3.Response raw = response.raw();
                ResponseWrapper<BenefitResponseDto> body = response.body();
                // Only an HTTP-successful body whose wrapper reports success becomes a success
                // Resource carrying its data.
                if (raw.isSuccessful() && body != null && body.isSuccess()) {
                    BenefitResponseDto res = body.getData();
                    BenefitResponse.setValue(Resource.success(res));
                } else {
                    // An HTTP failure, a missing body and a server-reported failure all collapse
                    // into the same generic fetch-failed text.
                    BenefitResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(
                    @NotNull Call<ResponseWrapper<BenefitResponseDto>> call,
                    @NotNull Throwable throwable) {
                // Network and conversion failures are reported into the same LiveData by the
                // shared helper.
                ResponseHelper.reportFailure(throwable, BenefitResponse);
            }
        });
    }

    public void updateBenefit(BenefitRequestDto benefitRequestDto) {
        // The update returns the resulting benefit data, which is published the same way as a
        // fresh read.
        Call<ResponseWrapper<BenefitResponseDto>> call = benefitOperaterService.updateBenefit(benefitRequestDto);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NotNull Call<ResponseWrapper<BenefitResponseDto>> call,
                    @NotNull Response<ResponseWrapper<BenefitResponseDto>> response) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<BenefitResponseDto> body = response.body();
                // Uses the same three-part check as getBenefit, so an update reply arrives in the
                // same shape as a read and observers can handle both alike.
                if (rawResponse.isSuccessful() && body != null && body.isSuccess()) {
                    BenefitResponse.setValue(Resource.success(body.getData()));
                } else {
                    BenefitResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(
                    @NotNull Call<ResponseWrapper<BenefitResponseDto>> call,
                    @NotNull Throwable throwable) {
                ResponseHelper.reportFailure(throwable, BenefitResponse);
            }
        });
    }
}
